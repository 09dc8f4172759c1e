// Replacement written from the picker dialogs' calls: a wheel that shows a few items around the
// current one, built by its adapter. A drag or fling moves it, it settles on the nearest item,
// and scroll listeners hear when moving starts and when it has settled.
package antistatic.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheel extends ViewGroup {
    /**
     * In this stub the wheel always shows five items, while the spinnerwheel library's wheel lets
     * the count be set with setVisibleItems.
     */
    private static final int VISIBLE_ITEMS = 5;

    private AbstractWheelTextAdapter adapter;
    private int currentItem;
    /**
     * Pixels the wheel has moved past the current item, toward later items when positive.
     */
    private float offset;
    private int itemHeight;
    /**
     * Adapter index of the first child view.
     */
    private int firstIndex;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final List<View> recycled = new ArrayList<>();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFlingVelocity;
    private float downY, lastY;
    private boolean dragging, scrolling, snapping;
    private int scrollerY;
    private final Paint linePaint = new Paint();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            rebuild();
        }
    };

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int y = scroller.getCurrY();
                moveBy(y - scrollerY);
                scrollerY = y;
                postDelayed(this, 16);
            } else if (!snapping && Math.abs(offset) >= 1) {
                snap();
            } else {
                offset = 0;
                applyOffset();
                finishScrolling();
            }
        }
    };

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        clampCurrentItem();
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        currentItem = index;
        offset = 0;
        // In this stub an index outside the items is clamped to the first or last item, while the
        // library's non-cyclic wheel ignores such a call and keeps its current item.
        clampCurrentItem();
        rebuild();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private void clampCurrentItem() {
        int count = getItemsCount();
        if (currentItem > count - 1) {
            currentItem = count - 1;
        }
        if (currentItem < 0) {
            currentItem = 0;
        }
    }

    /**
     * Builds the child views for the items around the current one, reusing the old ones.
     */
    private void rebuild() {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        int count = getItemsCount();
        int half = VISIBLE_ITEMS / 2 + 1;
        firstIndex = Math.max(0, currentItem - half);
        int last = Math.min(count - 1, currentItem + half);
        for (int i = firstIndex; i <= last; i++) {
            View cached = recycled.isEmpty() ? null : recycled.remove(recycled.size() - 1);
            View item = adapter.getItem(i, cached, this);
            LayoutParams params = item.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            addViewInLayout(item, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int childWidthSpec = widthMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding), MeasureSpec.EXACTLY);
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
            width = Math.max(width, child.getMeasuredWidth());
        }
        itemHeight = height > 0 ? height : (int) (40 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(width + horizontalPadding, widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int centerTop = (b - t - itemHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int top = centerTop + (firstIndex + i - currentItem) * itemHeight;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + itemHeight);
        }
        applyOffset();
    }

    private void applyOffset() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(-offset);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float top = (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    /**
     * Moves the wheel by dy pixels, stepping the current item as the centre passes each item.
     */
    private void moveBy(float dy) {
        int count = getItemsCount();
        int before = currentItem;
        offset += dy;
        while (offset > itemHeight / 2f && currentItem < count - 1) {
            currentItem++;
            // In this stub the item steps only at the ends of the list, because it has no cyclic
            // mode, unlike the library's wheel, whose setCyclic lets it wrap from the last item to
            // the first.
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && currentItem > 0) {
            currentItem--;
            offset += itemHeight;
        }
        if ((currentItem >= count - 1 && offset > 0) || (currentItem == 0 && offset < 0)) {
            offset = 0;
        }
        if (currentItem != before) {
            rebuild();
        } else {
            applyOffset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0 || itemHeight == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    startScrolling();
                }
                if (dragging) {
                    moveBy(lastY - event.getY());
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minFlingVelocity) {
                    fling(-velocity);
                } else if (scrolling) {
                    snap();
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void fling(float velocity) {
        snapping = false;
        int position = (int) (currentItem * itemHeight + offset);
        scrollerY = position;
        scroller.fling(0, position, 0, (int) velocity, 0, 0, 0, (getItemsCount() - 1) * itemHeight);
        post(animation);
    }

    private void snap() {
        snapping = true;
        scrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(-offset), 200);
        post(animation);
    }

    private void stopAnimation() {
        scroller.forceFinished(true);
        removeCallbacks(animation);
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
