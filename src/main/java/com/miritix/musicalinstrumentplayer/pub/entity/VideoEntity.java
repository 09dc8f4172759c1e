package com.miritix.musicalinstrumentplayer.pub.entity;

import android.graphics.Bitmap;

/**
 * A video address, with its first frame once taken.
 */
public class VideoEntity {
    private String url;
    private Bitmap bitmap;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
