/*
 * Builds a video player inside an App Inventor arrangement: Create_Player wraps a
 * JCVideoPlayerStandard in two nested LinearLayouts, loads its thumbnail through a Volley
 * ImageLoader and swaps the result in as the arrangement's only child. The constructor must run
 * before Create_Player, because it stores the static activity that the inner design class reads
 * for display metrics. startVideo and pauseVideo set static flags on JCVideoPlayer rather than
 * calling the created player.
 */
package yt.DeepHost.Video_Player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.ReplForm;

import yt.DeepHost.Video_Player.player.CustomVolleyRequestQueue;
import yt.DeepHost.Video_Player.player.JCVideoPlayer;
import yt.DeepHost.Video_Player.player.JCVideoPlayerStandard;

import static yt.DeepHost.Video_Player.Video_Player.VERSION;

/**
 * Extension component that places a video player with a thumbnail
 * into a given arrangement.
 */
@DesignerComponent(category = ComponentCategory.EXTENSION,
        description = "<p>ExampleDev - Video Player Extension <br><br> " +
                " <a href = \"https://channel.example/\"" +
                " target = \"_blank\">Youtube Channel Link</a> </a>" +
                " <br><br></p>",
        iconName = "https://icons.example/ic.png",
        nonVisible = true,
        version = VERSION)
@SimpleObject(external = true)
@UsesLibraries(libraries = "volley.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE")
public class Video_Player extends AndroidNonvisibleComponent implements Component {

    public static final int VERSION = 1;
    private static final String LOG_TAG = "Video Player Extension";

    private ComponentContainer container;
    private Context context;
    public boolean isRepl = false;

    private design card;

    /**
     * Static, so each constructed component overwrites it; design reads display metrics through
     * it.
     */
    public static Activity activity;

    private JCVideoPlayerStandard video_player;
    private ViewGroup arrangement;
    private ImageLoader mImageLoader;


    public Video_Player(ComponentContainer container) {

        super(container.$form());
        Log.d("Share", "Share Created");

        this.container = container;
        this.context = container.$context();
        // Must be set before any design instance exists, since design's field initializer
        // dereferences activity.
        activity = container.$context();

        if (container.$form() instanceof ReplForm) {
            isRepl = true;
        }
    }

    @SimpleFunction
    public void Create_Player(AndroidViewComponent component, String tittle, String video, String image){

        // A fresh design per call, so metrics reflect the display at the moment the player is
        // created.
        card = new design();

        LinearLayout linearLayout = new LinearLayout(container.$context());
        linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        LinearLayout linearLayoutVideo = new LinearLayout(container.$context());
        // Fixed 250 dp height converted to pixels, e.g. density 3.0 gives 750 px; width fills the
        // parent.
        linearLayoutVideo.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                card.getPixels(250)));

        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.
                MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        mImageLoader = CustomVolleyRequestQueue.getInstance(container.$context()).getImageLoader();

        video_player = new JCVideoPlayerStandard(container.$context());
        // Gives the player its video URL, normal orientation mode and title.
        video_player.setUp(video, JCVideoPlayerStandard.NORMAL_ORIENTATION,tittle);

        mImageLoader = CustomVolleyRequestQueue.getInstance(container.$context()).getImageLoader();
        // The listener shows transparent while loading and uses resource id 1 if loading fails;
        // setImageUrl below also binds the same URL to the thumbnail view.
        mImageLoader.get(image, ImageLoader.getImageListener(video_player.thumbImageView,
                Color.TRANSPARENT, 1));

        video_player.thumbImageView.setImageUrl(image ,mImageLoader);

        linearLayoutVideo.addView(video_player);

        linearLayout.addView(linearLayoutVideo);

        arrangement = (ViewGroup) component.getView();

        // Clearing first means a repeated Create_Player replaces the earlier player instead of
        // stacking another one.
        arrangement.removeAllViews();
        arrangement.addView(linearLayout);

    }

    // Screen metrics and dp-to-pixel conversion
    private class design {

        /**
         * Width and height are whole-screen pixel sizes; density is the dp-to-pixel factor used by
         * getPixels.
         */
        DisplayMetrics display = activity.getResources().getDisplayMetrics();

        int width = display.widthPixels;
        int height = display.heightPixels;
        float density = display.density;

        /**
         * Screen width minus 8 dp on each side; e.g. width 1080 at density 3.0 gives 1080 - 48 =
         * 1032, altoImagen = 9288 / 16 = 580 after integer truncation, and alto = 1612.
         */
        int ancho = width - getPixels(8) * 2;
        int alto = ancho + ((ancho * 9) / 16);
        int altoImagen = (ancho * 9) / 16;

        public int getPixels(int valueInDp) {
            // Casting truncates, so fractional pixels are dropped rather than rounded.
            return (int) (valueInDp * density);
        }


    }


    @SimpleFunction
    public void startVideo(){
        // Static flag on JCVideoPlayer, shared by all its instances rather than tied to
        // video_player.
        JCVideoPlayer.mode_play = true;
    }


    @SimpleFunction
    public void pauseVideo(){
        JCVideoPlayer.mode_pause = true;
    }


}
