package yt.DeepHost.Video_Player;

import android.app.Activity;
import android.content.Context;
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

@DesignerComponent(version = 1,
        description = "<p>Sample Studio - Video Player Extension <br><br>" +
                "  <a href = \"https://channel.example/videos\" target = \"_blank\">Youtube Channel Link</a> </a> <br><br></p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://icons.example/image/ic.png")
@UsesPermissions(permissionNames = "android.permission.INTERNET," +
        "android.permission.ACCESS_NETWORK_STATE")
@UsesLibraries(libraries = "volley.jar")
@SimpleObject(external = true)
public class Video_Player extends AndroidNonvisibleComponent implements Component {
    public static final int VERSION = 1;
    private static final String LOG_TAG = "Video Player Extension";
    private ComponentContainer container;
    public boolean isRepl = false;
    private Context context;
    private ViewGroup arrangement;
    private JCVideoPlayerStandard video_player;
    private ImageLoader mImageLoader;
    private design card;
    public static Activity activity;


    public Video_Player(ComponentContainer container) {

        super(container.$form());
        Log.d("Share", "Share Created");
        this.container = container;
        this.context = this.container.$context();
        activity = this.container.$context();
        if (container.$form() instanceof ReplForm) {
            isRepl = true;

        }
    }

    @SimpleFunction
    public void Create_Player(final AndroidViewComponent component,
                              String tittle, final String video, String image) {

        card = new design();
        LinearLayout linearLayout = new LinearLayout(container.$context());
        linearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        LinearLayout sub = new LinearLayout(container.$context());
        sub.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, card.getPixels(250)));
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mImageLoader = CustomVolleyRequestQueue.getInstance(this.container.$context()).getImageLoader();
        video_player = new JCVideoPlayerStandard(container.$context());
        video_player.setUp(video, JCVideoPlayerStandard.NORMAL_ORIENTATION, tittle);
        mImageLoader = CustomVolleyRequestQueue.getInstance(this.container.$context()).getImageLoader();
        mImageLoader.get(image, ImageLoader.getImageListener(video_player.thumbImageView,
                0, 1));
        video_player.thumbImageView.setImageUrl(image, mImageLoader);
        sub.addView(video_player);
        linearLayout.addView(sub);
        arrangement = (ViewGroup) component.getView();
        arrangement.removeAllViews();
        arrangement.addView(linearLayout);

    }


    @SimpleFunction
    public void startVideo() {
        JCVideoPlayer.mode_play = true;
    }

    @SimpleFunction
    public void pauseVideo() {
        JCVideoPlayer.mode_pause = true;
    }

    private class design {
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        float density = display.density;
        int ancho = (width - getPixels(8) * 2);
        int alto = ancho + ((ancho * 9) / 16);
        int altoImagen = (ancho * 9) / 16;

        public int getPixels(int dips) {
            return (int) (dips * density);
        }
    }


}
