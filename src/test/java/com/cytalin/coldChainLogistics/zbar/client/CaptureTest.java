package com.cytalin.coldChainLogistics.zbar.client;

import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.setting.GroupCodeActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.device.camera.FrameSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Test
    public void scanningAGroupCodeOpensThatGroupChat() throws Exception {
        signedIn("13900000101");
        Intent show = new Intent().putExtra("groupname", "运输一组").putExtra("groupid", "g100")
                .putExtra("groupAvatar", new ArrayList<String>());
        GroupCodeActivity code = Robolectric.buildActivity(GroupCodeActivity.class, show).setup().get();
        FrameSource.setFrame(((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_rw_code)).getDrawable()).getBitmap());

        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        HomeActivity home = next(scan, HomeActivity.class);
        assertTrue(home.getIntent().getBooleanExtra("chat", false));
        assertEquals(2, home.getIntent().getIntExtra("chatType", 0));
        assertEquals("g100", home.getIntent().getStringExtra("groupId"));
        assertEquals("group:g100", ((android.widget.TextView) scan.findViewById(R.id.tv_result)).getText().toString());
        FrameSource.setFrame(null);
    }
}
