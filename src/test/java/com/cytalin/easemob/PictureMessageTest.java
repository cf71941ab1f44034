/*
 * Runs a picture from picking to viewing on both sides. The test taps the picture entry, writes a
 * file to the public Pictures folder, and returns its path to the chat as ImagePickerActivity's
 * result. It then waits until the message is sent with an upload address in its fileUrl attribute.
 * The sender's tap must open the local file, and the receiver's tap must download it once that
 * file is gone. Both opened intents are checked by assertOtherAppsRead against the expected bytes.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.logIn;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.attachment.activity.ImagePickerActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/** A picked picture is uploaded and sent; the sender opens it from the chat, and the receiver gets its address. */
@RunWith(RobolectricTestRunner.class)
public class PictureMessageTest {

    @Test
    public void pictureIsUploadedSentAndOpened() throws Exception {
        Map<String, Object> he = user("13912120001", "何一");
        Map<String, Object> lv = user("13912120002", "吕二");
        logIn(he);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(lv.get("huanxinId")))).setup().get();
        // The picture entry starts ImagePickerActivity for a result, and the chat handles the
        // returned paths in onActivityResult.
        chat.findViewById(R.id.btn_picture).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(ImagePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // The test writes a small file whose exact bytes are compared later with what other apps
        // can read.
        File photo = new File(pictures, "cargo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // This imitates the picker's reply: the chosen absolute paths go in a string list extra
        // named data.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));

        ListView list = chat.getListView();
        await(() -> list.getCount() == 1 && ((EMMessage) list.getItemAtPosition(0)).status == EMMessage.Status.SUCCESS
                && list.getChildCount() == 1);
        // The upload's address is kept on the message as the fileUrl attribute, and the receiver
        // must later see this same value.
        String url = ((EMMessage) list.getItemAtPosition(0)).getStringAttribute("fileUrl");
        assertTrue(url.contains("/api/upload/img/"));
        // The sender still has the file, so the tap opens the local copy, and the path keeps its
        // file name.
        list.getChildAt(0).findViewById(R.id.iv_send_Picture).performClick();
        Intent view = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("cargo.png"));
        // The bytes are read now because the file is deleted before the receiver's check.
        byte[] sent = Files.readAllBytes(photo.toPath());
        assertOtherAppsRead(view, sent);

        logIn(lv);
        ChatActivity received = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("huanxinId", String.valueOf(he.get("huanxinId")))).setup().get();
        await(() -> received.getListView().getChildCount() == 1);
        assertTrue(received.getListView().getChildAt(0).findViewById(R.id.iv_rec_Picture) != null);
        assertEquals(url, ((EMMessage) received.getListView().getItemAtPosition(0)).getStringAttribute("fileUrl"));

        // The receiver has no local copy: the picture is downloaded to the app's temporary folder and opened.
        photo.delete();
        // Queued starts are cleared so that the next started activity can only come from the tap
        // below.
        shadowOf(received).clearNextStartedActivities();
        received.getListView().getChildAt(0).findViewById(R.id.iv_rec_Picture).performClick();
        // Downloading happens off the main thread, so the test polls until an activity has been
        // started.
        await(() -> shadowOf(received).peekNextStartedActivity() != null);
        // The expected bytes are fetched straight from the upload address, so the downloaded copy
        // must match what the server holds.
        try (InputStream served = new URL(url).openStream()) {
            assertOtherAppsRead(shadowOf(received).getNextStartedActivity(), served.readAllBytes());
        }
    }

    /** Another app gets a content address, allowed to be read, that yields the picture's bytes. */
    private static void assertOtherAppsRead(Intent view, byte[] picture) throws Exception {
        // A content scheme lets another app read the file through the app's provider instead of a
        // file path.
        assertEquals("content", view.getData().getScheme());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The test reads through the application's ContentResolver, as a receiving app would, and
        // compares every byte.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
