// Replacement written from the app's calls: wraps one scrolling child (a list or grid). Pulling
// it down past its top asks for a refresh, pulling it up past its end asks for more; the
// header or footer stays shown until finishRefresh / finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;

    private OnRefreshLoadmoreListener listener;
    private boolean enableLoadmore = true;
    private int state = IDLE;
    private View content;
    private TextView header, footer;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private float offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child becomes the content, and the header and footer are plain text
        // labels added in code, unlike the library's SmartRefreshLayout, which also takes a header
        // and footer declared as children in the layout.
        content = getChildAt(0);
        header = addLabel(Gravity.TOP);
        footer = addLabel(Gravity.BOTTOM);
        setOffset(0);
    }

    private TextView addLabel(int gravity) {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return label;
    }

    @Override
    public void setOnRefreshLoadmoreListener(OnRefreshLoadmoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    @Override
    public void finishRefresh() {
        if (state == REFRESHING) {
            state = IDLE;
            // The content snaps back at once here, unlike the library, which animates the header
            // closed after finishRefresh.
            setOffset(0);
        }
    }

    @Override
    public void finishLoadmore() {
        if (state == LOADING) {
            state = IDLE;
            setOffset(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canStartDrag(ev.getY() - downY);
            if (dragging) {
                downY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canStartDrag(ev.getY() - downY);
                    if (dragging) {
                        downY = ev.getY();
                    }
                } else {
                    float dy = (ev.getY() - downY) / 2;
                    setOffset(pullingDown
                            ? Math.max(0, Math.min(dy, 2 * trigger))
                            : Math.min(0, Math.max(dy, -2 * trigger)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A pull starts only from rest, down when the child is at its top, up (if load more is on)
     * when it is at its end.
     */
    private boolean canStartDrag(float dy) {
        if (state != IDLE || content == null || Math.abs(dy) < touchSlop) {
            return false;
        }
        pullingDown = dy > 0;
        if (pullingDown) {
            return !content.canScrollVertically(-1);
        }
        return enableLoadmore && !content.canScrollVertically(1);
    }

    private void release() {
        if (offset >= trigger) {
            state = REFRESHING;
            setOffset(trigger);
            if (listener != null) {
                listener.onRefresh(this);
            }
        } else if (offset <= -trigger) {
            state = LOADING;
            setOffset(-trigger);
            if (listener != null) {
                listener.onLoadmore(this);
            }
        } else {
            setOffset(0);
        }
    }

    private void setOffset(float offset) {
        this.offset = offset;
        if (content != null) {
            content.setTranslationY(offset);
        }
        header.setTranslationY(offset - trigger);
        footer.setTranslationY(offset + trigger);
        if (state == REFRESHING) {
            header.setText("正在刷新...");
        } else {
            header.setText(offset >= trigger ? "释放立即刷新" : "下拉刷新");
        }
        if (state == LOADING) {
            footer.setText("正在加载...");
        } else {
            footer.setText(-offset >= trigger ? "释放立即加载" : "上拉加载更多");
        }
    }
}
