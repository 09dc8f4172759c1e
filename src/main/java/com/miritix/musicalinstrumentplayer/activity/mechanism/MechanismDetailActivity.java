/*
 * Shows one organization's profile: a header filled from the detail response, a follow button, an
 * image banner, and four fixed fragment pages in a ViewPager under four tab labels with a sliding
 * underline. The id string from the bundle drives both the detail and banner requests. The detail
 * response also stores the numeric uId that the follow button sends. Each page change recolours
 * the labels, snaps the underline to currentIndex times a quarter of the screen width, and sets
 * the pager's height to the one the selected fragment reports. A successful follow request fetches
 * the detail again, so the header and button text refresh.
 */
package com.miritix.musicalinstrumentplayer.activity.mechanism;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import banner.ADInfo;
import banner.BannerUtils;

import com.miritix.musicalinstrumentplayer.R;
import com.miritix.musicalinstrumentplayer.fragment.HonorFragment;
import com.miritix.musicalinstrumentplayer.fragment.ImfDeliveryFragment;
import com.miritix.musicalinstrumentplayer.fragment.StudentVideoFragment;
import com.miritix.musicalinstrumentplayer.fragment.TeacherIntroduceFragment;
import com.miritix.musicalinstrumentplayer.pub.base.MyActivityBase;
import com.miritix.musicalinstrumentplayer.pub.connect.MConnect;
import com.miritix.musicalinstrumentplayer.pub.mInterface.OnTotalHeightMeasureCallback;
import com.miritix.musicalinstrumentplayer.pub.result.BannerResult;
import com.miritix.musicalinstrumentplayer.pub.result.MResult2;
import com.miritix.musicalinstrumentplayer.pub.result.MechanismDetailResult;
import com.kira.kiralibrary.tools.AutoParseUtil;
import com.kira.kiralibrary.tools.UsualTools;
import com.kira.kiralibrary.tools.ViewTools;

import java.util.ArrayList;
import java.util.List;

public class MechanismDetailActivity extends MyActivityBase {

