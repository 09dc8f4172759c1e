/*
 * Hosts two lists built from the same FocusFragment class, told apart by type 1 and type 2, in a
 * two-page ViewPager with a tab row above it. Taps on the two tab texts move the pager. Page
 * scrolling slides the underline mTabLine, and page selection recolours the tab texts. The
 * fragment registers itself as the success listener of both lists, so a change reported by either
 * one, or an OK result from the add-friend screen, reloads both lists. initTabLine must run before
 * initViewPager because the scroll callbacks reuse lp and screenWidth.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnSuccessListener;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class CareFragment extends MyFragmentBase implements OnSuccessListener {
    private View view;
    private ViewPager mViewPager;

    /**
     * Page index last reported by onPageSelected; the scroll math treats it as the page a drag
     * started from.
     */
    private int currentIndex;//当前的Tab
    private int white, white80;
    /**
     * Number of tabs; the underline width and each tab's offset are screenWidth divided by this.
     */
    private int itemSize = 2;//子项个数
    private ImageView mTabLine;//底部的线

    private int screenWidth;//Tab区域的宽

    /**
     * Shared with the scroll callbacks, which edit leftMargin on this same object and assign it
     * back to mTabLine.
     */
    private RelativeLayout.LayoutParams lp;//底部的线的布局参数
    /**
     * Kept as fields so initViewPager can set their type and listener and onSuccess can refresh
     * both lists directly.
     */
    private FocusFragment focusFragment = new FocusFragment();
    private FocusFragment fansFragment = new FocusFragment();

    @Override
    public View onCreateView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_care, null);
        ViewTools.setViewClickListener(view, R.id.focus_text, this);
        ViewTools.setViewClickListener(view, R.id.fans_text, this);

        ViewTools.setViewClickListener(view, R.id.add_img, this);

        mViewPager = view.findViewById(R.id.viewpager);
        // A limit of 2 covers both pages, so switching tabs does not destroy either list's page.
        mViewPager.setOffscreenPageLimit(2);

        white = getResources().getColor(R.color.theme_white);
        white80 = getResources().getColor(R.color.theme_white80);

        initTabLine();
        initViewPager();
        setReViewAble(true);
        return view;
    }

    /**
     * 初始化底部的线
     */
    private void initTabLine() {
        mTabLine = view.findViewById(R.id.tab_line);

        screenWidth = (int) getResources().getDimension(R.dimen.x340);
        lp = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
        // Example: if the tab area is 340 px, each of the two tabs and the line are 170 px wide.
        lp.width = screenWidth / itemSize;

        /**
         * 切换后底部线的初始位置设置
         */
        if (currentIndex == 1) {
            lp.leftMargin = currentIndex * (screenWidth / itemSize);
        }
        mTabLine.setLayoutParams(lp);
    }

    /**
     * 初始化ViewPager及其适配器
     */
    private void initViewPager() {
        // type decides which list each FocusFragment requests from the server, and it is copied
        // onto every loaded entry.
        focusFragment.type = 1;
        fansFragment.type = 2;

        focusFragment.setOnSuccessListener(this);
        fansFragment.setOnSuccessListener(this);
        final ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(focusFragment);
        mFragments.add(fansFragment);

        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);

        /**
         * ViewPager切换页面时的动画效果
         */
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                /**
                 * 利用currentIndex(当前所在页面)和position(下一个页面)以及offset来
                 * 设置mTabLine的左边界leftMargin。
                 */
                if (currentIndex == 0 && position == 0) {// 0->1
                    toRight(lp, offset);

                } else if (currentIndex == 1 && position == 0) {// 1 -> 0
                    toLeft(lp, offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Updated only when a page is selected, so during a drag currentIndex still names
                // the starting page.
                currentIndex = position;
                onTextChange();
            }


        };

        mViewPager.addOnPageChangeListener(listener);

    }

    /**
     * 切换到1页面
     */
    private void toRight(RelativeLayout.LayoutParams lp, float offset) {
        // Example with 170 px per tab: leaving page 0 at offset 0.5 gives 0 + 85 = 85, and the
        // margin reaches 170 at offset 1.
        lp.leftMargin = (int) ((currentIndex) * (screenWidth / itemSize) + ((screenWidth / itemSize) * (offset)));
        mTabLine.setLayoutParams(lp);
    }

    /**
     * 切换到0页面
     */
    private void toLeft(RelativeLayout.LayoutParams lp, float offset) {
        // Example with 170 px per tab: leaving page 1 at offset 0.5 gives 170 - 85 = 85, and
        // offset 0 gives 0, under the left tab.
        lp.leftMargin = (int) ((currentIndex) * (screenWidth / itemSize) - (screenWidth / itemSize) * (1 - offset));
        mTabLine.setLayoutParams(lp);
    }

    /**
     * Dims both tab texts first, then brightens only the one for currentIndex, so one text stays
     * highlighted.
     */
    private void onTextChange() {
        ViewTools.setTextViewTextColor(view, R.id.focus_text, white80);
        ViewTools.setTextViewTextColor(view, R.id.fans_text, white80);
        switch (currentIndex) {
            case 0:
                ViewTools.setTextViewTextColor(view, R.id.focus_text, white);
                break;
            case 1:
                ViewTools.setTextViewTextColor(view, R.id.fans_text, white);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The tab views were wired to this fragment in onCreateView; setCurrentItem then triggers
        // onPageSelected, which recolours the texts.
        switch (v.getId()) {
            case R.id.focus_text:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.fans_text:
                mViewPager.setCurrentItem(1);
                break;

            case R.id.add_img:
                entrance.toAddFriendActivity();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void onSuccess() {
        focusFragment.onRefresh();
        fansFragment.onRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than OK, and request codes other than ADD_FRIEND, leave the lists as they
        // are.
        if (resultCode == Activity.RESULT_OK) {//返回码为成功时
            switch (requestCode) {
                case ActivityEntrance.ADD_FRIEND:
                    onSuccess();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
