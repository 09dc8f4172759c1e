/*
 * Shows a swipeable image banner with a row of indicator dots along the bottom, built in code when
 * the view is created. setData fills it with ready-made image pages and their ADInfo entries, and
 * can add wraparound copies at both ends. getRealPosition maps pager positions back to entries for
 * clicks, dots and image loading. A Handler-driven Runnable can advance the pages on a timer.
 * onCreateView must run before setData, setWheel or setTime, because those calls use the pager,
 * the dot row and the handler it creates.
 */
package banner;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 轮播图Fragment，布局中以 &lt;fragment android:id="@+id/fragment_cycle" android:name="banner.CycleViewPager"/&gt; 放置，
 * 由BannerUtils填入图片。循环时在首尾各多放一页（最后一张和第一张的副本），滑到副本时无动画跳回对应的真实页。
 * 每张图片在所在页第一次被创建时才加载。
 */
public class CycleViewPager extends Fragment {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds the pages in pager order; in cycle mode it has exactly two more pages than infos, and
     * isCycling detects cycle mode from that difference.
     */
    private List<ImageView> pages = new ArrayList<>();
    private List<ImageView> indicators = new ArrayList<>();
    private ArrayList<ADInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private FinalBitmap fb;
    /**
     * Drawable ids for the selected and unselected dot; set them before setData, because setData
     * ends by painting the dots with them.
     */
    private int indicatorIdtrue, indicatorIdfalse;
    /**
     * isDragging is true only while a finger is dragging the pager, so the timer skips that tick.
     */
    private boolean isCycle, isWheel, isDragging;
    /**
     * Auto-advance interval in milliseconds.
     */
    private int time = 5000;
    private CycleViewPagerHandler handler;

    /**
     * 自动轮播：每time毫秒前进一页，手指拖动时跳过这一次。
     */
    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // When any condition fails, the Runnable does not repost itself, so the timer stops
            // until setWheel is called again.
            if (isWheel && pages.size() > 1 && viewPager != null) {
                if (!isDragging) {
                    int next = viewPager.getCurrentItem() + 1;
                    // In cycle mode, moving onto the trailing copy is later turned into a jump to
                    // page 1 by the idle handler; without cycling, the wrap back to 0 is animated.
                    viewPager.setCurrentItem(next < pages.size() ? next : 0, true);
                }
                // The Runnable reposts itself even on a skipped tick, so a drag delays the next
                // advance by one interval rather than stopping the timer.
                handler.postDelayed(this, time);
            }
        }
    };

    public interface ImageCycleViewListener {
        void onImageClick(ADInfo info, int position, View imageView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        // The handler is created here, which is why setWheel and setTime only work after the view
        // has been created.
        handler = new CycleViewPagerHandler(context);
        FrameLayout layout = new FrameLayout(context);
        viewPager = new ViewPager(context);
        layout.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        int padding = dp(context, 8);
        indicatorLayout.setPadding(padding, padding, padding, padding);
        layout.addView(indicatorLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectIndicator(getRealPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                isDragging = state == ViewPager.SCROLL_STATE_DRAGGING;
                if (state == ViewPager.SCROLL_STATE_IDLE && isCycling()) {
                    // 停在副本页时跳到它对应的真实页
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // With 3 images there are 5 pages; resting on page 0, a copy of image 2,
                        // jumps to page 3, the real image 2.
                        viewPager.setCurrentItem(pages.size() - 2, false);
                    } else if (current == pages.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Pending ticks are removed first so the Runnable cannot touch the pager after its view is
        // gone.
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    public void setIndicatorIdtrue(int indicatorIdtrue) {
        this.indicatorIdtrue = indicatorIdtrue;
    }

    public void setIndicatorIdfalse(int indicatorIdfalse) {
        this.indicatorIdfalse = indicatorIdfalse;
    }

    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    /**
     * views与list一一对应；每页的点击交给listener（可为null）。
     */
    public void setData(List<ImageView> views, ArrayList<ADInfo> list, ImageCycleViewListener listener, FinalBitmap fb) {
        this.infos = list;
        this.listener = listener;
        // fb must be assigned before copyOf runs below, because the copies load their images at
        // once.
        this.fb = fb;
        Context context = viewPager.getContext();

        // Copies the list so that adding the wraparound pages leaves the caller's list unchanged.
        pages = new ArrayList<>(views);
        int size = views.size();
        // Wraparound needs at least two images; a single image gets no copies and no cycling.
        if (isCycle && size > 1) {
            pages.add(0, copyOf(context, list.get(size - 1)));
            pages.add(copyOf(context, list.get(0)));
        }
        for (int i = 0; i < pages.size(); i++) {
            // Each page's click reports its real entry, so a copy page reports the same index as
            // the page it duplicates.
            final int realPosition = getRealPosition(i);
            pages.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        CycleViewPager.this.listener.onImageClick(infos.get(realPosition), realPosition, v);
                    }
                }
            });
        }

        indicatorLayout.removeAllViews();
        indicators = new ArrayList<>();
        int dotSize = dp(context, 8);
        int margin = dp(context, 3);
        // One dot per real image; copies get no dot.
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMargins(margin, 0, margin, 0);
            indicatorLayout.addView(dot, params);
            indicators.add(dot);
        }

        viewPager.setAdapter(new CyclePagerAdapter());
        // In cycle mode the pager starts on page 1, the first real image, not the leading copy.
        viewPager.setCurrentItem(isCycling() ? 1 : 0, false);
        // Page 0 and page 1 both map to real position 0, so the first dot is selected either way.
        selectIndicator(0);
    }

    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Existing callbacks are cleared first so that repeated calls never leave two timers
        // running.
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    public void setTime(int time) {
        this.time = time;
        // Restarts the timer so the new interval takes effect from now.
        setWheel(isWheel);
    }

    public void setIndicatorCenter() {
        indicatorLayout.setGravity(Gravity.CENTER);
    }

    public void setIndicatorGone() {
        indicatorLayout.setVisibility(View.GONE);
    }

    private boolean isCycling() {
        return pages.size() > infos.size();
    }

    private int getRealPosition(int page) {
        if (!isCycling()) {
            return page;
        }
        int size = infos.size();
        // With 3 images, page 0 maps to (0-1+3)%3 = 2, page 1 maps to 0, and page 4 maps to
        // (4-1+3)%3 = 0.
        return (page - 1 + size) % size;
    }

    private void selectIndicator(int realPosition) {
        for (int i = 0; i < indicators.size(); i++) {
            indicators.get(i).setImageResource(i == realPosition ? indicatorIdtrue : indicatorIdfalse);
        }
    }

    private ImageView copyOf(Context context, ADInfo info) {
        ImageView imageView = ViewFactory.getImageView(context, info.getUrl());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        fb.display(imageView, info.getUrl());
        return imageView;
    }

    private static int dp(Context context, int dp) {
        // Adds 0.5 before truncating to round to the nearest pixel, for example 3dp at density 1.5
        // gives 4.5+0.5 = 5px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CyclePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages are built once and reused; destroyItem only detaches them, so the same
            // ImageView comes back here.
            ImageView imageView = pages.get(position);
            boolean isCopy = isCycling() && (position == 0 || position == pages.size() - 1);
            ADInfo info = infos.get(getRealPosition(position));
            // The load flag lives on ADInfo, so a page destroyed and recreated while scrolling
            // does not request its image again; copies are skipped because copyOf already loaded
            // them.
            if (!isCopy && !info.isLoadImage()) {
                fb.display(imageView, info.getUrl());
                info.setLoadImage(true);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
