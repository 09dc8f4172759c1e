/*
 * Two tab pages, both FocusFragment instances told apart by type 1 and type 2, are shown in a
 * ViewPager with an underline image that follows the swipe and a highlighted tab title.
 * currentIndex is read from the launching bundle and picks the starting tab. It is then shared by
 * the underline setup, the page listener and the title colors. Tapping a title moves the pager.
 * When either fragment reports success through OnSuccessListener, both lists are refreshed.
 */
package com.miritix.musicalinstrumentplayer.activity.my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.fragment.FocusFragment;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnSuccessListener;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

/**
 * 我的关注/粉丝
 */

public class MyFocusActivity extends MyActivityBase implements OnSuccessListener {

    private ViewPager mViewPager;
    /**
     * Holds 0 or 1; onPageSelected updates it, and onPageScrolled reads it to choose the slide
     * formula.
     */
    private int currentIndex;
    private ImageView mTabLine;// 动画图片
    /**
     * This one LayoutParams object is changed in place and set again on each move.
     */
    private RelativeLayout.LayoutParams lp;

    /**
     * Number of tabs; the underline width is the row width divided by this.
     */
    private int itemSize = 2;
    /**
     * Taken from the x340 dimension, not measured from the device.
     */
    private int screenWidth;

    private int purple;
    private int black;

    private FocusFragment focusFragment = new FocusFragment();
    private FocusFragment fansFragment = new FocusFragment();

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_focus);

        currentIndex = bundle.getInt("current");
    }

    @Override
    public void initModule() {
        setBackBtn();

        ViewTools.setViewClickListener(this, R.id.focus_text, this);
        ViewTools.setViewClickListener(this, R.id.fans_text, this);

        mViewPager = findViewById(R.id.viewpager);
        // With only two pages, this keeps both fragments attached while either is shown.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initData() {
        purple = getResources().getColor(R.color.theme_purple);
        black = getResources().getColor(R.color.theme_black3);
        initTabLine();
        initViewPager();
    }

    private void initTabLine() {
        mTabLine = findViewById(R.id.tab_line);

        // If x340 resolves to 340 px, each tab slot and the underline are 170 px wide.
        screenWidth = (int) getResources().getDimension(R.dimen.x340);

        lp = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
        lp.width = screenWidth / itemSize;
        // Starting on tab 1 moves the underline to 1 * 170 = 170; for tab 0 the margin set in the
        // layout is kept.
        if (currentIndex == 1) {
            lp.leftMargin = currentIndex * (screenWidth / itemSize);
        }
        mTabLine.setLayoutParams(lp);
    }

    private void initViewPager() {
        // Type 1 goes with the focus_text tab (index 0) and type 2 with fans_text (index 1).
        focusFragment.type = 1;
        fansFragment.type = 2;
        focusFragment.setOnSuccessListener(this);
        fansFragment.setOnSuccessListener(this);
        //将两个Fragment加入到集合中
        final ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(focusFragment);
        mFragments.add(fansFragment);
        //适配器
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        //为ViewPager设置页面左右滑动监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                //总共有三种状态(0,1,2) 1：正在拖动 2：正在滑向目标页 0：空闲
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //positionOffset:从0-1变化
                if (currentIndex == 0 && position == 0) {
                    // Dragging from page 0 toward page 1: positionOffset grows from 0 to 1, so
                    // margin = 170 * offset, for example 85 at 0.5.
                    toRight(lp, positionOffset);
                } else if (currentIndex == 1 && position == 0) {
                    // On page 1, a swipe back reports position 0 with the offset falling from 1 to
                    // 0. Margin = 170 + 170 * (offset - 1), for example 0.25 gives 42. Both
                    // formulas give 170 * offset, so the line does not jump when onPageSelected
                    // flips currentIndex mid-swipe.
                    toLeft(lp, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The listener is added before setCurrentItem below, so a start on tab 1 also
                // passes through here.
                currentIndex = position;
                onTextChange();
            }

        });
        // Tab 0 is the pager's default page, so only tab 1 needs an explicit jump.
        if (currentIndex != 0) {
            mViewPager.setCurrentItem(currentIndex);
        }
    }

    private void toRight(RelativeLayout.LayoutParams lp, float positionOffset) {
        lp.leftMargin = (int) (currentIndex * (screenWidth / itemSize) + (screenWidth / itemSize) * positionOffset);
        mTabLine.setLayoutParams(lp);
    }

    private void toLeft(RelativeLayout.LayoutParams lp, float positionOffset) {
        lp.leftMargin = (int) (currentIndex * (screenWidth / itemSize) + (screenWidth / itemSize) * (positionOffset - 1));
        mTabLine.setLayoutParams(lp);
    }

    private void onTextChange() {
        // Both titles are reset to black first, so only the selected one ends up purple.
        ViewTools.setTextViewTextColor(this, R.id.focus_text, black);
        ViewTools.setTextViewTextColor(this, R.id.fans_text, black);
        switch (currentIndex) {
            case 0:
                ViewTools.setTextViewTextColor(this, R.id.focus_text, purple);
                break;
            case 1:
                ViewTools.setTextViewTextColor(this, R.id.fans_text, purple);
                break;
        }
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.focus_text:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.fans_text:
                mViewPager.setCurrentItem(1);
                break;
        }
        // The base click handling still runs after the tab switch.
        super.onClick(v);
    }

    @Override
    public void onSuccess() {
        // A change reported by one list reloads both, since an action in one tab can affect the
        // other.
        focusFragment.onRefresh();
        fansFragment.onRefresh();
    }
}
