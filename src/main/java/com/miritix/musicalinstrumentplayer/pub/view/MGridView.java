/*
 * Lays its children out in a three-column grid with x20 gaps between columns and rows, each cell
 * item_width wide and item_height tall. onMeasure computes the height from the row count unless
 * the height is exact. onLayout splits the width into three columns once and places each child by
 * its index. addPictures fills the grid with one image per URL loaded through FinalBitmap.
 */
package com.miritix.musicalinstrumentplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miritix.musicalinstrumentplayer.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MGridView extends ViewGroup {

    /**
     * Field initializers run after the View constructor, so resources are available; item_height
     * must stay declared after x219 to copy its value.
     */
    private int x20 = (int) getResources().getDimension(R.dimen.x20);
    private int x219 = (int) getResources().getDimension(R.dimen.x219);

    //非正方形
    private int item_height = x219;

    //计算后的宽高
    private int item_width, layout_width;

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children get margin-aware params from XML attributes, though placement ignores margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        //计算总高度
        int height = 0;
        int cCount = getChildCount();
        // Rows are count / 3 rounded up, with one gap fewer than rows. For example, 6 children
        // give 2*item_height + x20, 7 give 3*item_height + 2*x20, and none gives 0.
        if (cCount != 0) {
            if (cCount % 3 == 0) {
                height = cCount / 3 * item_height + (cCount / 3 - 1) * x20;
            } else {
                height = (cCount / 3 + 1) * item_height + (cCount / 3) * x20;
            }
        }

        // Exact specs win; otherwise width keeps getMeasuredWidth() from any earlier pass and
        // height takes the computed grid height.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? sizeWidth : width, heightMode == MeasureSpec.EXACTLY ? sizeHeight : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 给每一个孩子布局
        if (layout_width == 0) {
            // Column width is computed once, from the first non-zero width, and is not updated on
            // later size changes. For example, a width of 700 with x20 of 20 gives (700 − 40) / 3
            // = 220.
            layout_width = getWidth();
            item_width = (layout_width - 2 * x20) / 3;
        }
        int cCount = getChildCount();

        // Steps three at a time with bounds checks, which visits every child index once, in row
        // order.
        for (int i = 0; i < cCount; i += 3) {
            layout(i);
            if (i + 1 < cCount) {
                layout(i + 1);
            }
            if (i + 2 < cCount) {
                layout(i + 2);
            }
        }
    }

    private void layout(int i) {
        View childView = getChildAt(i);
        LayoutParams layoutParams = childView.getLayoutParams();
        // Replaces the x219 width set in addPictures with the computed column width.
        layoutParams.width = item_width;
        childView.setLayoutParams(layoutParams);
        int column = i % 3;
        int row = i / 3;
        // Child 4 sits at column 1, row 1: left = item_width + x20, top = item_height + x20.
        childView.layout(column * (item_width + x20), row * (item_height + x20), column * (item_width + x20) + item_width, row * (item_height + x20) + item_height);
    }

    public void addPictures(FinalBitmap fb, List<String> pics) {
        removeAllViews();
        for (String pic :
                pics) {
            ImageView imageView = new ImageView(getContext());
            addView(imageView);
            LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = x219;
            layoutParams.height = item_height;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The fail image shows for any URL FinalBitmap cannot load.
            fb.configLoadfailImage(R.mipmap.pic_fail);
            fb.display(imageView, pic);
        }
    }

    public void setItemHeight(int height) {
        // Read at the next measure and layout; images added later by addPictures also take this
        // height.
        this.item_height = height;
    }
}
