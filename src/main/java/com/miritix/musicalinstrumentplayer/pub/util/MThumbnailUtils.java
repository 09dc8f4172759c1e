/*
 * Keeps the Context passed to its constructor, alongside three lists, created empty, typed for
 * path strings, bitmaps and title strings.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class MThumbnailUtils {
    private Context context;
    private ArrayList<String> pathList=new ArrayList<>();
    private ArrayList<Bitmap> bitmaps=new ArrayList<>();
    private ArrayList<String> titles=new ArrayList<>();

    public MThumbnailUtils(Context context){
        this.context=context;
    }


}
