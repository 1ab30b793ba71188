/*
 * Wraps a SurfaceView and an Android MediaPlayer in a small state machine. startVideo moves NORMAL
 * to PREPARING, the prepared callback moves it to PLAYING, and pauseVideo moves it to PAUSE.
 * Completion, an error, a failed open or removal from the window all go back to NORMAL through
 * release. While the view is attached, a runnable polls the static mode_play and mode_pause flags
 * every 300 ms and acts on them, so code that only sets the flags can drive a player. The surface
 * callbacks keep surfaceHolder current and pass it to any live MediaPlayer, because the surface
 * may appear before or after the player is made. Subclasses follow every change by overriding
 * setState.
 */
package yt.DeepHost.Video_Player.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The player view: a video surface that plays its URL through Android's
 * MediaPlayer, started and paused by its controls or by the blocks' flags.
 */
public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    // The normal screen mode: the player stays in its layout
    public static final int NORMAL_ORIENTATION = 0;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    // Set by the startVideo and pauseVideo blocks, read by the attached player
    public static boolean mode_play = false;
    public static boolean mode_pause = false;

    private static final String TAG = "JCVideoPlayer";
    private static final int WATCH_INTERVAL = 300;

    public int currentState = CURRENT_STATE_NORMAL;
    protected String url;
    protected MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;

    private final Runnable watchModes = new Runnable() {
        @Override
        public void run() {
            // Each flag is cleared before acting, so a request is handled once. With several
            // players attached, whichever polls first takes it and the others see false.
            if (mode_play) {
                mode_play = false;
                startVideo();
            }
            if (mode_pause) {
                mode_pause = false;
                pauseVideo();
            }
            // Reposting keeps the poll going until onDetachedFromWindow removes it, so a request
            // can wait up to 300 ms.
            postDelayed(this, WATCH_INTERVAL);
        }
    };

    public JCVideoPlayer(Context context) {
        super(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts the video, or resumes it when paused. */
    public void startVideo() {
        // Resuming reuses the paused MediaPlayer instead of preparing a new one.
        if (currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
            return;
        }
        // PREPARING and PLAYING end here, so a second start while loading or playing does nothing.
        if (currentState != CURRENT_STATE_NORMAL) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        // prepareAsync returns at once; playback starts, and the state becomes PLAYING, only in
        // this callback.
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            setState(CURRENT_STATE_PLAYING);
        });
        // Completion and errors both release, leaving NORMAL, so the next startVideo builds a
        // fresh MediaPlayer.
        mediaPlayer.setOnCompletionListener(mp -> release("video ended"));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release("playback error " + what + ", " + extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        // With no surface yet, surfaceCreated attaches the display later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        setState(CURRENT_STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure here releases at once, so the state goes PREPARING and then straight back
            // to NORMAL.
            release("cannot open " + url + ": " + e);
        }
    }

    /** Pauses the video when it plays. */
    public void pauseVideo() {
        // In any other state the call is ignored, so pausing while PREPARING does not stop the
        // pending start.
        if (currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            setState(CURRENT_STATE_PAUSE);
        }
    }

    // Lets the MediaPlayer go and returns to the start state
    protected void release(String reason) {
        // With no MediaPlayer nothing is logged, but the state is still reset to NORMAL.
        if (mediaPlayer != null) {
            Log.i(TAG, reason);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        setState(CURRENT_STATE_NORMAL);
    }

    protected void setState(int state) {
        currentState = state;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(watchModes);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The poll is stopped before release, so a flag set later cannot start a player that is
        // off the window. Reattaching starts from NORMAL.
        removeCallbacks(watchModes);
        release("player removed");
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The MediaPlayer is kept but loses its display until surfaceCreated hands over the new
        // holder.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
