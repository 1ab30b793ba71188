/*
 * Checks the extension's blocks and the player through Screen1. Each test opens a fresh screen,
 * registers the 60-second clip with ShadowMediaPlayer, and makes players with create, which idles
 * 400 ms so the flag poll has run. The tests cover the title, the height and a thumbnail served by
 * a local HTTP server. They also cover starting, pausing and resuming by blocks and by the
 * on-screen controls, and the return to the start state after an unregistered source, a playback
 * error, the clip's end and a new Create_Player.
 */
package yt.DeepHost.Video_Player.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import yt.DeepHost.Video_Player.Screen1;

/** The blocks of Video_Player as an App Inventor screen calls them. */
@RunWith(RobolectricTestRunner.class)
public class Video_PlayerTest {

    private static final String VIDEO = "http://localhost/clip.mp4";

    private final Screen1 screen = new Screen1();

    @Before
    public void openScreen() {
        screen.initialize();
        // missing.mp4 is never registered this way, and its test expects the start to end back in
        // the start state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new MediaInfo(60000, 0));
    }

    private JCVideoPlayerStandard create(String video, String image) {
        JCVideoPlayerStandard player = screen.createPlayer("My clip", video, image);
        tick();
        return player;
    }

    private static void tick() {
        Screen1.idle(400);
    }

    /**
     * NORMAL, no MediaPlayer and a visible thumbnail together show that release ran and setState
     * reset the controls.
     */
    private static void assertStartState(JCVideoPlayerStandard player) {
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertNull(player.mediaPlayer);
        assertEquals(View.VISIBLE, player.thumbImageView.getVisibility());
    }

    @Test
    public void createPlayerShowsTitleAndThumbnail() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/thumb.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // This view must be gone after Create_Player: the later count of 1 shows the
            // arrangement holds only the new player's container.
            screen.arrangement.addView(new View(screen.arrangement.getContext()));
            JCVideoPlayerStandard player = create(VIDEO,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/thumb.png");
            assertEquals(1, screen.arrangement.getChildCount());
            float density = player.getResources().getDisplayMetrics().density;
            // The expected height is 250 dp in pixels, for example 250 at density 1.0 or 500 at
            // 2.0.
            assertEquals((int) (250 * density), player.getHeight());
            assertEquals("My clip", player.titleTextView.getText().toString());
            Screen1.waitForThumbnail(player);
            assertNotNull(player.thumbImageView.getDrawable());
        } finally {
            server.stop(0);
        }
        // An empty image URL: the player still appears, with no thumbnail
        JCVideoPlayerStandard player = create(VIDEO, "");
        // A real sleep followed by idling gives the empty-URL request time to settle before the
        // drawable is checked for null.
        Thread.sleep(300);
        tick();
        assertTrue(player.isShown());
        assertNull(player.thumbImageView.getDrawable());
    }

    @Test
    public void blocksStartPauseAndResume() {
        JCVideoPlayerStandard player = create(VIDEO, "");
        // A pause before any start is ignored, and no MediaPlayer is made.
        screen.extension.pauseVideo();
        tick();
        assertNull(player.mediaPlayer);
        screen.extension.startVideo();
        // The tick lets the poll act on the flag and lets the shadow's prepared callback start
        // playback.
        tick();
        MediaPlayer mediaPlayer = player.mediaPlayer;
        assertEquals(DataSource.toDataSource(VIDEO), shadowOf(mediaPlayer).getDataSource());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(View.INVISIBLE, player.thumbImageView.getVisibility());

        screen.extension.pauseVideo();
        tick();
        assertEquals(State.PAUSED, shadowOf(mediaPlayer).getState());

        screen.extension.startVideo();
        tick();
        // assertSame shows that resuming reused the paused MediaPlayer.
        assertSame(mediaPlayer, player.mediaPlayer);
        assertTrue(mediaPlayer.isPlaying());

        // Making another player ends this one: its MediaPlayer reaches END and it is back in the
        // start state, as onDetachedFromWindow's release leaves it.
        create(VIDEO, "");
        assertEquals(State.END, shadowOf(mediaPlayer).getState());
        assertStartState(player);
    }

    @Test
    public void playerReturnsToStartState() {
        JCVideoPlayerStandard player = create("http://localhost/missing.mp4", "");
        screen.extension.startVideo();
        tick();
        assertStartState(player);

        player = create(VIDEO, "");
        screen.extension.startVideo();
        tick();
        // The error listener set in startVideo releases synchronously, so no tick is needed before
        // the check.
        shadowOf(player.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertStartState(player);

        screen.extension.startVideo();
        tick();
        // Idling past the 60-second duration lets the shadow finish playback, and the completion
        // listener then releases the player.
        Screen1.idle(61000);
        assertStartState(player);
    }

    @Test
    public void startButtonAndThumbnailControlPlayback() {
        JCVideoPlayerStandard player = create(VIDEO, "");
        // The button calls startVideo directly, without the poll, but the tick is still needed for
        // the prepared callback.
        player.startButton.performClick();
        tick();
        assertTrue(player.mediaPlayer.isPlaying());
        // A click while PLAYING pauses synchronously, so the state is checked with no tick.
        player.startButton.performClick();
        assertEquals(State.PAUSED, shadowOf(player.mediaPlayer).getState());

        player = create(VIDEO, "");
        // Clicking the thumbnail starts the clip just as the start button does.
        player.thumbImageView.performClick();
        tick();
        assertTrue(player.mediaPlayer.isPlaying());
    }
}
