/*
 * Lists the works entered in one match, with one tab and one pager page for each group returned by
 * the server. match_id and group_id come from the bundle and drive a single works-list request. On
 * a code-1 response, each group gets a nav view showing its name and age range, plus a
 * WorksFragment bound to the group's id. Both are added in list order, so tab i and page i always
 * refer to the same group. Tapping a tab moves the pager, and selecting a page restyles the tabs
 * through currentIndex. A RESULT_OK coming back from the player screen is passed on as this
 * screen's own result.
 */
package com.miritix.musicalinstrumentplayer.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.fragment.WorksFragment;
import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.result.WorksResult;
import com.kira.kiralibrary.tools.MGson;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class WholeWorksActivity extends MyActivityBase {

    /**
     * Colours are resolved in initData before the request is sent, so they are ready when success
     * builds the tabs. purple marks the selected tab; grey1 and grey2 colour an unselected tab's
     * name and age text.
     */
    private int purple;
    private int grey1;
    private int grey2;
    private ViewPager mViewPager;
    private LinearLayout navLayouts;
    /**
     * Index of the selected page, which is also the index of its view in navLayouts. It starts at
     * 0, matching the first tab being highlighted when it is built.
     */
    private int currentIndex;
    private String id;
    private int match_id;
    private int group_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        match_id = bundle.getInt("match_id");
        group_id = bundle.getInt("group_id");
        setContentView(R.layout.activity_whole_works);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("已参赛作品");
        mViewPager = findViewById(R.id.viewpager);
        navLayouts = findViewById(R.id.nav_layouts);
    }

    @Override
    public void initData() {
        grey1 = getResources().getColor(R.color.theme_grey4);
        grey2 = getResources().getColor(R.color.theme_grey8);
        purple = getResources().getColor(R.color.theme_purple);

        showDialog();
        // The reply comes back through success under WORKS_LIST.
        connect.getWorksList(match_id, group_id, 0, this);
    }

    private void initViewPager(final ArrayList<Fragment> mFragments) {
        // The adapter serves the fixed list built in success, so the page count equals the group
        // count.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentIndex must be updated before onTextChange, which reads it.
                currentIndex = position;
                onTextChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets every tab to the unselected style, then highlights the tab at currentIndex. It relies
     * on navLayouts holding exactly one child per page. For example, with three groups and page 2
     * selected, tabs 0 and 1 turn grey with no underline, and tab 2 turns purple with its
     * underline shown.
     */
    private void onTextChange() {
        int size = navLayouts.getChildCount();
        for (int i = 0; i < size; i++) {
            View view = navLayouts.getChildAt(i);
            ViewTools.setTextViewTextColor(view, R.id.nav_text, grey1);
            ViewTools.setTextViewTextColor(view, R.id.nav_more_text, grey2);
            ViewTools.setGone(view, R.id.tab_line);
        }
        View view = navLayouts.getChildAt(currentIndex);
        ViewTools.setTextViewTextColor(view, R.id.nav_text, purple);
        ViewTools.setTextViewTextColor(view, R.id.nav_more_text, purple);
        ViewTools.setVisible(view, R.id.tab_line);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.WORKS_LIST:
                dismissDialog();
                try {
                    WorksResult parseResult = MGson.fromJson(result, WorksResult.class);
                    if (parseResult.getCode() == 1) {
                        final ArrayList<Fragment> mFragments = new ArrayList<>();
                        int i = 0;
                        for (WorksResult.DataBean.GroupListBean groupListBean : parseResult.getData().getGroup_list()) {
                            // A final copy of the loop counter, because the click listener below
                            // needs a fixed index for this tab.
                            final int groupIndex = i;
                            i++;
                            // Inflated with no parent, so addView gives the view the
                            // LinearLayout's default params, which the cast below relies on.
                            View view = getLayoutInflater().inflate(R.layout.layout_works_nav, null);
                            ViewTools.setStringToTextView(view, R.id.nav_text, groupListBean.getName());
                            ViewTools.setStringToTextView(view, R.id.nav_more_text, groupListBean.getMin_age() + "-" + groupListBean.getMax_age() + "岁");
                            // only the first tab starts highlighted
                            if (navLayouts.getChildCount() != 0) {
                                ViewTools.setGone(view, R.id.tab_line);
                                ViewTools.setTextViewTextColor(view, R.id.nav_text, grey1);
                                ViewTools.setTextViewTextColor(view, R.id.nav_more_text, grey2);
                            }
                            navLayouts.addView(view);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                            // A width of 0 with weight 1 shares the row equally; with four groups,
                            // each tab takes a quarter.
                            params.width = 0;
                            params.weight = 1.0f;
                            view.setLayoutParams(params);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mViewPager.setCurrentItem(groupIndex);
                                }
                            });
                            WorksFragment fragment = new WorksFragment();
                            fragment.setGroup_id(groupListBean.getId());
                            mFragments.add(fragment);
                        }
                        // The limit equals the page count, so every group's fragment stays alive
                        // once created; with three groups the limit is 3.
                        mViewPager.setOffscreenPageLimit(mFragments.size());
                        // The pager gets its adapter only after all tabs are added, so
                        // onTextChange finds a view at every page index.
                        initViewPager(mFragments);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
        }
        // The base handler runs for every request code after local handling.
        super.success(requestCode, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only PLAYER_CODE with RESULT_OK is passed on, as RESULT_OK to this screen's own caller.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ActivityEntrance.PLAYER_CODE:
                    setResult(RESULT_OK);
                    break;
            }
        }
        // The base class receives every result, including those not forwarded.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
