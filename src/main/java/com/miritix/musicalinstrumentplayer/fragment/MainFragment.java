/*
 * Builds the home screen's category tabs and a ViewPager with one MainListFragment per tab.
 * initNavs resets the state, adds a fixed first tab with cat_id 0 and requests the categories. The
 * NAVS reply appends one tab text and one list entry per category, and initViewPager then builds
 * the pages from list. Tab taps and page selection stay in step through textViews, whose order
 * matches list and the pages. Closing the instrument selection dialog sends the chosen ids, and a
 * successful reply runs initNavs again, rebuilding tabs and pages.
 */
package com.miritix.musicalinstrumentplayer.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.pub.base.MyFragmentBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.dialog.InstrumentSelectionDialog;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.NavsResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends MyFragmentBase {
    private LinearLayout navsLayout;//切换导航栏布局
    /**
     * Same order as list and the pager pages, so an index valid in one is valid in the others.
     */
    private ArrayList<TextView> textViews = new ArrayList<>();//导航栏列表

    private ViewPager mViewPager;

    /**
     * Index of the selected page; onNavChange uses it to pick the highlighted text.
     */
    private int current;

    private int red, black;

    /**
     * Index 0 is always the local first entry, and server categories follow in reply order.
     */
    private ArrayList<NavsResult.DataBean> list = new ArrayList<>();
    private InstrumentSelectionDialog selectionDialog;


    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_main, null);
        ViewTools.setViewClickListener(view, R.id.add_layout, this);
        ViewTools.setViewClickListener(view, R.id.shop_text, this);
        ViewTools.setViewClickListener(view, R.id.search_layout, this);

        navsLayout = view.findViewById(R.id.navs_layout);

        mViewPager = view.findViewById(R.id.viewpager);
        mViewPager.setOffscreenPageLimit(2);

        red = getResources().getColor(R.color.theme_red);
        black = getResources().getColor(R.color.theme_black3);

        selectionDialog = new InstrumentSelectionDialog(getActivity());
        // Closing the dialog both hides it and submits the current selection, even when nothing
        // changed.
        selectionDialog.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionDialog.dismiss();
                String ids = selectionDialog.getSelectIds();
                showDialog();
                connect.selectInstrument(ids, MainFragment.this);
            }
        });

        initNavs();
        setReViewAble(true);
        return view;
    }


    /**
     * 初始化导航栏
     */
    private void initNavs() {
        // Everything is cleared because this also runs after a selection change and rebuilds the
        // tabs from nothing.
        current = 0;
        // Uses a new list rather than clear(), so the previous pager adapter keeps the list it
        // captured.
        list = new ArrayList<>();
        textViews.clear();
        navsLayout.removeAllViews();

        NavsResult.DataBean bean = new NavsResult.DataBean();
        bean.setCat_id(0);
        bean.setCat_name("热门");
        list.add(bean);

        addNav("热门", true);

        showDialog();
        connect.getNavs(this);
    }

    private void initViewPager() {
        final ArrayList<Fragment> mFragments = new ArrayList<>();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            NavsResult.DataBean dataBean = list.get(i);
            MainListFragment listFragment = new MainListFragment();
            // The first page requests recommended items; every other page requests its own
            // category id.
            if (i == 0) {
                listFragment.setIs_recommend(1);
            } else {
                listFragment.setCid(dataBean.getCat_id());
            }
            mFragments.add(listFragment);
        }

        // Captured so the adapter keeps this list even after initNavs assigns a new one to the
        // field.
        final ArrayList<NavsResult.DataBean> navs = list;
        FragmentPagerAdapter mFragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Pages are found again by this id, so after a new choice a tab gets its own
                // category's page rather than the one that held its position before.
                return navs.get(position).getCat_id();
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        };
        mViewPager.setAdapter(mFragmentPagerAdapter);
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                onNavChange();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // initViewPager runs after every reload, so old listeners are removed to stop them from
        // stacking up.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(listener);
    }

    private void addNav(String text, boolean isFirstNav) {
        final TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.textview_nav, null);
        textView.setText(text);
        navsLayout.addView(textView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        // Only the first tab starts highlighted and uses the smaller left margin.
        if (isFirstNav) {
            params.leftMargin = (int) getResources().getDimension(R.dimen.x24);
            textView.setTextColor(red);
        } else {
            params.leftMargin = (int) getResources().getDimension(R.dimen.x54);
            textView.setTextColor(black);
        }
        params.gravity = Gravity.CENTER_VERTICAL;


        textViews.add(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finds this tab's index by scanning textViews; setCurrentItem then fires
                // onPageSelected, which recolours the tabs.
                int item = 0;
                int size = textViews.size();
                for (int j = 0; j < size; j++) {
                    TextView mTextView = textViews.get(j);
                    if (mTextView.equals(textView)) {
                        item = j;
                        break;
                    }
                }
                mViewPager.setCurrentItem(item);
            }
        });
    }

    /**
     * 导航栏的切换到改变
     */
    private void onNavChange() {
        // Resets every text to black, then marks current red; current must be a valid index in
        // textViews.
        for (TextView textView : textViews) {
            textView.setTextColor(black);
        }
        textViews.get(current).setTextColor(red);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                entrance.toImfSearchActivity();
                break;

            case R.id.shop_text:
                entrance.toShopActivity();
                break;

            case R.id.add_layout:
                selectionDialog.show();
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.NAVS:
                dismissDialog();
                try {
                    NavsResult navsResult = AutoParseUtil.getParseResult(result, NavsResult.class);
                    // Tab texts are added before the entries join list, and both follow reply
                    // order, so the two stay aligned.
                    if (navsResult.getCode() == 1) {
                        List<NavsResult.DataBean> data = navsResult.getData();
                        for (NavsResult.DataBean dataBean : data) {
                            addNav(dataBean.getCat_name(), false);
                        }
                        list.addAll(data);
                    }

                    // Runs even when code is not 1, which gives a pager with only the first tab.
                    initViewPager();
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;

            case MConnect.SELECT_INSTRUMENT:
                dismissDialog();
                try {
                    MResult2 result2 = AutoParseUtil.getParseResult(result, MResult2.class);
                    // Only a successful reply rebuilds the tabs; otherwise the current tabs and
                    // pages stay.
                    if (result2.getCode() == 1) {
                        initNavs();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        super.success(requestCode, result);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
