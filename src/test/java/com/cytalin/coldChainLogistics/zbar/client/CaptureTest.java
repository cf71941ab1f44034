/*
 * Feeds QR images to CaptureActivity through FrameSource and checks which screen the decoded text
 * leads to. The group test takes the bitmap that GroupCodeActivity displays for a new chat group.
 * The asset test encodes an asset's id with EncodingUtil inside an asset count's detail screen. In
 * both, the frame must be set before the capture screen is built. Each test resets it to null at
 * its end.
 */
package com.cytalin.coldChainLogistics.zbar.client;

import static com.cytalin.coldChainLogistics.ui.assets.ModuleSupport.*;
import static com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.coldChainLogistics.tools.EncodingUtil;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetDetailActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetManagementActivity;
import com.cytalin.coldChainLogistics.ui.assets.activity.AssetsStatisticsDetailActivity;
import com.cytalin.coldChainLogistics.ui.setting.GroupCodeActivity;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.device.camera.FrameSource;
import com.cytalin.easemob.ChatTestSupport;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {

    @Test
    public void aGroupCodeShownFromTheGroupChatOpensThatGroupChatWhenScanned() throws Exception {
        Map<String, Object> me = ChatTestSupport.user("13900000101", "郑一");
        ChatTestSupport.logIn(me);
        // The group is created with the chat library and also posted to the app server under the
        // same group id, so the chat screen can resolve it.
        String gid = ChatTestSupport.group("运输一组", me, ChatTestSupport.user("13900000102", "冯二"));
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("chatType", 2).putExtra("groupId", gid)).setup().get();
        click(chat, R.id.tv_group_code);
        GroupCodeActivity code = next(chat, GroupCodeActivity.class);
        assertEquals("运输一组", text(code.findViewById(R.id.tv_name)));
        // The exact bitmap on screen becomes the camera frame, so the scan decodes whatever
        // GroupCodeActivity encoded.
        FrameSource.setFrame(((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_rw_code)).getDrawable()).getBitmap());

        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The scan hands off to HomeActivity rather than opening the chat directly. The extras
        // chat=true, chatType=2 and the group id tell home which conversation to open.
        HomeActivity home = next(scan, HomeActivity.class);
        assertTrue(home.getIntent().getBooleanExtra("chat", false));
        assertEquals(2, home.getIntent().getIntExtra("chatType", 0));
        assertEquals(gid, home.getIntent().getStringExtra("groupId"));
        // Clears the frame set above, so a later CaptureActivity does not decode this group code.
        FrameSource.setFrame(null);
    }

    @Test
    public void scanningAnAssetInACountOpensItsCountDetail() throws Exception {
        String me = String.valueOf(member("13900000103").get("id"));
        Map<String, Object> cabinet = new LinkedHashMap<>();
        cabinet.put("name", "冷藏柜");
        cabinet.put("assetType", "03");
        // The asset's root organisation is copied from the stored log-in, so the asset screens of
        // this member find it.
        cabinet.put("organRootId", ShareInfo.newInstance(RuntimeEnvironment.getApplication()).getString("corid"));
        cabinet = Store.insert("asset", cabinet);
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("countName", "一季度盘点");
        count.put("countStatus", "0");
        count.put("countUserId", me);
        // assetIds holds the single cabinet id, making the count cover one asset. The detail's
        // total is then expected to read 0/1 before any scan.
        count.put("assetIds", String.valueOf(cabinet.get("id")));
        count.put("organRootId", cabinet.get("organRootId"));
        Store.insert("asset_count", count);

        AssetManagementActivity screen = open(AssetManagementActivity.class);
        click(screen, R.id.tab_asset);
        await(() -> screen.getSupportFragmentManager().getFragments().size() == 2);
        ListView counts = ((PullToRefreshListView) screen.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.listview)).getRefreshableView();
        // The row index is looked up again for the click, because rows can shift while the list
        // loads.
        await(() -> row(counts, "一季度盘点") >= 0);
        counts.performItemClick(null, row(counts, "一季度盘点"), 0);
        AssetsStatisticsDetailActivity detail = next(screen, AssetsStatisticsDetailActivity.class);
        await(() -> text(detail.findViewById(R.id.text_allcount)).contains("0/1"));
        // The QR text is the bare asset id, 300 px square. Scanning from a count's detail must
        // open that asset's own detail, whose top-right action reads 更新.
        FrameSource.setFrame(EncodingUtil.createQRCode(null, String.valueOf(cabinet.get("id")), 300));
        click(detail, R.id.right_icon1);
        CaptureActivity scan = next(detail, CaptureActivity.class);
        AssetDetailActivity asset = next(scan, AssetDetailActivity.class);
        await(() -> text(asset.findViewById(R.id.name)).contains("冷藏柜"));
        assertEquals("更新", text(asset.findViewById(R.id.right_text)));
        FrameSource.setFrame(null);
    }
}
