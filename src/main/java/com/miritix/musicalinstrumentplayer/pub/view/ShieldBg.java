/*
 * Draws a white panel with rounded corners and an upward triangular pointer on its top edge. The
 * panel spans the screen width minus x48 and starts one triangleHeight below the top, so the
 * triangle's tip rises above it. Its bottom comes from layout_height, or from the view height when
 * that is negative. setLocationX moves the pointer and resetHeight changes the panel height, and
 * each is followed by a redraw.
 */
package com.miritix.musicalinstrumentplayer.pub.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.miritix.musicalinstrumentplayer.R;
import com.kira.kiralibrary.tools.UsualTools;

public class ShieldBg extends View {
    private int layout_width, layout_height;//layout的宽高
    private int white;
    private float trianglePaddingLeft;
    private float triangleHeight;

    public ShieldBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.id, android.R.attr.background, android.R.attr.layout_width, android.R.attr.layout_height});
        // Panel width ignores the XML layout_width and the view's own width.
        layout_width = (int) (UsualTools.getScreenWidth(context) - getResources().getDimension(R.dimen.x48));
        // Index 3 is layout_height in the array above. If it is absent, match_parent or
        // wrap_content, a negative value comes back, and the panel body takes the view's height.
        layout_height = typedArray.getLayoutDimension(3, -1);
        typedArray.recycle();
        white = getResources().getColor(R.color.theme_white);
        triangleHeight = getResources().getDimension(R.dimen.x24);
        // The pointer's base starts two triangle heights from the left until setLocationX moves
        // it.
        trianglePaddingLeft = 2 * triangleHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint background = new Paint();
        background.setColor(white);
        background.setAntiAlias(true);
        background.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(0, triangleHeight, layout_width, layout_height < 0 ? getHeight() : layout_height,
                10, 10, background);
        Path path = new Path();
        //三角形路径
        path.moveTo(trianglePaddingLeft, 2 * triangleHeight);
        path.lineTo(trianglePaddingLeft + 5 * triangleHeight / 4, 0);
        path.lineTo(trianglePaddingLeft + 5 * triangleHeight / 2, 2 * triangleHeight);
        path.close();
        canvas.drawPath(path, background);
        super.onDraw(canvas);
    }

    public void resetHeight(int height) {
        layout_height = height;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Needs existing layout params, so call only once the view is in a layout.
        layoutParams.height = height;
        setLayoutParams(layoutParams);

        invalidate();
    }

    public void setLocationX(int x) {
        // Puts the apex at x − triangleHeight. For example, h = 24 and x = 200 give a left of 200
        // − 24 − 30 = 146 and an apex at 146 + 30 = 176.
        this.trianglePaddingLeft = x - triangleHeight - 5 * triangleHeight / 4;
        invalidate();
    }
}
