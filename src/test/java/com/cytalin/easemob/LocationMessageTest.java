package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.activity.BaiduMapActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.LocationMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The chat's 位置 entry opens the map to pick the current position, and a location message with it is sent. */
@RunWith(RobolectricTestRunner.class)
public class LocationMessageTest {

    @Test
    public void pickedLocationIsSent() throws Exception {
        Map<String, Object> qian = user("13913130001", "钱一");
        Map<String, Object> sun = user("13913130002", "孙二");
        // The properties must be set before the map activity starts, because
        // LocationClient.readSetting reads them each time it reports.
        System.setProperty("stub.location.lat", "31.2304");
        System.setProperty("stub.location.lng", "121.4737");
        System.setProperty("stub.location.addr", "上海市黄浦区人民广场");
        logIn(qian);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(sun.get("huanxinId")))).setup().get();
        chat.findViewById(R.id.btn_location).performClick();
        // This captures both the intent and its request code, so the result can later be delivered
        // to the matching request.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(BaiduMapActivity.class.getName(), pick.intent.getComponent().getClassName());
        BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, pick.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.btn_location_send).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // Robolectric does not pass results between activities on its own, so the map's result
        // intent is handed back to the chat here against the original request.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());

        ListView list = chat.getListView();
        // Sending is asynchronous, so the test polls until the message is marked SUCCESS and its
        // row has been laid out.
        await(() -> list.getCount() == 1 && ((EMMessage) list.getItemAtPosition(0)).status == EMMessage.Status.SUCCESS
                && list.getChildCount() == 1);
        LocationMessageBody body = (LocationMessageBody) ((EMMessage) list.getItemAtPosition(0)).getBody();
        // The latitude comes from parsing "31.2304", so a tiny tolerance is enough.
        assertEquals(31.2304, body.getLatitude(), 1e-9);
        assertEquals(121.4737, body.getLongitude(), 1e-9);
        assertEquals("上海市黄浦区人民广场", ((TextView) list.getChildAt(0).findViewById(R.id.tv_send_location)).getText().toString());
    }
}
