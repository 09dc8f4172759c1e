// Replacement written from the app's photo picker screens: pages through the shared selection
// full screen, starting at onSetLocation(); removeImage() takes the shown photo out of it.
package com.kira.kiralibrary.multiPhoto.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.multiPhoto.zoom.PhotoView;
import com.kira.kiralibrary.multiPhoto.zoom.ViewPagerFixed;

import java.util.ArrayList;

public abstract class GalleryBase extends Activity {
    private ArrayList<ImageItem> list;
    private ViewPagerFixed pager;
    private PagerAdapter adapter;

    public abstract ArrayList<ImageItem> onSetSelectList();

    public abstract int onSetLocation();

    public abstract ViewPagerFixed onSetViewPagerFixed();

    /**
     * Called when removeImage() has emptied the selection.
     */
    public abstract void onRemoveAllImage();

    /**
     * Shows a photo that has a URL rather than a local file.
     */
    public abstract void displayNetImg(PhotoView img, String url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        list = onSetSelectList();
        if (list == null) {
            list = new ArrayList<>();
        }
        pager = onSetViewPagerFixed();
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(GalleryBase.this);
                photoView.setBackgroundColor(Color.BLACK);
                ImageItem item = list.get(position);
                if (item.getSource() == 0) {
                    photoView.setImageBitmap(item.getBitmap());
                } else {
                    displayNetImg(photoView, item.getImageUrl());
                }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        pager.setCurrentItem(onSetLocation());
    }

    public void removeImage() {
        if (list.isEmpty()) {
            return;
        }
        list.remove(pager.getCurrentItem());
        adapter.notifyDataSetChanged();
        if (list.isEmpty()) {
            onRemoveAllImage();
        }
    }
}
