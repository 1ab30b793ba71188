/*
 * Builds one Volley request queue and ImageLoader, lazily and at most once per process, and hands
 * the same instance to every getInstance caller. Loaded thumbnails are therefore shared through
 * one in-memory bitmap cache keyed by URL.
 */
package yt.DeepHost.Video_Player.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/** The app's one request queue, with an image loader that caches bitmaps in memory. */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue mInstance;
    private final ImageLoader mImageLoader;

    private CustomVolleyRequestQueue(Context context) {
        mImageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()),
                new ImageLoader.ImageCache() {
                    // The cache counts entries, not bytes, since sizeOf is not overridden. It
                    // keeps at most 20 bitmaps, and the 21st evicts the least recently used one.
                    private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }

    /**
     * Synchronized so that two threads cannot both see null and build two queues. The context
     * passed on later calls is ignored.
     */
    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CustomVolleyRequestQueue(context);
        }
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        return mImageLoader;
    }
}
