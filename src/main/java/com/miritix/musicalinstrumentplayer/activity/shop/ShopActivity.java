/*
 * Hosts the shop as two swipeable pages, the shop page at index 0 and the user's own page at index
 * 1, under a bottom tab bar and a cart icon. Tapping a tab moves the ViewPager. Each page change
 * updates the title and recolours the tabs through setViewChange, which reads currentIndex and the
 * purple and grey colours loaded in initData. The cart icon opens the shopping cart.
 */
package com.miritix.musicalinstrumentplayer.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.fragment.ShopFragment;
import com.miritix.musicalinstrumentplayer.fragment.ShopMyFragment;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;

public class ShopActivity extends MyActivityBase {

    private int currentIndex;
    private ViewPager mViewPager;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop);
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("商城");
        ViewTools.setViewClickListener(this, R.id.shop_layout, this);
        ViewTools.setViewClickListener(this, R.id.my_layout, this);
        ViewTools.setViewClickListener(this, R.id.shopping_cart_img, this);
        mViewPager = findViewById(R.id.viewpager);
        // Keeps up to two pages on each side alive, so with only two pages neither fragment's view
        // is dropped on a swipe.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void initData() {
        // Loaded before initViewPager, so the colours are set before any page change calls
        // setViewChange.
        purple = getResources().getColor(R.color.theme_purple);
        grey = getResources().getColor(R.color.theme_grey8);
        initViewPager();
    }

    private int purple, grey;
    /**
     * Each fragment is created once with the activity and reused by the adapter below.
     */
    private ShopFragment shopFragment = new ShopFragment();
    private ShopMyFragment myFragment = new ShopMyFragment();
    private void initViewPager() {
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(shopFragment);
        mFragments.add(myFragment);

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

        // The listener is added after setAdapter, and ViewPager calls onPageSelected only on a
        // change. So the first page's title comes from initModule and its tab colours from the
        // layout.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                if (currentIndex == 0) {
                    setMyTitle("商城");
                    ViewTools.setVisible(ShopActivity.this, R.id.shopping_cart_img);
                } else {
                    setMyTitle("我的");
                    // The cart icon is made visible on both pages.
                    ViewTools.setVisible(ShopActivity.this, R.id.shopping_cart_img);
                }
                setViewChange();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets both tabs to the grey, unselected look, then highlights the current one in purple.
     * For index 1, the my tab gets the my_true icon and purple text while the shop tab stays grey.
     * The shop icon is the same image in both states, and only its text colour changes.
     */
    private void setViewChange() {
        //当前ViewPager选中页
        //未选中时底部的颜色以及字体颜色
        ViewTools.setImageViewBackround(this, R.id.shop_img, R.mipmap.shop);
        ViewTools.setTextViewTextColor(this, R.id.shop_text, grey);
        ViewTools.setImageViewBackround(this, R.id.my_img, R.mipmap.my_false);
        ViewTools.setTextViewTextColor(this, R.id.my_text, grey);

        switch (currentIndex) {
            case 0:
                ViewTools.setImageViewBackround(this, R.id.shop_img, R.mipmap.shop);
                ViewTools.setTextViewTextColor(this, R.id.shop_text, purple);
                break;

            case 1:
                ViewTools.setImageViewBackround(this, R.id.my_img, R.mipmap.my_true);
                ViewTools.setTextViewTextColor(this, R.id.my_text, purple);
                break;

            default:
                break;
        }
    }

    @Override
    public void setSpecialListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_layout:
                // setCurrentItem fires onPageSelected only when the page actually changes, so
                // tapping the current tab changes nothing.
                mViewPager.setCurrentItem(1);
                break;
            case R.id.shopping_cart_img:
                entrance.toShoppingCartActivity();
                break;
            case R.id.shop_layout:
                mViewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
        super.onClick(v);
    }
}
