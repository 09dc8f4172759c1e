/*
 * Builds a video frame thumbnail for a URL on a worker thread and delivers it to a callback
 * through a Handler on the thread that created the singleton. setVideoBitmap first reports a null
 * bitmap. For URLs containing ".mp4" it then starts a thread that grabs a frame with
 * MediaMetadataRetriever and posts the URL and bitmap wrapped in a VideoEntity. The callback is a
 * single field shared by all calls, so results reach the callback from the latest call.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.miritix.musicalinstrumentplayer.pub.entity.VideoEntity;

import java.util.HashMap;

public class VideoUtil {
    private int defaultWidth = 400;
    private int defaultHeight = 400;
    private OnGetBitmapCallback bitmapCallback;

    /**
     * Lazily creates one shared instance on first use; its Handler binds to that caller's looper.
     */
    public static VideoUtil getInstance() {
        if (instance == null) {
            instance = new VideoUtil();
        }
        return instance;
    }

    public interface OnGetBitmapCallback {
        public void onGetBitmap(String url, Bitmap bitmap);
    }

    private static VideoUtil instance;

    public synchronized void setVideoBitmap(final String url, OnGetBitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
        // Reports null straight away so the caller can clear any old image before the frame
        // arrives.
        bitmapCallback.onGetBitmap(url, null);
        // Only URLs containing ".mp4" get a thumbnail; a null or other URL gets only null.
        if (url != null && url.contains(".mp4")) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = createVideoThumbnail(url, defaultWidth, defaultHeight);
                    VideoEntity entity = new VideoEntity();
                    entity.setUrl(url);
                    entity.setBitmap(bitmap);
                    Message message = new Message();
                    message.obj = entity;
                    handler.sendMessage(message);
                    super.run();
                }
            };
            thread.start();
        } else {
            bitmapCallback.onGetBitmap(url, null);
        }
    }

    /**
     * A failure in setDataSource or frame extraction leaves the bitmap null, and the retriever is
     * released in every case.
     */
    private static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        int kind = MediaStore.Video.Thumbnails.MINI_KIND;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // This overload takes request headers, passed here as an empty map.
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            // Assume this is a corrupt video file
        } catch (RuntimeException ex) {
            // Assume this is a corrupt video file.
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        if (kind == Images.Thumbnails.MICRO_KIND && bitmap != null) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            VideoEntity entity = (VideoEntity) msg.obj;
            // Reads the callback field at delivery time, so if setVideoBitmap ran again meanwhile,
            // the newer callback receives this older URL's bitmap; the URL argument lets callers
            // tell them apart.
            bitmapCallback.onGetBitmap(entity.getUrl(), entity.getBitmap());
            super.handleMessage(msg);
        }
    };
}
