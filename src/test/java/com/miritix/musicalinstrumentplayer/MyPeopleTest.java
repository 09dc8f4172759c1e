/*
 * Robolectric tests for the social and personal screens: follows and fans on the care tab and in
 * MyFocusActivity, adding friends, personal post pages with likes and comments, favourites,
 * history, courses, messages and feedback. Each test logs in with a mobile through TestTools,
 * launches MainActivity and reaches its screen by clicking tabs and entries. It then checks both
 * what the views show and what the server's JSON arrays hold. The helpers at the end find
 * fragments by type, follows and fans pages by their FocusFragment.type, and list rows by the text
 * they show. They also count server entries by uid and id, which ties a tap to the data it
 * changed.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kira.kiralibrary.view.XListView.XListView;
import com.miritix.musicalinstrumentplayer.activity.AddFriendActivity;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.MechanismDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.BackupActivity;
import com.miritix.musicalinstrumentplayer.activity.my.ComicActivity;
import com.miritix.musicalinstrumentplayer.activity.my.ComicDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.FeedbackActivity;
import com.miritix.musicalinstrumentplayer.activity.my.HistoryActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyCourseActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyCourseDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyFocusActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.CommentsActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.MessageActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.NicesActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.SystemNewsActivity;
import com.miritix.musicalinstrumentplayer.activity.my.message.SystemNewsDetailActivity;
import com.miritix.musicalinstrumentplayer.fragment.CareFragment;
import com.miritix.musicalinstrumentplayer.fragment.FocusFragment;
import com.miritix.musicalinstrumentplayer.fragment.MyFragment;
import com.miritix.musicalinstrumentplayer.activity.ImfDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Follows and fans, people to follow, personal pages, favourites, history, courses, messages, feedback. */
@RunWith(RobolectricTestRunner.class)
public class MyPeopleTest {

    /** A tall screen, so that every row of the short lists here is laid out. */
    @Before
    public void tallScreen() {
        // row and rowShows only search views that are laid out, so on a normal screen rows below
        // the fold would not be found.
        RuntimeEnvironment.setQualifiers("+h2000dp");
    }

    @Test
    public void followsAndFansOnTheCareTabFollowAndUnfollowAndOpenRows() throws Exception {
        TestTools.loginAs("13800000911");
        MainActivity main = TestTools.launch();
        // The care tab holds the follows and fans pages as child fragments of CareFragment, which
        // page looks up by their type.
        CareFragment care = tab(main, R.id.care_text, CareFragment.class);
        View follows = page(care.getChildFragmentManager(), 1), fans = page(care.getChildFragmentManager(), 2);
        // Both lists must hold all three names before any tap, so a late first load cannot undo
        // the changes made below.
        TestTools.waitFor("the lists", () -> has(follows, "鼓手大刘") && has(follows, "鹏城音乐学堂") && has(fans, "琵琶阿梅"));
        // Unfollowing from the follows list removes that row. The other user's fan row must then
        // offer a follow button again, and the server must no longer hold the follow pair checked
        // below.
        row(follows, "鼓手大刘").findViewById(R.id.focus_text2).performClick();
        TestTools.waitFor("the unfollow", () -> !has(follows, "鼓手大刘") && rowShows(fans, "琵琶阿梅", "关注"));
        assertFalse(follows(91, 92));
        View fan = row(fans, "琵琶阿梅");
        assertEquals("关注", ((TextView) fan.findViewById(R.id.focus_text2)).getText().toString());
        fan.findViewById(R.id.focus_text2).performClick();
        TestTools.waitFor("the follow", () -> has(follows, "琵琶阿梅") && rowShows(fans, "琵琶阿梅", "已关注"));
        // Following back from the fans list adds the user to follows, marks the fan row as
        // followed, and writes the pair on the server.
        assertTrue(follows(91, 93));
        // clickRow goes through performItemClick so the list's item listener runs. An institution
        // row opens MechanismDetailActivity with the institution's id as a string in "bundle"; a
        // user row opens ComicActivity.
        clickRow(follows, "鹏城音乐学堂");
        assertEquals("4", TestTools.next(main, MechanismDetailActivity.class).getIntent().getBundleExtra("bundle").getString("id"));
        clickRow(follows, "琵琶阿梅");
        TestTools.waitForText(TestTools.next(main, ComicActivity.class), "琵琶阿梅");
        // the my tab counts them, and its counts open the same lists
        MyFragment my = tab(main, R.id.my_text, MyFragment.class);
        // Each count is the number, a newline, then its label: two follows and one fan after the
        // changes above.
        TestTools.waitFor("the counts", () -> has(my.getView(), "2\n关注") && has(my.getView(), "1\n粉丝"));
        my.getView().findViewById(R.id.fans_text).performClick();
        TestTools.waitForText(TestTools.next(main, MyFocusActivity.class), "琵琶阿梅");
    }