    /**
     * Number of tabs, matching the four fragments in initViewPager. The underline width and its
     * offsets are the screen width divided by this value.
     */
    private int itemSize = 4;
    /**
     * Layout params of the underline, shared by onTextChange, toRight and toLeft, which each
     * change leftMargin and then reapply them.
     */
    private RelativeLayout.LayoutParams lp;
    private ImageView mTabLine;
    private int screenWidth;
    private int black;
    private int purple;
    private ViewPager mViewPager;
    private int currentIndex;
    /**
     * The fragments are created with the activity, and these same instances go into the pager
     * list, so their heights can be read here on page changes.
     */
    private ImfDeliveryFragment imfDeliveryFragment = new ImfDeliveryFragment();
    private StudentVideoFragment studentVideoFragment = new StudentVideoFragment();
    private TeacherIntroduceFragment teacherIntroduceFragment = new TeacherIntroduceFragment();
    private HonorFragment honorFragment = new HonorFragment();
    private String id;
    /**
     * Stays 0 until a detail response sets it; while it is 0, the follow button does nothing.
     */
    private int uId;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mechniam_detail);
        id = bundle.getString("id");
    }

    @Override
    public void initModule() {
        setBackBtn();
        setMyTitle("机构详情");
        initTabLine();
        mViewPager = findViewById(R.id.viewpager);
        // A limit of 4 with four pages keeps every page attached once it has been created.
        mViewPager.setOffscreenPageLimit(4);
        ViewTools.setViewClickListener(this, R.id.student_text, this);
        ViewTools.setViewClickListener(this, R.id.teacher_text, this);
        ViewTools.setViewClickListener(this, R.id.honor_text, this);
        ViewTools.setViewClickListener(this, R.id.imf_text, this);
        ViewTools.setViewClickListener(this, R.id.focus_btn, this);
    }

    private void initTabLine() {
        black = getResources().getColor(R.color.theme_black3);
        purple = getResources().getColor(R.color.theme_purple);
        mTabLine = findViewById(R.id.tab_line);
        screenWidth = UsualTools.getScreenWidth(this);
        lp = (RelativeLayout.LayoutParams) mTabLine.getLayoutParams();
        // For example, a 1080 px wide screen gives a 270 px underline.
        lp.width = screenWidth / itemSize;
        mTabLine.setLayoutParams(lp);
    }

    @Override
    public void initData() {
        // The pager and its listener are set up before the requests are sent.
        initViewPager();

        showDialog();
        connect.getMechanismDetail(id, this);
        connect.getMechanismBanner(id, this);
    }

    private void initViewPager() {
        final ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(imfDeliveryFragment);
        mFragments.add(studentVideoFragment);
        mFragments.add(teacherIntroduceFragment);
        mFragments.add(honorFragment);
        removeRestoredPages(R.id.viewpager);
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
                currentIndex = position;
                onTextChange();
                // fit the pager height to the selected page; measure later if not yet measured
                switch (position) {
                    case 0:
                        // Page 0 reads its totalHeight field directly, with no delayed
                        // measurement; that fragment also pushes its height through the callback
                        // registered in setSpecialListener.
                        setViewPagerHeight(imfDeliveryFragment.totalHeight);
                        break;
                    case 1:
                        if (studentVideoFragment.isHasItem()) {
                            // A height of 0 means not measured yet, so measurement waits 200 ms on
                            // the main thread before the height is applied. A fragment with no
                            // items collapses the pager to 0 instead.
                            if (studentVideoFragment.getTotalHeight() == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        studentVideoFragment.measureTotalHeight();
                                        setViewPagerHeight(studentVideoFragment.getTotalHeight());
                                    }
                                }, 200);
                            } else {
                                setViewPagerHeight(studentVideoFragment.getTotalHeight());
                            }
                        } else {
                            setViewPagerHeight(0);
                        }
                        break;
                    case 2:
                        if (teacherIntroduceFragment.isHasItem()) {
                            if (teacherIntroduceFragment.getTotalHeight() == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        teacherIntroduceFragment.measureTotalHeight();
                                        setViewPagerHeight(teacherIntroduceFragment.getTotalHeight());
                                    }
                                }, 200);
                            } else {
                                setViewPagerHeight(teacherIntroduceFragment.getTotalHeight());
                            }
                        } else {
                            setViewPagerHeight(0);
                        }
                        break;
                    case 3:
                        if (honorFragment.isHasItem()) {
                            if (honorFragment.getTotalHeight() == 0) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        honorFragment.measureTotalHeight();
                                        setViewPagerHeight(honorFragment.getTotalHeight());
                                    }
                                }, 200);
                            } else {
                                setViewPagerHeight(honorFragment.getTotalHeight());
                            }
                        } else {
                            setViewPagerHeight(0);
                        }
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Places the underline part of the way toward the next tab. The tab width is integer-divided
     * first: with a 1080 px screen the tab is 270 px, so currentIndex 1 and offset 0.5 give 135 +
     * 270 = 405. The change is posted through a Handler, so it runs on a later pass of the calling
     * thread's looper.
     */
    private void toRight(final RelativeLayout.LayoutParams lp, final float positionOffset) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                lp.leftMargin = (int) (positionOffset * (screenWidth / itemSize) + currentIndex * (screenWidth / itemSize));
                mTabLine.setLayoutParams(lp);
            }
        });
    }

    /**
     * The mirror of toRight, measured back from currentIndex: with 270 px tabs, currentIndex 2 and
     * offset 0.5 give -135 + 540 = 405, the same point as the rightward example.
     */
    private void toLeft(final RelativeLayout.LayoutParams lp, final float positionOffset) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                lp.leftMargin = (int) (-(1 - positionOffset) * (screenWidth / itemSize) + currentIndex * (screenWidth / itemSize));
                mTabLine.setLayoutParams(lp);
            }
        });
    }

    /**
     * Resets all four labels to black and then colours only the label at currentIndex. The
     * underline snaps to currentIndex times the tab width, so index 3 on a 1080 px screen gives a
     * margin of 810.
     */
    private void onTextChange() {
        ViewTools.setTextViewTextColor(this, R.id.imf_text, black);
        ViewTools.setTextViewTextColor(this, R.id.student_text, black);
        ViewTools.setTextViewTextColor(this, R.id.teacher_text, black);
        ViewTools.setTextViewTextColor(this, R.id.honor_text, black);
        switch (currentIndex) {
            case 0:
                ViewTools.setTextViewTextColor(this, R.id.imf_text, purple);
                break;
            case 1:
                ViewTools.setTextViewTextColor(this, R.id.student_text, purple);
                break;
            case 2:
                ViewTools.setTextViewTextColor(this, R.id.teacher_text, purple);
                break;
            case 3:
                ViewTools.setTextViewTextColor(this, R.id.honor_text, purple);
                break;
        }
        lp.leftMargin = currentIndex * (screenWidth / itemSize);
        mTabLine.setLayoutParams(lp);
    }

    @Override
    public void setSpecialListener() {
        // The first fragment reports its measured height here, and that height is applied to the
        // pager straight away.
        imfDeliveryFragment.setOnTotalHeightMeasureCallback(new OnTotalHeightMeasureCallback() {
            @Override
            public void onTotalHeightMeasure(int height) {
                setViewPagerHeight(height);
            }
        });
    }

    /**
     * The height is set in pixels through the pager's RelativeLayout params; 0 collapses the
     * pager.
     */
    private void setViewPagerHeight(int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        params.height = height;
        mViewPager.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imf_text:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.student_text:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.teacher_text:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.honor_text:
                mViewPager.setCurrentItem(3);
                break;
            case R.id.focus_btn:
                // The stored organization id is sent with two fixed arguments of 1. When uId is 0,
                // the early return also skips super.onClick.
                if (uId != 0) {
                    showDialog();
                    connect.focusAuthor(uId, 1, 1, this);
                } else {
                    return;
                }
                break;
        }
        super.onClick(v);
    }

    @Override
    public void success(int requestCode, String result) {
        switch (requestCode) {
            case MConnect.MECHANISM_DETAIL:
                dismissDialog();
                try {
                    // This response dismisses the shared dialog; the banner branch leaves it open.
                    MechanismDetailResult parseResult = AutoParseUtil.getParseResult(result, MechanismDetailResult.class);
                    if (parseResult.getCode() == 1) {
                        MechanismDetailResult.DataBean data = parseResult.getData();
                        fb.display(findViewById(R.id.head_img), "http://images.example" + data.getImgurl());
                        ViewTools.setStringToTextView(this, R.id.name_text, data.getOrganization_name());
                        ViewTools.setStringToTextView(this, R.id.phone_text, "电话：" + data.getPhone());
                        ViewTools.setStringToTextView(this, R.id.address_text, "地址：" + data.getOrganization_address());
                        ViewTools.setStringToTextView(this, R.id.fans_text, data.getFans_number() + "\n粉丝");
                        // A value of 1 selects one button text, and any other value selects the
                        // other.
                        if (data.getIs_follow() == 1) {
                            ViewTools.setStringToButton(this, R.id.focus_btn, "已关注");
                        } else {
                            ViewTools.setStringToButton(this, R.id.focus_btn, "关注");
                        }
                        // uId is stored last, so if an exception occurs earlier in this block, it
                        // keeps its previous value.
                        uId = data.getOrganization_id();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.MECHANISM_BANNER:
                try {
                    BannerResult parseResult = AutoParseUtil.getParseResult(result, BannerResult.class);
                    if (parseResult.getCode() == 1) {
                        List<BannerResult.DataBean> adList = parseResult.getData();
                        ArrayList<ADInfo> list = new ArrayList<>();
                        // One banner entry is built per returned item, each with its image path
                        // added to a fixed host prefix.
                        for (BannerResult.DataBean bean : adList) {
                            ADInfo adInfo = new ADInfo();
                            adInfo.setUrl("http://images.example" + bean.getImage());
                            adInfo.setLoadImage(false);
                            list.add(adInfo);
                        }
                        BannerUtils.setBanner(this, list, null, fb, true, R.drawable.white_circle, R.drawable.grey_circle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showDataErrorToast();
                }
                break;
            case MConnect.FOCUS_AUTHOR:
                dismissDialog();
                try {
                    MResult2 parseResult = AutoParseUtil.getParseResult(result, MResult2.class);
                    // The server message is shown whatever the code. Only code 1 shows the dialog
                    // again and refetches the detail, which dismisses the dialog when it arrives.
                    showShortToast(parseResult.getMsg());
                    if (parseResult.getCode() == 1) {
                        showDialog();
                        connect.getMechanismDetail(id, this);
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
}
