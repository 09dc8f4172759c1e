/*
 * Robolectric tests that drive the nearby tab, the city picker, institution search, the
 * institution and teacher pages, following, and online sign-up through the real activities,
 * against the data held by TestTools.server(). Each test launches MainActivity through TestTools,
 * first logging in where a user is needed. It then moves between screens by clicking views and
 * picking up each newly started activity with TestTools.next. The private helpers chain: tab
 * selects a fragment, nearby waits on that tab's list, openInstitution taps a row in it, and
 * openTeacher continues from the institution page. Later tests reuse that same path. One test
 * edits the server's cities array directly to force a failure, and removes the edit before asking
 * again.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.kira.kiralibrary.view.XListView.XListView;
import com.miritix.musicalinstrumentplayer.activity.CityActivity;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.VideoActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.MechanismDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.MechanismSearchActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.ShowActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.SignUpOnlineActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.TeacherDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyCourseActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyFocusActivity;
import com.miritix.musicalinstrumentplayer.fragment.MyFragment;
import com.miritix.musicalinstrumentplayer.fragment.NearbyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MechanismTest {

    /**
     * Mobile passed to TestTools.loginAs by the tests that need a signed-in user; their follow and
     * sign-up results are then checked on that user's own screens.
     */
    private static final String USER = "13800001210";

    /** Shows the tab and returns its view. */
    private static View tab(MainActivity main, int tabText, Class<? extends Fragment> type) {
        // The click comes first so that the wanted tab is the shown one. The search then returns
        // the view of the first attached fragment of the given type, and fails the test if there
        // is none.
        main.findViewById(tabText).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** The nearby tab of a fresh start, once its list holds the institution (or, null, at once). */
    private static View nearby(MainActivity main, String shown) {
        View tab = tab(main, R.id.nearby_text, NearbyFragment.class);
        // the tab asks again every 500 ms until the first fix is in: let that time pass
        TestTools.waitFor("the nearby list", () -> {
            // Each check moves the main looper's clock forward by 100 ms, so delayed retries get
            // to run. When shown is null, the first check succeeds after that single step.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return shown == null || TestTools.texts(tab).contains(shown);
        });
        return tab;
    }

    /** The institution names the list shows, in order. */
    private static List<String> names(View list) {
        List<String> names = new ArrayList<>();
        // Only direct children are read, which are the rows currently laid out. Children without a
        // name_text view are skipped, so the result lists the visible names in child order.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            TextView name = ((ViewGroup) list).getChildAt(i).findViewById(R.id.name_text);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Taps the row (item_layout) under the view that shows the text. */
    private static boolean tapRow(View view, String text) {
        // Depth-first search. A matching item_layout is clicked and ends the search; otherwise
        // each child is tried in order, and the first successful click stops the walk. The result
        // is false when nothing matches, and callers assert on it.
        if (view.getId() == R.id.item_layout && TestTools.texts(view).contains(text)) {
            return view.performClick();
        }
        // The instanceof test in the loop condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapRow(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** From the start: nearby → 星海琴行's page, loaded. */
    private static MechanismDetailActivity openInstitution(MainActivity main) {
        // The list must first show an entry of the located city, which proves it has loaded,
        // before the target row is tapped. Waiting for the phone line on the new page marks the
        // detail as loaded.
        assertTrue(tapRow(nearby(main, "古韵民乐坊").findViewById(R.id.listview), "星海琴行"));
        MechanismDetailActivity detail = TestTools.next(main, MechanismDetailActivity.class);
        TestTools.waitForText(detail, "电话：020-83330001");
        return detail;
    }

    /** From the start: 星海琴行's teachers tab → 陈静's page, loaded. */
    private static TeacherDetailActivity openTeacher(MainActivity main) {
        MechanismDetailActivity detail = openInstitution(main);
        // Switching to the teachers tab starts their load. The grid reaching exactly two children
        // marks the list as arrived before a row is tapped.
        detail.findViewById(R.id.teacher_text).performClick();
        GridView grid = detail.findViewById(R.id.gridview);
        TestTools.waitFor("the teachers", () -> grid.getChildCount() == 2);
        assertTrue(tapRow(grid, "陈静"));
        TeacherDetailActivity teacher = TestTools.next(detail, TeacherDetailActivity.class);
        TestTools.waitForText(teacher, "教师个人简介：\n星海音乐学院钢琴系毕业，执教十年。");
        return teacher;
    }

    /**
     * The position serves as the child index and also as the id. This picks the intended row only
     * while the first child is position 0, that is, while the list is not scrolled.
     */
    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void nearbyListsLocatedCityNearestFirstThenThePickedCity() throws Exception {
        MainActivity main = TestTools.launch();
        View tab = nearby(main, "古韵民乐坊");
        AdapterView<?> list = tab.findViewById(R.id.listview);
        // The label shows the located city, and the rows come in distance order, nearest first,
        // each with its distance in km.
        assertEquals("广州", ((TextView) tab.findViewById(R.id.city_text)).getText().toString());
        assertEquals(Arrays.asList("星海琴行", "古韵民乐坊", "弦乐艺术中心"), names(list));
        assertTrue(TestTools.texts(list).containsAll(Arrays.asList("0.58km", "2.72km", "6.78km")));

        // Tapping the city label opens CityActivity; its answer returns to MainActivity through
        // the result fed back below.
        tab.findViewById(R.id.city_text).performClick();
        CityActivity city = TestTools.next(main, CityActivity.class);
        AdapterView<?> cities = city.findViewById(R.id.listview);
        TestTools.waitForText(city, "广东省");
        // when the city list fails, the provinces stay and a tap asks again
        JsonObject broken = new JsonObject();
        // An empty object in the server's cities array makes the next city lookup fail. The
        // provinces already shown must survive that failure.
        TestTools.server().arr("cities").add(broken);
        // Row 0 is a province; tapping it requests that province's cities.
        click(cities, 0);
        TestTools.waitFor("the failure", () -> ShadowToast.showedToast("网络连接失败，请检查网络"));
        TestTools.server().arr("cities").remove(broken);
        click(cities, 0);
        TestTools.waitForText(city, "深圳市");
        // Row 1 of the city list picks a city, and the picker finishes at once.
        click(cities, 1);
        assertTrue(city.isFinishing());
        // The picker's result intent is handed to MainActivity by hand through receiveResult,
        // using the intent that started the picker as the request.
        shadowOf(main).receiveResult(city.getIntent(), Activity.RESULT_OK, shadowOf(city).getResultIntent());
        // The same list view is reused. After the reload it must hold only the picked city's
        // single institution, and the label switches to the picked city.
        TestTools.waitFor("深圳's institutions", () -> names(list).equals(Arrays.asList("鹏城音乐学堂")));
        assertEquals("深圳市", ((TextView) tab.findViewById(R.id.city_text)).getText().toString());

        // recreated, the start hands the location to the nearby tab it shows
        nearby(Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().recreate().get(), "古韵民乐坊");
    }

    @Test
    public void anUnknownLocatedCityIsRefusedAndListsNothing() throws Exception {
        // AppStart.launch starts the app at a fixed location and city name. Passing null as shown
        // lets nearby return without waiting for any row.
        View tab = nearby((MainActivity) AppStart.launch(29.6500, 91.1000, "拉萨市"), null);
        XListView list = tab.findViewById(R.id.listview);
        // the lookup at start answers while another tab shows, so pull to refresh on this one
        TestTools.pull(list);
        // Idling inside each check gives the refresh time to answer. Then the refusal toast must
        // have shown, the label must keep the located city, and the list must stay empty.
        TestTools.waitFor("the refusal", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return ShadowToast.showedToast("暂未开通该城市");
        });
        assertEquals("拉萨", ((TextView) tab.findViewById(R.id.city_text)).getText().toString());
        assertTrue(names(list).isEmpty());
    }

    @Test
    public void searchFindsInstitutionsByNameAndOpensOne() throws Exception {
        MainActivity main = TestTools.launch();
        // search_layout on the nearby tab opens the search screen. The query is sent through the
        // IME search action, as a keyboard would send it.
        nearby(main, "古韵民乐坊").findViewById(R.id.search_layout).performClick();
        MechanismSearchActivity search = TestTools.next(main, MechanismSearchActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("乐");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View list = search.findViewById(R.id.listview);
        // Waiting on the count first means the order check below never reads a half-filled list.
        TestTools.waitFor("the results", () -> names(list).size() == 3);
        // every city, nearest to the device first
        assertEquals(Arrays.asList("古韵民乐坊", "弦乐艺术中心", "鹏城音乐学堂"), names(list));
        assertTrue(tapRow(list, "弦乐艺术中心"));
        MechanismDetailActivity detail = TestTools.next(search, MechanismDetailActivity.class);
        TestTools.waitForText(detail, "地址：广州市天河区体育西路88号");
    }

    @Test
    public void institutionPageShowsBannerArticlesVideosTeachersAndHonors() throws Exception {
        MechanismDetailActivity detail = openInstitution(TestTools.launch());
        assertTrue(TestTools.texts(detail).contains("星海琴行"));
        // The banner fragment's root view holds its ViewPager as the first child.
        ViewPager banner = (ViewPager) ((ViewGroup) detail.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_cycle).getView()).getChildAt(0);
        // two images, with a copy at each end for the cycling
        assertEquals(4, banner.getAdapter().getCount());
        // Each laid-out page carries its image URL as its tag. Collecting the tags proves both
        // images are present, whichever copy of each happens to be laid out.
        List<Object> shown = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            shown.add(banner.getChildAt(i).getTag());
        }
        assertTrue(shown.containsAll(Arrays.asList("http://images.example/uploads/or/1_banner1.png",
                "http://images.example/uploads/or/1_banner2.png")));
        TestTools.waitForText(detail, "如何选择第一套电子鼓");
        TestTools.waitForText(detail, "钢琴入门：正确的坐姿与手型");
        // A title that must not appear on this institution's page.
        assertFalse(TestTools.texts(detail).contains("民谣吉他常用和弦一览"));
        TestTools.waitForText(detail, "陈静");
        TestTools.waitForText(detail, "2023年度优秀培训机构");
        // The student tab lists videos. Tapping one starts VideoActivity with that video's URL
        // under "url" in the "bundle" extra.
        detail.findViewById(R.id.student_text).performClick();
        TestTools.waitForText(detail, "少儿架子鼓汇报演出");
        assertTrue(tapRow(detail.findViewById(R.id.viewpager), "少儿架子鼓汇报演出"));
        VideoActivity video = TestTools.next(detail, VideoActivity.class);
        assertEquals("http://media.example/video/or1_2.mp4", video.getIntent().getBundleExtra("bundle").getString("url"));

        // recreated, the page still sizes the pager to the tab it shows
        MechanismDetailActivity recreated = Robolectric.buildActivity(MechanismDetailActivity.class, detail.getIntent()).setup().recreate().get();
        TestTools.waitForText(recreated, "少儿架子鼓汇报演出");
        recreated.findViewById(R.id.student_text).performClick();
        // The looper is idled in 100 ms steps until the reselected tab gives the pager a positive
        // layout height.
        TestTools.waitFor("the pager's height", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return recreated.findViewById(R.id.viewpager).getLayoutParams().height > 0;
        });
    }

    @Test
    public void followingAnInstitutionShowsItFollowedAndListsItInTheUsersFollows() throws Exception {
        TestTools.loginAs(USER);
        MainActivity main = TestTools.launch();
        MechanismDetailActivity detail = openInstitution(main);
        // The fan count is the number before the newline in the fans label. After following, the
        // page must show one more: for example, 5 must become 6 followed by the label text.
        int fans = Integer.parseInt(((TextView) detail.findViewById(R.id.fans_text)).getText().toString().split("\n")[0]);
        detail.findViewById(R.id.focus_btn).performClick();
        TestTools.waitForText(detail, "已关注");
        assertTrue(TestTools.texts(detail).contains((fans + 1) + "\n粉丝"));
        // The my tab's follows entry opens MyFocusActivity, which must list the institution just
        // followed.
        tab(main, R.id.my_text, MyFragment.class).findViewById(R.id.focus_text).performClick();
        MyFocusActivity follows = TestTools.next(main, MyFocusActivity.class);
        TestTools.waitForText(follows, "星海琴行");
    }

    @Test
    public void teacherPageOpensTheTalentAndStudentShowcases() throws Exception {
        // skill_text on the teacher page opens a ShowActivity of the teacher's talent pictures,
        // titled accordingly.
        TeacherDetailActivity teacher = openTeacher(TestTools.launch());
        teacher.findViewById(R.id.skill_text).performClick();
        ShowActivity talent = TestTools.next(teacher, ShowActivity.class);
        GridView grid = talent.findViewById(R.id.gridview);
        // the first picture is the cover on the teacher's page
        TestTools.waitFor("the talent showcase", () -> grid.getAdapter().getCount() == 2);
        assertTrue(TestTools.texts(talent).contains("教师才艺展示"));
        // The student entry opens a second ShowActivity from the same teacher page. The grid sizes
        // and the titles tell the two showcases apart.
        teacher.findViewById(R.id.student_text).performClick();
        ShowActivity students = TestTools.next(teacher, ShowActivity.class);
        GridView grid2 = students.findViewById(R.id.gridview);
        TestTools.waitFor("the student showcase", () -> grid2.getAdapter().getCount() == 1);
        assertTrue(TestTools.texts(students).contains("学员风采"));
    }

    @Test
    public void signUpOnlineShowsInTheUsersCoursesAndEmptyFieldsAreRefused() throws Exception {
        TestTools.loginAs(USER);
        MainActivity main = TestTools.launch();
        TeacherDetailActivity teacher = openTeacher(main);
        teacher.findViewById(R.id.post_btn).performClick();
        SignUpOnlineActivity form = TestTools.next(teacher, SignUpOnlineActivity.class);
        ((EditText) form.findViewById(R.id.name_edit)).setText("小明");
        ((EditText) form.findViewById(R.id.parent_edit)).setText("王芳");
        // With only the name and parent fields filled, the post is refused with the course prompt,
        // read straight from the latest toast.
        form.findViewById(R.id.post_btn).performClick();
        assertEquals("请输入报名课程", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.course_edit)).setText("少儿钢琴启蒙");
        ((EditText) form.findViewById(R.id.phone_edit)).setText("13800001210");
        // With all four fields filled, the post is accepted: the form finishes with RESULT_OK and
        // the course then appears among the user's courses, next to the institution's name.
        form.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the sign-up", form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        tab(main, R.id.my_text, MyFragment.class).findViewById(R.id.course_layout).performClick();
        MyCourseActivity courses = TestTools.next(main, MyCourseActivity.class);
        TestTools.waitForText(courses, "少儿钢琴启蒙");
        assertTrue(TestTools.texts(courses).contains("星海琴行"));
    }
}