    @Test
    public void addFriendFollowsAndTheCareTabReloadsBothLists() throws Exception {
        TestTools.loginAs("13800000914");
        MainActivity main = TestTools.launch();
        CareFragment care = tab(main, R.id.care_text, CareFragment.class);
        View follows = page(care.getChildFragmentManager(), 1), fans = page(care.getChildFragmentManager(), 2);
        TestTools.waitFor("94's fan", () -> has(fans, "琵琶阿梅"));
        // add_img opens AddFriendActivity. Following someone there removes the suggestion from the
        // screen, writes the follow, and sets RESULT_OK.
        care.getView().findViewById(R.id.add_img).performClick();
        AddFriendActivity add = TestTools.next(main, AddFriendActivity.class);
        TestTools.waitForText(add, "琵琶阿梅");
        row(list(add), "琵琶阿梅").findViewById(R.id.focus_text2).performClick();
        TestTools.waitFor("the row to go", () -> !TestTools.texts(add).contains("琵琶阿梅"));
        assertTrue(follows(94, 93));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The result is delivered by hand with no data intent. The care tab must reload both
        // lists, so the new follow shows in follows and the fan row reads as followed.
        shadowOf(main).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        TestTools.waitFor("the reload", () -> has(follows, "琵琶阿梅") && rowShows(fans, "琵琶阿梅", "已关注"));
    }

    @Test
    public void aFollowedUserGetsTheFanAndLosesItOnUnfollow() throws Exception {
        TestTools.loginAs("13800000915");
        MainActivity main = TestTools.launch();
        // myFocus(main, 1) clicks the fans count. Following back from the fans page, type 2,
        // writes the follow pair on the server.
        MyFocusActivity mine = myFocus(main, 1);
        TestTools.waitForText(mine, "琵琶阿梅");
        row(page(mine.getSupportFragmentManager(), 2), "琵琶阿梅").findViewById(R.id.focus_text2).performClick();
        TestTools.waitFor("the follow", () -> follows(95, 93));
        // Switches user and reopens MyFocusActivity from the same MainActivity. The followed
        // user's fans page must now list the follower.
        TestTools.loginAs("13800000913");
        View fans = page(myFocus(main, 1).getSupportFragmentManager(), 2);
        TestTools.waitFor("93's new fan", () -> has(fans, "二胡老周"));
        TestTools.loginAs("13800000915");
        View follows = page(myFocus(main, 0).getSupportFragmentManager(), 1);
        TestTools.waitFor("95's follows", () -> has(follows, "琵琶阿梅"));
        row(follows, "琵琶阿梅").findViewById(R.id.focus_text2).performClick();
        // The unfollow is checked on the server first. Then the followed user's fans must still
        // show an older fan but not the former one, which proves the list reloaded rather than
        // merely emptied.
        TestTools.waitFor("the unfollow", () -> !follows(95, 93));
        TestTools.loginAs("13800000913");
        View after = page(myFocus(main, 1).getSupportFragmentManager(), 2);
        TestTools.waitFor("93's fans", () -> has(after, "鼓手大刘"));
        assertFalse(has(after, "二胡老周"));
    }

