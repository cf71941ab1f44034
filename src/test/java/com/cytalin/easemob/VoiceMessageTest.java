/*
 * Checks playback of a received voice message. The test writes a voice file to the cache and
 * registers it with Robolectric's ShadowMediaPlayer, so the player can prepare it. It delivers the
 * file through ChatTestSupport.receivedBy as a VoiceMessageBody, then waits for the row's click
 * listener and taps it. Playing must show no toast and set VoicePlayClickListener.isPlaying. After
 * the main looper advances, the unread dot is hidden and the row shows the animated icon.
 */
package com.cytalin.easemob;

import static com.cytalin.easemob.ChatTestSupport.await;
import static com.cytalin.easemob.ChatTestSupport.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;
import com.cytalin.easemob.chatuidemo.adapter.VoicePlayClickListener;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/** A voice message sent through the chat stand-in reaches the receiver with its file, whose row plays it when tapped. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMessageTest {

    @Test
    public void receivedVoicePlaysOnTap() throws Exception {
        Map<String, Object> he = user("13912140001", "孔五");
        Map<String, Object> lv = user("13912140002", "曹六");
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dock.amr");
        // Only the file's presence and path matter, since the shadow media player never decodes
        // it.
        Files.write(voice.toPath(), "#!AMR\n".getBytes("US-ASCII"));
        // The host's media player (a device) plays what it is told it can: a 3-second clip at this path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ChatActivity received = ChatTestSupport.receivedBy(he, lv, EMMessage.Type.VOICE, new VoiceMessageBody(voice, 3));
        await(() -> received.getListView().getChildCount() == 1 && received.getListView().getChildAt(0)
                .findViewById(R.id.iv_rec_voice).hasOnClickListeners());
        View row = received.getListView().getChildAt(0);
        // Before playback, the row marks the voice message as not yet listened to.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_rec_unread_voice).getVisibility());
        ((ImageView) row.findViewById(R.id.iv_rec_voice)).performClick();
        // No toast shows that playback was not refused with an error message.
        assertNull(ShadowToast.getLatestToast());
        // The playing state is a static flag on the click listener, so it can be read without
        // finding the listener object.
        assertTrue(VoicePlayClickListener.isPlaying);
        // Advancing the main looper by 100 ms runs the posted work that refreshes the list after
        // the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row is fetched again because the list may have rebound or replaced the view after
        // the refresh.
        View playing = received.getListView().getChildAt(0);
        assertEquals(View.INVISIBLE, playing.findViewById(R.id.iv_rec_unread_voice).getVisibility());
        // The row now shows the animated playing icon.
        assertTrue(((ImageView) playing.findViewById(R.id.iv_rec_voice)).getDrawable() instanceof AnimationDrawable);
    }
}
