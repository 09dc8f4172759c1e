// Replacement for the kira library's XListView, written from the app's callers: a ListView with
// pull to refresh and load more. Dragging down at the top opens a gap above the items (the list's
// top padding) with a hint, and letting go past the mark calls onRefresh until stopRefresh. A
// footer built in code ("加载更多") shows while loading more is enabled; a click on it, or
// scrolling to the end, calls onLoadMore until stopLoadMore. The list adds no header view of its
// own, so item positions stay as the caller's headers and data make them.
package com.kira.kiralibrary.view.XListView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float PULL_RESISTANCE = 0.5f;

    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;

    private TextView footerText;
    private final Paint hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int basePaddingTop;
    /** Height of the gap above the items while pulling or refreshing. */
    private int pullHeight;
    /** Gap height past which letting go refreshes, and kept while refreshing. */
    private int refreshHeight;
    private float lastY = -1;
    private boolean pulling;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        refreshHeight = (int) (60 * density);
        basePaddingTop = getPaddingTop();
        hintPaint.setColor(Color.GRAY);
        hintPaint.setTextAlign(Paint.Align.CENTER);
        hintPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));

        LinearLayout footer = new LinearLayout(context);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(Color.GRAY);
        footerText.setText("加载更多");
        footerText.setMinHeight(refreshHeight * 3 / 4);
        footerText.setVisibility(GONE);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setFooterDividersEnabled(false);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setPullHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerText.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
        setPullHeight(0);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("加载更多");
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerText.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void startRefresh() {
        refreshing = true;
        setPullHeight(refreshHeight);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void setPullHeight(int height) {
        pullHeight = Math.max(0, height);
        setPadding(getPaddingLeft(), basePaddingTop + pullHeight, getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    private boolean atTop() {
        if (getFirstVisiblePosition() != 0) {
            return false;
        }
        View first = getChildAt(0);
        return first == null || first.getTop() >= basePaddingTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnable && !refreshing && atTop() && (dy > 0 || pullHeight > 0)) {
                    setPullHeight(pullHeight + (int) (dy * PULL_RESISTANCE));
                    if (!pulling) {
                        pulling = true;
                        passToList(ev, MotionEvent.ACTION_CANCEL);
                    }
                    return true;
                }
                if (pulling) {
                    // Pushed back to the top: the list scrolls again from here.
                    pulling = false;
                    passToList(ev, MotionEvent.ACTION_DOWN);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pulling) {
                    pulling = false;
                    if (pullHeight >= refreshHeight) {
                        startRefresh();
                    } else {
                        setPullHeight(0);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void passToList(MotionEvent ev, int action) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.onTouchEvent(event);
        event.recycle();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pullHeight > 0) {
            String hint = refreshing ? "正在刷新..." : pullHeight >= refreshHeight ? "松开刷新" : "下拉刷新";
            float y = basePaddingTop + pullHeight / 2f - (hintPaint.ascent() + hintPaint.descent()) / 2;
            canvas.drawText(hint, getWidth() / 2f, y, hintPaint);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getCount() > 0
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
