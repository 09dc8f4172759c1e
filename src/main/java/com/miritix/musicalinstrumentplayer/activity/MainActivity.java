/*
 * Hosts five tab fragments in a ViewPager, with a row of text tabs whose colour marks the current
 * page. Tapping a tab or swiping the pager keeps the two in step. One map location client, started
 * after the pager is set up, sends each location update to the nearby and profile fragments.
 * Results of screens started from here are handed to every fragment.
 */
package com.miritix.musicalinstrumentplayer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.kira.kiralibrary.tools.ViewTools;
import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.fragment.CareFragment;
import com.miritix.musicalinstrumentplayer.fragment.MainFragment;
import com.miritix.musicalinstrumentplayer.fragment.MatchFragment;
import com.miritix.musicalinstrumentplayer.fragment.MyFragment;
import com.miritix.musicalinstrumentplayer.fragment.NearbyFragment;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;

/**
 * The launcher: the five tabs (home, nearby, contests, follows, me) in a ViewPager with a bottom
 * tab bar. It hands each location fix to the tabs that use it, and passes results on to the tabs.
 */
public class MainActivity extends MyActivityBase implements AMapLocationListener {

    /**
     * Tab ids in the same order as fragments; a tab's index is its pager position, so both arrays
     * must stay aligned.
     */
    private static final int[] TABS = {R.id.home_text, R.id.nearby_text, R.id.match_text, R.id.care_text, R.id.my_text};
    private ViewPager mViewPager;
    /**
     * These two fragments are also kept in fields so location updates can reach them directly.
     */
    private NearbyFragment nearbyFragment = new NearbyFragment();
    private MyFragment myFragment = new MyFragment();
    private Fragment[] fragments = {new MainFragment(), nearbyFragment, new MatchFragment(), new CareFragment(), myFragment};
    private AMapLocationClient locationClient;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initModule() {
        for (int id : TABS) {
            ViewTools.setViewClickListener(this, id, this);
        }
        mViewPager = findViewById(R.id.viewpager);
        // A limit as large as the tab count keeps every tab fragment alive after it is first
        // created.
        mViewPager.setOffscreenPageLimit(TABS.length);
    }

    @Override
    public void initData() {
        removeRestoredPages(R.id.viewpager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setViewChange(position);
            }
        });
        // Colours the first tab, since onPageSelected does not fire for the initial page.
        setViewChange(0);
        // The location client is created only here, so onDestroy relies on initData having run.
        locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    private void setViewChange(int current) {
        for (int i = 0; i < TABS.length; i++) {
            // The current tab gets the purple colour and every other tab gets grey.
            ViewTools.setTextViewTextColor(this, TABS[i], getResources().getColor(i == current ? R.color.theme_purple : R.color.theme_grey8));
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        nearbyFragment.onLocationChanged(aMapLocation);
        myFragment.onLocationChanged(aMapLocation);
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                // Moves the pager only; the page-change listener then recolours the tabs.
                mViewPager.setCurrentItem(i);
            }
        }
        super.onClick(v);
    }

    /**
     * Screens opened from a tab report to this activity; each tab picks its own request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (Fragment fragment : fragments) {
            // Every fragment receives every result, so each one must ignore request codes that are
            // not its own.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        locationClient.onDestroy();
        super.onDestroy();
    }
}
