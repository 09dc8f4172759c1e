/*
 * Blurs a bitmap on a new background thread and hands the result to a listener as a drawable. Each
 * of three iterations runs two passes: a pass averages along rows and writes its output
 * transposed, so the second pass averages the original columns and transposes back, leaving the
 * image in the in array.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片模糊处理：对位图做盒式模糊，在后台线程完成后以Drawable回调（回调不在主线程）。
 */
public class PicUtil {
    private static final int RADIUS = 10;       //模糊半径（像素）
    private static final int ITERATIONS = 3;    //模糊次数，次数越多越接近高斯模糊

    public interface DrawableCreateListener {
        void onDrawableCreate(Drawable drawable);
    }

    public void BoxBlurFilter(final Bitmap bitmap, final DrawableCreateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int[] in = new int[width * height];
                int[] out = new int[width * height];
                bitmap.getPixels(in, 0, width, 0, 0, width, height);
                for (int i = 0; i < ITERATIONS; i++) {
                    // 每次先模糊行并转置，再模糊转置后的行（即原来的列）并转置回来
                    blur(in, out, width, height, RADIUS);
                    blur(out, in, height, width, RADIUS);
                }
                // The last pass of each iteration writes into in, so in holds the final pixels.
                Bitmap blurred = Bitmap.createBitmap(in, width, height, Bitmap.Config.ARGB_8888);
                if (listener != null) {
                    listener.onDrawableCreate(new BitmapDrawable(null, blurred));
                }
            }
        }).start();
    }

    /**
     * 对每一行做滑动窗口平均，结果按转置位置写入out（out的宽为height、高为width）。
     */
    private static void blur(int[] in, int[] out, int width, int height, int radius) {
        int last = width - 1;
        // With radius 10 the window covers 21 pixels, so each channel sum is divided by 21.
        int size = 2 * radius + 1;
        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;
            for (int i = -radius; i <= radius; i++) {
                // Indices before the row start are clamped to 0, so for x = 0 pixel 0 counts 11
                // times and pixels 1 to 10 once each.
                int rgb = in[inIndex + Math.min(Math.max(i, 0), last)];
                ta += rgb >>> 24;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }
            for (int x = 0; x < width; x++) {
                out[outIndex] = ((ta / size) << 24) | ((tr / size) << 16) | ((tg / size) << 8) | (tb / size);
                // The window slides right by adding the pixel at x+radius+1 and dropping the one
                // at x-radius, each clamped to the row, so each output pixel costs constant work.
                int add = in[inIndex + Math.min(x + radius + 1, last)];
                int remove = in[inIndex + Math.max(x - radius, 0)];
                ta += (add >>> 24) - (remove >>> 24);
                tr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                tg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                tb += (add & 0xff) - (remove & 0xff);
                // Stepping by height moves to the next row of the transposed output, so
                // out[x*height + y] receives pixel (x, y).
                outIndex += height;
            }
            inIndex += width;
        }
    }
}