    @Test
    public void personalPageWithPostsLikesCommentsAndCommentLikes() throws Exception {
        TestTools.loginAs("13800000912");
        MainActivity main = TestTools.launch();
        MyFragment my = tab(main, R.id.my_text, MyFragment.class);
        TestTools.waitFor("the profile", () -> has(my.getView(), "鼓手大刘"));
        my.getView().findViewById(R.id.comic_text).performClick();
        ComicActivity page = TestTools.next(main, ComicActivity.class);
        TestTools.waitForText(page, "周末和乐队排练了一下午，新曲子终于合上了。");
        assertTrue(TestTools.texts(page).containsAll(List.of("鼓手大刘", "发布了视频", "1\n关注")));
        // The video post's server record is read before the tap. Its good_num is the base: for
        // example, 3 must show as 4 after the first like and stay 4 after the second, refused
        // like.
        JsonObject video = TestTools.server().find("posts", "article_id", 902);
        int likes = video.get("good_num").getAsInt();
        row(list(page), "发布了视频").findViewById(R.id.nice_layout).performClick();
        waitForToast("点赞成功");
        TestTools.waitForText(page, (likes + 1) + "");
        row(list(page), "发布了视频").findViewById(R.id.nice_layout).performClick();
        waitForToast("您已经赞过了");
        assertEquals(likes + 1, video.get("good_num").getAsInt());
        // Tapping the text post's item_layout opens ComicDetailActivity with the post and its
        // comment.
        row(list(page), "周末和乐队排练了一下午，新曲子终于合上了。").findViewById(R.id.item_layout).performClick();
        ComicDetailActivity detail = TestTools.next(page, ComicDetailActivity.class);
        TestTools.waitFor("the post and its comment", () -> TestTools.texts(detail).containsAll(List.of("节奏很稳！", "鼓手大刘")));
        EditText edit = detail.findViewById(R.id.comment_edit);
        edit.setText("谢谢捧场");
        // The IME send action posts the comment. The edit box must clear, the list must show the
        // comment, and the server must then hold exactly one comment by that user on that article.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestTools.waitFor("the comment", () -> edit.getText().length() == 0 && has(list(detail), "谢谢捧场"));
        assertEquals(1, count("comments", 92, 901));
        // Liking the existing comment must show 1 on its row and set that comment's praise_number
        // on the server to 1.
        row(list(detail), "节奏很稳！").findViewById(R.id.nice_layout).performClick();
        TestTools.waitFor("the comment like", () -> rowShows(list(detail), "节奏很稳！", "1"));
        assertEquals(1, TestTools.server().find("comments", "comment_id", 901).get("praise_number").getAsInt());
    }

