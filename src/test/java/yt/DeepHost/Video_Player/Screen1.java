/*
 * Runs as a Robolectric test that acts out an App Inventor screen. It builds a Form activity with
 * a vertical arrangement and Play and Pause buttons wired to the extension's blocks, then makes a
 * player with Create_Player. It then walks through the thumbnail, play and pause, printing the
 * state and saving a PNG of the screen at each step. The video, title and image come from system
 * properties, and the video is registered with ShadowMediaPlayer so the shadow can prepare it.
 * Video_PlayerTest reuses initialize, createPlayer, idle and waitForThumbnail.
 */
package yt.DeepHost.Video_Player;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Form;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import yt.DeepHost.Video_Player.player.JCVideoPlayer;
import yt.DeepHost.Video_Player.player.JCVideoPlayerStandard;

/** An App Inventor screen that uses the extension, on Robolectric as the phone: see the README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screen1 {

    public LinearLayout arrangement;
    public Video_Player extension;
    private Button play;
    private Button pause;

    // A vertical arrangement, then the Play and Pause buttons
    public void initialize() {
        // setup() takes the activity through create, start and resume, so the Form is live when
        // views are added.
        Form form = Robolectric.buildActivity(Form.class).setup().get();
        LinearLayout screen = new LinearLayout(form);
        screen.setOrientation(LinearLayout.VERTICAL);
        arrangement = new LinearLayout(form);
        arrangement.setOrientation(LinearLayout.VERTICAL);
        screen.addView(arrangement);
        extension = new Video_Player(form);
        // The buttons sit below the arrangement because the screen adds them after it.
        play = button(screen, "Play", v -> extension.startVideo());
        pause = button(screen, "Pause", v -> extension.pauseVideo());
        form.setContentView(screen);
    }

    private static Button button(LinearLayout screen, String text, View.OnClickListener click) {
        Button button = new Button(screen.getContext());
        button.setText(text);
        button.setOnClickListener(click);
        screen.addView(button);
        return button;
    }

    // Create_Player on the arrangement; gives the player put there
    public JCVideoPlayerStandard createPlayer(String title, String video, String image) {
        extension.Create_Player(new AndroidViewComponent() {
            @Override
            public View getView() {
                return arrangement;
            }
        }, title, video, image);
        // Relies on this nesting: the arrangement's first child holds a container whose first
        // child is the player. Any other layout makes these casts fail.
        ViewGroup holder = (ViewGroup) ((ViewGroup) arrangement.getChildAt(0)).getChildAt(0);
        return (JCVideoPlayerStandard) holder.getChildAt(0);
    }

    public static void idle(long millis) {
        // Advances the paused main looper's clock by millis and runs every message due by then,
        // such as the 300 ms flag poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Lets the thumbnail's request come back, for five seconds at most
    public static void waitForThumbnail(JCVideoPlayerStandard player) throws InterruptedException {
        // Real sleeping gives the network time to answer, while idle runs the main-thread
        // delivery. 100 rounds of 50 ms make the five-second cap, and the loop ends early once a
        // drawable is set.
        for (int i = 0; i < 100 && player.thumbImageView.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle(50);
        }
    }

    @Test
    public void run() throws Exception {
        String video = System.getProperty("video");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        initialize();
        JCVideoPlayerStandard player = createPlayer(System.getProperty("title"), video,
                System.getProperty("image"));
        waitForThumbnail(player);
        show(player, 1);
        play.performClick();
        show(player, 2);
        pause.performClick();
        show(player, 3);
    }

    // Prints what the screen shows and saves it as target/screen1-N.png
    private static void show(JCVideoPlayerStandard player, int step) throws Exception {
        // Idling 400 ms lets the 300 ms poll act on flags set by Play or Pause before the state is
        // read.
        idle(400);
        int state = player.currentState;
        System.out.println("Screen1: thumbnail " + (player.thumbImageView.getDrawable() == null
                ? "not loaded" : "loaded") + ", video " + (state == JCVideoPlayer.CURRENT_STATE_PLAYING
                ? "playing" : state == JCVideoPlayer.CURRENT_STATE_PAUSE ? "paused" : "not started"));
        View root = player.getRootView();
        // A root that has not been laid out has zero width or height, and createBitmap then
        // throws.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen1-" + step + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
