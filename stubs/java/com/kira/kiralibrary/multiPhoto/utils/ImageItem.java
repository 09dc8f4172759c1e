// Replacement written from the app's calls: one picked photo. A photo from the device's files
// carries only its path; its bitmap is decoded from that path when first asked for.
package com.kira.kiralibrary.multiPhoto.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageItem {
    private static final int MAX_SIDE = 800;

    private String imagePath;
    private String imageUrl;
    private Bitmap bitmap;
    /**
     * 1 marks the "add" tile of a picture grid.
     */
    private int clickType;
    /**
     * 0: a local photo, shown from getBitmap(); otherwise loaded from getImageUrl().
     */
    private int source;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getSource() {
        return source;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Returns null when no bitmap was set and the path holds no readable image.
     */
    public Bitmap getBitmap() {
        if (bitmap == null && imagePath != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            if (options.outWidth > 0 && options.outHeight > 0) {
                int sample = 1;
                while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                bitmap = BitmapFactory.decodeFile(imagePath, options);
            }
        }
        return bitmap;
    }
}