    @Test
    public void favouritesOpenLikeCommentAndDeleteOnlyTheChosen() throws Exception {
        BackupActivity backup = my("13800000914", R.id.backup_layout, BackupActivity.class);
        TestTools.waitFor("the favourites", () -> TestTools.texts(backup).containsAll(
                List.of("三角钢琴与立式钢琴的区别", "民谣吉他常用和弦一览", "古筝摇指练习方法")));
        // a video article opens with its cover picture
        row(list(backup), "三角钢琴与立式钢琴的区别").findViewById(R.id.item_layout).performClick();
        // The next started intent is read directly instead of waiting on the new activity. It must
        // target ImfDetailActivity and carry the video's cover image as link_img in "bundle".
        Intent open = shadowOf(backup).getNextStartedActivity();
        assertEquals(ImfDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://media.example/video/3.jpg", open.getBundleExtra("bundle").getString("link_img"));
        // the like goes to the article
        row(list(backup), "民谣吉他常用和弦一览").findViewById(R.id.nice_layout).performClick();
        waitForToast("点赞成功");
        // The like is stored on the server under the article's id for this user.
        assertEquals(1, count("likes", 94, 4));
        row(list(backup), "民谣吉他常用和弦一览").findViewById(R.id.comment_layout).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.content_edit)).setText("和弦表很实用");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_post_text).performClick();
        // the reply's toast comes with the reload that empties the list: wait for both before editing
        waitForToast("评论成功");
        assertEquals(1, count("comments", 94, 4));
        TestTools.waitForText(backup, "古筝摇指练习方法");
        // title_right_text switches the list into edit mode, where rows offer select_layout.
        // Selecting one row and deleting must remove only that favourite on the server, while the
        // other two remain.
        backup.findViewById(R.id.title_right_text).performClick();
        row(list(backup), "民谣吉他常用和弦一览").findViewById(R.id.select_layout).performClick();
        backup.findViewById(R.id.del_layout).performClick();
        TestTools.waitFor("the delete", () -> !TestTools.texts(backup).contains("民谣吉他常用和弦一览"));
        assertEquals(0, count("favorites", 94, 4));
        assertEquals(1, count("favorites", 94, 3));
        assertEquals(1, count("favorites", 94, 8));
        // After the delete the title's right text must read the edit label again.
        assertTrue(TestTools.texts(backup).contains("编辑"));
        // a pull reloads the list and closes its header
        TestTools.pull(list(backup));
        // Zero top padding on the XListView is taken as the pull header having closed, and the
        // list must show its rows again.
        TestTools.waitFor("the spinner to stop", () -> list(backup).getPaddingTop() == 0 && TestTools.texts(backup).contains("古筝摇指练习方法"));
    }

    @Test
    public void historyListsOpenedArticlesLastOpenedFirst() throws Exception {
        HistoryActivity history = my("13800000914", R.id.history_layout, HistoryActivity.class);
        TestTools.waitForText(history, "哈农练习曲怎么练才有效");
        // Before anything is opened, the second title is listed ahead of the first.
        assertBefore(history, "小提琴换把的三个要点", "哈农练习曲怎么练才有效");
        row(list(history), "哈农练习曲怎么练才有效").performClick();
        ImfDetailActivity detail = TestTools.next(history, ImfDetailActivity.class);
        TestTools.waitForText(detail, "哈农练习曲怎么练才有效");
        // After opening one article and pulling to refresh, that article moves to the front: an
        // order of A then B becomes B then A.
        TestTools.pull(list(history));
        TestTools.waitFor("the spinner to stop", () -> list(history).getPaddingTop() == 0);
        TestTools.waitForText(history, "小提琴换把的三个要点");
        assertBefore(history, "哈农练习曲怎么练才有效", "小提琴换把的三个要点");
    }

    @Test
    public void myCoursesAndACourseDetail() throws Exception {
        MyCourseActivity courses = my("13800000914", R.id.course_layout, MyCourseActivity.class);
        TestTools.waitForText(courses, "小提琴启蒙班");
        row(list(courses), "小提琴启蒙班").performClick();
        MyCourseDetailActivity detail = TestTools.next(courses, MyCourseDetailActivity.class);
        // The course detail must show the teacher, institution, course, address and the user's
        // mobile together.
        TestTools.waitFor("the detail", () -> TestTools.texts(detail).containsAll(
                List.of("宋小笛", "弦乐艺术中心", "小提琴启蒙班", "广州市天河区体育西路88号", "13800000914")));
    }

    @Test
    public void messagesCommentsLikesAndSystemNews() throws Exception {
        // The message hub has three entries, each opening its own list. Only the system news row
        // is opened further, to its detail text.
        MessageActivity messages = my("13800000912", R.id.message_layout, MessageActivity.class);
        messages.findViewById(R.id.comment_layout).performClick();
        TestTools.waitForText(TestTools.next(messages, CommentsActivity.class), "节奏很稳！");
        messages.findViewById(R.id.nice_layout).performClick();
        TestTools.waitForText(TestTools.next(messages, NicesActivity.class), "琵琶阿梅");
        messages.findViewById(R.id.notice_layout).performClick();
        SystemNewsActivity news = TestTools.next(messages, SystemNewsActivity.class);
        TestTools.waitForText(news, "系统通知");
        row(list(news), "系统通知").performClick();
        TestTools.waitForText(TestTools.next(news, SystemNewsDetailActivity.class), "欢迎来到琴友圈！关注机构和琴友，分享你的练琴动态。");
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() throws Exception {
        FeedbackActivity feedback = my("13800000914", R.id.feedback_layout, FeedbackActivity.class);
        // Recording the count first lets the new entry be found at index before, however many
        // feedbacks the server already holds.
        int before = TestTools.server().arr("feedbacks").size();
        // An empty post is refused, and the refusal is read straight from the latest toast.
        feedback.findViewById(R.id.post_btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.content_edit)).setText("希望增加琵琶课程");
        feedback.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the screen to close", feedback::isFinishing);
        JsonArray all = TestTools.server().arr("feedbacks");
        assertEquals(before + 1, all.size());
        assertEquals("希望增加琵琶课程", all.get(before).getAsJsonObject().get("content").getAsString());
    }

    // ---- helpers

    /** Logs in, launches, and opens the my tab's entry with that id. */
    private static <T extends Activity> T my(String mobile, int entry, Class<T> type) throws Exception {
        // Logs in before launching, so MainActivity and its my tab start as that user.
        TestTools.loginAs(mobile);
        MainActivity main = TestTools.launch();
        tab(main, R.id.my_text, MyFragment.class).getView().findViewById(entry).performClick();
        return TestTools.next(main, type);
    }

    /** Opens the follows (0) or fans (1) from the my tab's counts. */
    private static MyFocusActivity myFocus(MainActivity main, int current) {
        // current 0 clicks focus_text; any other value clicks fans_text.
        tab(main, R.id.my_text, MyFragment.class).getView().findViewById(current == 0 ? R.id.focus_text : R.id.fans_text).performClick();
        return TestTools.next(main, MyFocusActivity.class);
    }

    /**
     * Unlike the view-returning tab helper, this returns the fragment itself cast to its type, so
     * tests can reach its child fragment manager or its view later.
     */
    private static <T extends Fragment> T tab(MainActivity main, int tabId, Class<T> type) {
        main.findViewById(tabId).performClick();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    /** The view of the follows (type 1) or fans (2) page. */
    private static View page(FragmentManager pages, int type) {
        // Every fragment in the manager is cast to FocusFragment, so this needs a manager holding
        // only follows and fans pages.
        for (Fragment f : pages.getFragments()) {
            if (((FocusFragment) f).type == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type);
    }

    private static XListView list(Activity activity) {
        return activity.findViewById(R.id.listview);
    }

    private static boolean has(View root, String text) {
        return TestTools.texts(root).contains(text);
    }

    /** Whether a row that shows rowText also shows text; false while its list has no such row, as during a reload. */
    private static boolean rowShows(View root, String rowText, String text) {
        // Checking has first keeps row from throwing while the row is missing, so waitFor can keep
        // polling through a reload.
        return has(root, rowText) && has(row(root, rowText), text);
    }

    /** The list row under root that shows the text. */
    private static View row(View root, String text) {
        // Breadth-first walk over a growing list that starts at root. The first view whose parent
        // is a ListView and whose subtree shows the text is the row. A view is tested before its
        // children are queued, so the row is returned rather than a widget inside it.
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            View v = all.get(i);
            if (v.getParent() instanceof ListView && has(v, text)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) {
                    all.add(((ViewGroup) v).getChildAt(j));
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(View root, String text) {
        View row = row(root, text);
        ListView list = (ListView) row.getParent();
        // Position and item id come from the list and its adapter, so this works for any laid-out
        // row, whatever the scroll.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static void assertBefore(Activity activity, String first, String second) {
        List<String> texts = TestTools.texts(activity);
        // Compares the first occurrences of the two texts in the activity's collected texts.
        assertTrue(first + " before " + second, texts.indexOf(first) < texts.indexOf(second));
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so an earlier matching toast stops counting once
        // another toast shows.
        TestTools.waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean follows(int uid, int fid) {
        return count("follows", uid, fid) > 0;
    }

    /** The entries of db[key] of that user about that article (fid for follows; -1 any). */
    private static int count(String key, int uid, int id) {
        int n = 0;
        for (JsonElement e : TestTools.server().arr(key)) {
            JsonObject o = e.getAsJsonObject();
            // follows match on fid and every other array matches on article_id. A negative id
            // counts all of the user's entries: count("likes", 94, -1) counts every like by user
            // 94.
            String field = key.equals("follows") ? "fid" : "article_id";
            if (o.get("uid").getAsInt() == uid && (id < 0 || o.get(field).getAsInt() == id)) {
                n++;
            }
        }
        return n;
    }
}
