/*
 * Binds a remote image to an ImageView. load shows the placeholder and tags the view with the URL,
 * then uses a bitmap from the shared memory cache while its expiry lies ahead. Otherwise one of
 * three pool threads downloads and decodes it, stores it with an expiry and posts it to the main
 * thread. The tag links these steps: the posted bitmap is applied only if the view's tag still
 * equals that URL, so a reused view keeps its newest request.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows a placeholder, fetches the image off the UI thread, keeps it in memory for the given time
 * and shows it, unless the view has since been given another address.
 */
public class ImageLoader {

    // Bounded to an eighth of the heap, counted in kilobytes; the least recently used go first.
    static final LruCache<String, Bitmap> images = new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            // Counted in kilobytes to match the cache limit; a 100x100 ARGB_8888 bitmap is 40000
            // bytes, counted as 39.
            return bitmap.getByteCount() / 1024;
        }
    };
    /**
     * Per-URL expiry in SystemClock.elapsedRealtime milliseconds, always read and written together
     * with images while holding the images lock.
     */
    static final Map<String, Long> expiries = new HashMap<String, Long>();
    static final ExecutorService fetcher = Executors.newFixedThreadPool(3);
    static final Handler ui = new Handler(Looper.getMainLooper());

    public static void load(final ImageView view, final String url, int placeholder, final long cacheMillis) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // Tagging before the empty check means an earlier fetch for this view finds a different
        // tag and is not applied.
        view.setTag(url);
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap kept = cached(url);
        if (kept != null) {
            view.setImageBitmap(kept);
            return;
        }
        fetcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url.replace(" ", "%20")).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    // Undecodable data caches nothing and leaves the placeholder shown.
                    if (bitmap == null) {
                        return;
                    }
                    synchronized (images) {
                        images.put(url, bitmap);
                        // With cacheMillis 60000 stored at 1000 the expiry is 61000; zero or
                        // negative misses on the next lookup.
                        expiries.put(url, SystemClock.elapsedRealtime() + cacheMillis);
                    }
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void loadImage(ImageView view, String url, int placeholder, long cacheMillis) {
        load(view, url, placeholder, cacheMillis);
    }

    static Bitmap cached(String url) {
        synchronized (images) {
            Long expiry = expiries.get(url);
            // A lookup exactly at the expiry still hits; a miss drops both entries so the two maps
            // stay in step.
            if (expiry == null || expiry < SystemClock.elapsedRealtime()) {
                images.remove(url);
                expiries.remove(url);
                return null;
            }
            return images.get(url);
        }
    }
}
