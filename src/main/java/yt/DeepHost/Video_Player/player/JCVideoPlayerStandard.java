/*
 * Adds visible controls over the base player's surface: a thumbnail filling the view, a title bar
 * at the top and a play/pause button in the centre. The thumbnail and the button both call the
 * base startVideo or pauseVideo. The overridden setState keeps the controls in step with each
 * state change: the thumbnail hides while a video is playing or paused, and the button shows pause
 * only while playing.
 */
package yt.DeepHost.Video_Player.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/** The player with its title on top, a thumbnail until it plays, and a start button. */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public NetworkImageView thumbImageView;
    protected TextView titleTextView;
    protected ImageView startButton;

    public JCVideoPlayerStandard(Context context) {
        super(context);
        thumbImageView = new NetworkImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // JCUserActionStandard.ON_CLICK_START_THUMB
        thumbImageView.setOnClickListener(v -> startVideo());
        // Added after the surface, so it draws on top and covers the video until setState hides
        // it.
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setBackgroundColor(0x80000000);
        titleTextView.setPadding(16, 8, 16, 8);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> {
            // Any state but PLAYING calls startVideo, which resumes from PAUSE, begins from NORMAL
            // and ignores PREPARING.
            if (currentState == CURRENT_STATE_PLAYING) {
                pauseVideo();
            } else {
                startVideo();
            }
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /** Keeps the video's URL and shows its title; screen is NORMAL_ORIENTATION. */
    public void setUp(String url, int screen, String title) {
        // screen is not read. The URL is only stored, and nothing loads until startVideo.
        this.url = url;
        titleTextView.setText(title);
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        boolean started = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(started ? INVISIBLE : VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }
}
