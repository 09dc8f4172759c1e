// Replacement written from the app's calls: loads the image at a URL over HTTP off the main
// thread and shows it on the view (an ImageView's bitmap, any other view's background), or the
// fail image when it cannot be had. Loaded images are kept in a small in-memory cache.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalBitmap {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Images live only in this 8 MB memory cache, which every instance shares, and nothing is
     * written to disk, unlike afinal's FinalBitmap, which also keeps a disk cache.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * The URL each view waits for, so a recycled list row shows only its latest image.
     */
    private static final Map<View, String> PENDING = new WeakHashMap<>();
    private static final int MAX_SIDE = 1024;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int failImage;

    private FinalBitmap(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context);
    }

    public void configLoadfailImage(int resId) {
        failImage = resId;
    }

    public void display(final View view, final String url) {
        if (view == null) {
            return;
        }
        synchronized (PENDING) {
            PENDING.put(view, url);
        }
        Bitmap cached = url == null ? null : CACHE.get(url);
        if (cached != null) {
            show(view, url, cached);
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(url);
                if (bitmap != null) {
                    CACHE.put(url, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(view, url, bitmap);
                    }
                });
            }
        });
    }

    private void show(View view, String url, Bitmap bitmap) {
        synchronized (PENDING) {
            String wanted = PENDING.get(view);
            if (wanted == null ? url != null : !wanted.equals(url)) {
                return;
            }
            PENDING.remove(view);
        }
        if (bitmap == null && failImage == 0) {
            return;
        }
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                ((ImageView) view).setImageResource(failImage);
            }
        } else if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            view.setBackgroundResource(failImage);
        }
    }

    /**
     * Returns null when the URL is missing, the request fails or the reply is not an image.
     */
    private static Bitmap load(String url) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            byte[] bytes = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
