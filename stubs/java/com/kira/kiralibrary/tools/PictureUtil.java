// Replacement for the kira library's PictureUtil, written from the app's callers: decodes bitmaps
// from resources and files (downscaled where asked) and turns a bitmap into bytes.
package com.kira.kiralibrary.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class PictureUtil {

    /** Longest side, in pixels, of the bitmap getsmallthumbBitmap returns. */
    private static final int THUMB_SIZE = 480;

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    /** Decodes the file, keeping one pixel in inSampleSize along each side. */
    public static Bitmap getBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = Math.max(1, inSampleSize);
        return decodeFile(path, options);
    }

    /** Decodes the file scaled down so that its longest side is about THUMB_SIZE pixels. */
    public static Bitmap getsmallthumbBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        return getBitmap(path, sample);
    }

    /**
     * As BitmapFactory.decodeFile, through a stream closed here: under Robolectric's native
     * graphics the descriptor that decodeFile opens itself can't be closed.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
