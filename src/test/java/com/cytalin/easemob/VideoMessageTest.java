/*
 * Checks the receiver's view of a video message. The test writes a small video file and a 48 by 36
 * PNG thumbnail into the app cache. It hands both in a VideoMessageBody to
 * ChatTestSupport.receivedBy and gets back the ChatActivity to inspect. It waits until the
 * received row shows the thumbnail and has a click listener, then taps it and checks that
 * MessageShowVideoActivity gets the video's path.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.welcome.StartHomeSupport;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.activity.MessageShowVideoActivity;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import javax.imageio.ImageIO;

/** A video sent through the chat stand-in reaches the receiver with its thumbnail, whose tap opens the video. */
@RunWith(RobolectricTestRunner.class)
public class VideoMessageTest {

    @Test
    public void receivedVideoShowsThumbnailAndOpens() throws Exception {
        Map<String, Object> he = user("13912130001", "何三");
        Map<String, Object> lv = user("13912130002", "吕四");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "cargo.mp4");
        // The file only needs to exist with a known length, which goes into the body. Its content
        // is never played.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File thumb = new File(dir, "cargo_thumb.png");
        // ImageIO writes a real PNG, so the row can decode it, and its width of 48 can be checked
        // on the displayed bitmap.
        ImageIO.write(new BufferedImage(48, 36, BufferedImage.TYPE_INT_RGB), "png", thumb);
        ChatActivity received = ChatTestSupport.receivedBy(he, lv, EMMessage.Type.VIDEO, new VideoMessageBody(video, thumb.getAbsolutePath(), 5, video.length()));
        // The click listener is attached when the row is bound, so the test waits for it rather
        // than tapping early.
        await(() -> received.getListView().getChildCount() == 1 && ((ImageView) received.getListView().getChildAt(0)
                .findViewById(R.id.chatting_rec_content_iv)).hasOnClickListeners());
        ImageView iv = received.getListView().getChildAt(0).findViewById(R.id.chatting_rec_content_iv);
        assertEquals(48, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        iv.performClick();
        // The activity started by the tap is taken from the chat and built as
        // MessageShowVideoActivity.
        MessageShowVideoActivity show = StartHomeSupport.next(received, MessageShowVideoActivity.class);
        // The remotepath extra carries the video's local absolute path here.
        assertEquals(video.getAbsolutePath(), show.getIntent().getStringExtra("remotepath"));
    }
}
