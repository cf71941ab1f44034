/*
 * Tests file upload end to end against StubServer. The group-notice screen picks a picture through
 * ImagePickerActivity, uploads it and shows it from the server's address. UploadUtil sends a text
 * field alongside a file, and the picker returns a camera photo. Before each test, setUp starts
 * and clears the server and stores its address, and Store.table reads what the server saved. await
 * is shared with CoreRequestTest so both classes wait the same way.
 */
package com.cytalin.coldChainLogistics.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.coldChainLogistics.ui.attachment.entity.ImageEntity;
import com.cytalin.coldChainLogistics.ui.groupchat.group.activity.GroupReleaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.Store;
import stubserver.StubServer;

/** A picture picked on the device is uploaded by the group-notice screen, stored by the server and shown from it. */
@RunWith(RobolectricTestRunner.class)
public class CoreUploadTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        // Delegates to StartHomeSupport.await, so both test classes wait on background work the
        // same way.
        com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport.await(done);
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clearing the server's tables lets each test count only its own stored files.
        StubServer.reset();
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("xxzx_ip", "http://api.example:8811");
    }

    @Test
    public void pickedPictureIsUploadedAndShown() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        Bitmap bm = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A solid 40x30 picture is written into DCIM, where the picker is expected to find it as
        // its only image.
        bm.eraseColor(Color.BLUE);
        File photo = new File(dcim, "notice.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        GroupReleaseActivity release = Robolectric.buildActivity(GroupReleaseActivity.class,
                new Intent().putExtra("groupId", "g1")).setup().get();
        GridView grid = (GridView) release.findViewById(R.id.gridview);
        // Before anything is picked, cell 0 is the add cell; clicking it must start the picker.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.im_add).performClick();
        Intent pick = shadowOf(release).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), pick.getComponent().getClassName());

        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, pick).setup().get();
        GridView images = (GridView) picker.findViewById(R.id.grid_images);
        assertEquals(1, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Hands the picker's result intent back to the notice screen as if the picker had
        // finished.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Once the upload is done the grid has two cells, with the uploaded picture at position 0.
        await(() -> grid.getAdapter().getCount() == 2);
        List<Map<String, Object>> files = Store.table("file");
        assertEquals(1, files.size());
        assertEquals("2", files.get(0).get("fileType"));
        ImageEntity shown = (ImageEntity) grid.getAdapter().getItem(0);
        // The shown path is the server's download address for the stored id, not the local file,
        // so the picture is displayed from the server.
        assertEquals("http://api.example:8811/api/upload/img/" + files.get(0).get("id"), shown.getFilePath());

        ImageView icon = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_app_icon);
        await(() -> icon.getDrawable() instanceof BitmapDrawable);
        // A width of 40 confirms the loaded bitmap is the same picture that was uploaded.
        assertEquals(40, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void chineseTextSentWithAFileIsStoredAsTyped() throws Exception {
        File memo = File.createTempFile("memo", ".txt");
        try (FileOutputStream out = new FileOutputStream(memo)) {
            out.write(new byte[] {1, 2, 3});
        }
        Map<String, String> param = new java.util.HashMap<String, String>();
        param.put("remark", "冷链 运输");
        new com.cytalin.coldChainLogistics.base.utils.UploadUtil("http://api.example:8811/api/fileUpload.json")
                .uploadFile(param, "", "upload", memo.getAbsolutePath());
        List<Map<String, Object>> files = Store.table("file");
        assertEquals(1, files.size());
        // The Chinese remark, including its space, must reach the server unchanged.
        assertEquals("冷链 运输", files.get(0).get("remark"));
    }

    @Test
    public void photoTakenWithTheCameraIsReturned() throws Exception {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent().putExtra("singleSelect", false)).setup().get();
        picker.findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera app writes the photo through the content address it is given.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content address rather than a file path, and it writes through that
        // address.
        assertEquals("content", output.getScheme());
        // Plays the camera's part by writing three bytes through the picker's content resolver.
        try (OutputStream out = picker.getContentResolver().openOutputStream(output)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        File shot = new File(shadowOf(picker).getResultIntent().getStringArrayListExtra("data").get(0));
        // A length of three shows the returned path is the file written through the content
        // address.
        assertEquals(3, shot.length());
    }
}
