/*
 * Builds an auto-cycling image banner from a list of ADInfo entries and hands it to a
 * CycleViewPager fragment found under R.id.fragment_cycle. One overload looks the pager up through
 * an activity's support fragment manager and the other through a fragment's child fragment
 * manager; otherwise they prepare the banner the same way. Only the first entry's image is
 * displayed and flagged as loaded here; the FinalBitmap is passed on with the data.
 */
package banner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.miritix.musicalinstrumentplayer.R;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class BannerUtils {
    //activity用
    public static void setBanner(FragmentActivity context, ArrayList<ADInfo> mADdata, CycleViewPager.ImageCycleViewListener mAdCycleViewListener,
                                 FinalBitmap fb, boolean indicatorNeed, int indicatorIdtrue, int indicatorIdfalse) {
        // An empty list returns before any view is created or the pager is touched, so the pager
        // keeps whatever state it had.
        if (mADdata.size() == 0) {
            return;
        }
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < mADdata.size(); i++) {
            ImageView imageView = ViewFactory.getImageView(context, mADdata.get(i).getUrl());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only index 0 gets its image displayed and setLoadImage(true). Every other ImageView
            // is created with its URL but left with its loaded flag as it was.
            if (i == 0) {
                //只加载第一张图片
                fb.display(imageView, mADdata.get(i).getUrl());
                mADdata.get(i).setLoadImage(true);
            }
            views.add(imageView);
        }
        final CycleViewPager mCycleViewPager = (CycleViewPager) context.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_cycle);
        // If no fragment with that id exists, the views built above are discarded and nothing more
        // happens. The first image has still been requested into a view that is never shown.
        if (mCycleViewPager != null) {
            mCycleViewPager.setIndicatorIdfalse(indicatorIdfalse);//设置非小圆点
            mCycleViewPager.setIndicatorIdtrue(indicatorIdtrue);//设置小圆点
            mCycleViewPager.setCycle(true);
            // setData receives the views and the same mADdata list whose first entry was just
            // flagged. Wheel and interval are set after the data is in place.
            mCycleViewPager.setData(views, mADdata, mAdCycleViewListener, fb);
            mCycleViewPager.setWheel(true);
            mCycleViewPager.setTime(5000);
            mCycleViewPager.setIndicatorCenter();
            // The indicator ids are set above even when indicatorNeed is false. The indicator is
            // then hidden after the pager is configured.
            if (!indicatorNeed) {
                //不需要是小圆点
                mCycleViewPager.setIndicatorGone();
            }
        }
    }
    //fragment用
    public static void setBanner(Fragment fragment, ArrayList<ADInfo> mADdata, CycleViewPager.ImageCycleViewListener mAdCycleViewListener,
                                 FinalBitmap fb, boolean indicatorNeed, int indicatorIdtrue, int indicatorIdfalse) {
        if (mADdata.size() == 0) {
            return;
        }
        List<ImageView> views = new ArrayList<>();
        for (int i = 0; i < mADdata.size(); i++) {
            ImageView imageView = ViewFactory.getImageView(fragment.getContext(), mADdata.get(i).getUrl());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (i == 0) {
                //只加载第一张图片
                fb.display(imageView, mADdata.get(i).getUrl());
                mADdata.get(i).setLoadImage(true);
            }
            views.add(imageView);
        }
        // Unlike the activity overload, this one never calls setIndicatorCenter.
        final CycleViewPager mCycleViewPager = (CycleViewPager) fragment.getChildFragmentManager()
                .findFragmentById(R.id.fragment_cycle);
        if (mCycleViewPager != null) {
            mCycleViewPager.setIndicatorIdfalse(indicatorIdfalse);//设置非小圆点
            mCycleViewPager.setIndicatorIdtrue(indicatorIdtrue);//设置小圆点
            mCycleViewPager.setCycle(true);
            mCycleViewPager.setData(views, mADdata, mAdCycleViewListener, fb);
            mCycleViewPager.setWheel(true);
            mCycleViewPager.setTime(5000);
            if (!indicatorNeed) {
                //不需要是小圆点
                mCycleViewPager.setIndicatorGone();
            }
        }
    }
}
