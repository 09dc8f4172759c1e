/*
 * Robolectric tests of the home feed, its category tabs and dialog, article hiding, search and the
 * article detail screen, run against the StubServer from TestTools.server with native graphics so
 * views really draw. The pager keeps the pages beside the shown one in the view tree, so the
 * helpers judge what is on screen by walking VISIBLE views and keeping only those with a global
 * visible rect; tab draws a few frames so the pager settles before that check. Several tests log
 * in as different mobiles, then read users, likes and other arrays straight from the server's JSON
 * store.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kira.kiralibrary.view.XListView.XListView;
import com.miritix.musicalinstrumentplayer.activity.ImfDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.ImfSearchActivity;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.mechanism.MechanismDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * The hot feed shows 10 rows, load more adds an 11th, a second load more returns an empty page
     * that leaves 11, and a pull reloads only the first 10.
     */
    @Test
    public void browseFeedPagesItAndOpensAnArticle() throws Exception {
        MainActivity activity = TestTools.launch();
        TestTools.waitForText(activity, "三角钢琴与立式钢琴的区别");
        XListView hot = shownList(activity);
        assertEquals(10, rows(hot));
        // The footer is the adapter's last view, and its 加载更多 TextView is the one clicked.
        TextView more = find(hot.getAdapter().getView(hot.getCount() - 1, null, hot), "加载更多");
        more.performClick();
        // The wait also needs the footer text back to 加载更多, so it ends only once loading has
        // finished.
        TestTools.waitFor("the next page", () -> rows(hot) == 11 && more.getText().equals("加载更多"));
        more.performClick();
        TestTools.waitFor("an empty page", () -> more.getText().equals("加载更多"));
        assertEquals(11, rows(hot));
        TestTools.pull(hot);
        // Pulling refreshes from the first page, dropping the 11th row.
        TestTools.waitFor("the first page again", () -> rows(hot) == 10);

        // 热门 holds every category; a category's tab holds only its own articles
        assertTrue(shown(activity).contains("民谣吉他常用和弦一览"));
        tab(activity, "钢琴");
        // shownList is called again after the tab change, because the list on screen is now the 钢琴
        // page's.
        XListView piano = shownList(activity);
        TestTools.waitFor("the 钢琴 page", () -> rows(piano) == 3);
        assertTrue(shown(activity).containsAll(Arrays.asList("钢琴入门：正确的坐姿与手型", "哈农练习曲怎么练才有效")));
        // shown counts only texts on screen, so the guitar article on the 热门 page beside it does
        // not count.
        assertFalse(shown(activity).contains("民谣吉他常用和弦一览"));

        TestTools.row(piano, "哈农练习曲怎么练才有效").performClick();
        ImfDetailActivity detail = TestTools.next(activity, ImfDetailActivity.class);
        TestTools.waitForText(detail, "星海琴行");
        assertTrue(TestTools.texts(detail).contains("哈农练习曲怎么练才有效"));
    }

    @Test
    public void chosenCategoriesBecomeTheTabsWithTheirOwnPages() throws Exception {
        TestTools.loginAs("13800000812");
        MainActivity activity = TestTools.launch();
        // This user starts with three category tabs after 热门, read from the server once logged in.
        TestTools.waitFor("the tabs", () -> tabs(activity).equals(Arrays.asList("热门", "钢琴", "吉他", "小提琴")));
        activity.findViewById(R.id.add_layout).performClick();
        // The wait needs the latest dialog to be the category dialog, showing, with both grids
        // loaded: 2 recommended and 4 chosen cells.
        TestTools.waitFor("the dialog", () -> ShadowDialog.getLatestDialog().findViewById(R.id.my_gridview) != null
                && ShadowDialog.getLatestDialog().isShowing() && gridCount(R.id.recom_gridview) == 2 && gridCount(R.id.my_gridview) == 4);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("古筝", "架子鼓"), names(dialog.findViewById(R.id.recom_gridview)));
        clickItem(dialog.findViewById(R.id.my_gridview), "钢琴");
        // Clicking 钢琴 in the chosen grid removes it, clicking 热门 leaves it in place, and clicking
        // 架子鼓 in the recommended grid appends it to the chosen ones.
        clickItem(dialog.findViewById(R.id.my_gridview), "热门");
        clickItem(dialog.findViewById(R.id.recom_gridview), "架子鼓");
        assertEquals(Arrays.asList("热门", "吉他", "小提琴", "架子鼓"), names(dialog.findViewById(R.id.my_gridview)));
        // Closing the dialog sends the choice to the server and rebuilds the tabs.
        dialog.findViewById(R.id.close_img).performClick();

        TestTools.waitFor("the new tabs", () -> tabs(activity).equals(Arrays.asList("热门", "吉他", "小提琴", "架子鼓")));
        // The stored menu holds three entries for the four tabs, so 热门 is not among the saved
        // categories.
        assertEquals("[2,3,5]", user("13800000812").get("menu").toString());
        // the pages follow the new tabs: 吉他 now sits where 钢琴 was
        tab(activity, "吉他");
        TestTools.waitFor("the 吉他 page", () -> shown(activity).contains("民谣吉他常用和弦一览"));
        assertFalse(shown(activity).contains("钢琴入门：正确的坐姿与手型"));
    }

    @Test
    public void categoryDialogHidesItsSpinnerWhenTheRequestsFail() throws Exception {
        MainActivity activity = TestTools.launch();
        TestTools.waitForText(activity, "小提琴");
        // The server's private routes map is reached by reflection so two routes can be swapped
        // for one that throws.
        Field field = StubServer.class.getDeclaredField("routes");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, StubServer.Route> routes = (Map<String, StubServer.Route>) field.get(TestTools.server());
        StubServer.Route navs = routes.get("/api/home/menu"), categories = routes.get("/api/news/showmenu");
        StubServer.Route down = r -> {
            throw new IllegalStateException("server down");
        };
        // The finally block puts the original routes back even when an assertion fails, so later
        // requests reach the real handlers.
        try {
            routes.put("/api/home/menu", down);
            routes.put("/api/news/showmenu", down);
            activity.findViewById(R.id.add_layout).performClick();
            // Right after the click the latest dialog is the loading spinner, which must close
            // once both requests fail.
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            TestTools.waitFor("the spinner to go", () -> !spinner.isShowing());
        } finally {
            routes.put("/api/home/menu", navs);
            routes.put("/api/news/showmenu", categories);
        }
    }

    @Test
    public void hiddenArticleLeavesTheFeedOfThatUserOnly() throws Exception {
        TestTools.loginAs("13800000813");
        MainActivity activity = TestTools.launch();
        TestTools.waitForText(activity, "钢琴");
        tab(activity, "钢琴");
        XListView piano = shownList(activity);
        TestTools.waitFor("the 钢琴 page", () -> rows(piano) == 3);
        // del_img on the row asks for confirmation; the positive button confirms the hiding.
        TestTools.row(piano, "哈农练习曲怎么练才有效").findViewById(R.id.del_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestTools.waitFor("the list without it", () -> rows(piano) == 2);
        assertFalse(shown(activity).contains("哈农练习曲怎么练才有效"));
        assertEquals("屏蔽成功", ShadowToast.getTextOfLatestToast());
        // The server records the hidden article in this user's shielded list only.
        assertEquals("[2]", user("13800000813").get("shielded").toString());

        TestTools.loginAs("13800000814");
        MainActivity other = TestTools.launch();
        TestTools.waitForText(other, "钢琴");
        tab(other, "钢琴");
        // Another user still sees the article, so hiding is per user.
        TestTools.waitFor("the 钢琴 page of another user", () -> shown(other).contains("哈农练习曲怎么练才有效"));
    }

    @Test
    public void searchFindsArticlesHidesOneAndOpensAVideo() throws Exception {
        TestTools.loginAs("13800000814");
        MainActivity activity = TestTools.launch();
        activity.findViewById(R.id.search_layout).performClick();
        ImfSearchActivity search = TestTools.next(activity, ImfSearchActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        XListView results = search.findViewById(R.id.listview);
        // a pull with nothing to search for ends at once
        TestTools.pull(results);
        // A top padding of 0 on the list is taken as the pull having ended.
        assertEquals(0, results.getPaddingTop());
        // Spaces round the word still give the three 钢琴 results.
        edit.setText(" 钢琴 ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestTools.waitFor("the results", () -> rows(results) == 3);
        TestTools.row(results, "钢琴入门：正确的坐姿与手型").findViewById(R.id.del_img).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The check on the texts makes sure the hidden article's row is gone, not only that the
        // count dropped.
        TestTools.waitFor("the results without it", () -> rows(results) == 2 && !TestTools.texts(search).contains("钢琴入门：正确的坐姿与手型"));
        edit.setText("没有这种乐器");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Zero rows and no old title mean the earlier results were replaced, not kept.
        TestTools.waitFor("no results", () -> rows(results) == 0 && !TestTools.texts(search).contains("哈农练习曲怎么练才有效"));
        edit.setText("区别");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestTools.waitForText(search, "三角钢琴与立式钢琴的区别");
        assertEquals(1, rows(results));

        // ShadowMediaPlayer is told of a 60-second video at the article's video address before
        // detail opens, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/video/3.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        TestTools.row(results, "三角钢琴与立式钢琴的区别").performClick();
        ImfDetailActivity detail = TestTools.next(search, ImfDetailActivity.class);
        TestTools.waitForText(detail, "星海琴行");
        // A video article shows no picture layout.
        assertEquals(View.GONE, detail.findViewById(R.id.pic_layout).getVisibility());
        // The click is repeated inside the wait until the cover hides, because the player may not
        // be ready at the first click.
        TestTools.waitFor("the video to play", () -> {
            detail.findViewById(R.id.video_layout).performClick();
            return detail.findViewById(R.id.cover_layout).getVisibility() == View.GONE;
        });

        detail.findViewById(R.id.share_img).performClick();
        // The share button opens a dialog with a wx_layout entry.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.wx_layout));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        detail.findViewById(R.id.detail1).performClick();
        Intent mechanism = shadowOf(detail).getNextStartedActivity();
        assertEquals(MechanismDetailActivity.class.getName(), mechanism.getComponent().getClassName());
        // detail1 starts MechanismDetailActivity with the id passed as a string inside the bundle
        // extra.
        assertEquals("1", mechanism.getBundleExtra("bundle").getString("id"));
    }

    @Test
    public void readerLikesFavouritesFollowsAndComments() throws Exception {
        TestTools.loginAs("13800000811");
        MainActivity activity = TestTools.launch();
        TestTools.waitForText(activity, "钢琴");
        tab(activity, "钢琴");
        XListView piano = shownList(activity);
        TestTools.waitFor("the 钢琴 page", () -> rows(piano) == 3);
        TestTools.row(piano, "钢琴入门：正确的坐姿与手型").performClick();
        ImfDetailActivity detail = TestTools.next(activity, ImfDetailActivity.class);
        TestTools.waitForText(detail, "星海琴行");
        // This article carries two pictures, each a child of pic_layout.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.pic_layout)).getChildCount());
        TextView nice = detail.findViewById(R.id.nice_count_text);
        // The like count is read from the screen so the check holds for any starting value.
        int likes = Integer.parseInt(nice.getText().toString());

        // a like is counted once
        detail.findViewById(R.id.nice_layout).performClick();
        TestTools.waitFor("the like", () -> nice.getText().toString().equals(String.valueOf(likes + 1)));
        detail.findViewById(R.id.nice_layout).performClick();
        // A second like is refused with 您已经赞过了 and the count stays at one more than before.
        TestTools.waitFor("the refusal", () -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(String.valueOf(likes + 1), nice.getText().toString());

        detail.findViewById(R.id.backup_img).performClick();
        TestTools.waitFor("the favourite", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        TextView focus = detail.findViewById(R.id.focus);
        focus.performClick();
        // The follow is done when the focus text turns to 已关注.
        TestTools.waitFor("the follow", () -> focus.getText().toString().equals("已关注"));

        ((EditText) detail.findViewById(R.id.comment_edit)).setText("坐姿讲得很清楚");
        detail.findViewById(R.id.comment_img).performClick();
        ListView comments = detail.findViewById(R.id.listview);
        // the comment box holds the text too until the reply clears it: wait for the list's row
        TestTools.waitFor("the comment", () -> TestTools.texts(comments).contains("坐姿讲得很清楚"));
        comments.getChildAt(0).findViewById(R.id.nice_layout).performClick();
        // The comment is the list's first child; its own like count goes to 1.
        TestTools.waitFor("the comment like", () -> ((TextView) comments.getChildAt(0).findViewById(R.id.nice_text)).getText().toString().equals("1"));

        // all of it stays on the stand-in
        assertEquals(2, entries("likes", 81, 1).size());
        assertEquals(1, entries("favorites", 81, 1).size());
        assertEquals(1, entries("comments", 81, 1).size());
        assertEquals(1, entries("reads", 81, 1).size());
        // A fresh detail activity built from the same intent reloads from the server and must show
        // the comment and the follow.
        ImfDetailActivity again = Robolectric.buildActivity(ImfDetailActivity.class, detail.getIntent()).setup().get();
        TestTools.waitForText(again, "坐姿讲得很清楚");
        assertEquals("已关注", ((TextView) again.findViewById(R.id.focus)).getText().toString());
    }

    /** The entries of db[key] of user uid on the article. */
    private static List<JsonObject> entries(String key, int uid, int articleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : TestTools.server().arr(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("uid").getAsInt() == uid && o.get("article_id").getAsInt() == articleId) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * Returns the first user with that mobile and fails the test, naming the mobile, if none has
     * it.
     */
    private static JsonObject user(String mobile) {
        for (JsonElement e : TestTools.server().arr("users")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(mobile);
    }

    private static List<String> tabs(Activity activity) {
        // Reads the tab labels from navs_layout through TestTools.texts.
        return TestTools.texts(activity.findViewById(R.id.navs_layout));
    }

    /** Taps the home tab of that name and lets the pager settle on its page. */
    private static void tab(Activity activity, String name) {
        find(activity.findViewById(R.id.navs_layout), name).performClick();
        // the pager scrolls to the page over the frames drawn in the next second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // Three draws of the decor view into a bitmap, each followed by an idle, run the frames
        // the pager needs to finish scrolling and laying out.
        for (int i = 0; i < 3; i++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts on the screen: those of the pages beside the shown one are left out. */
    private static List<String> shown(Activity activity) {
        // Pending main-thread work runs first so the texts are current.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        for (View v : views(activity.getWindow().getDecorView())) {
            // getGlobalVisibleRect is false for views off screen, which drops the pages beside the
            // shown one.
            if (v instanceof TextView && v.getGlobalVisibleRect(new Rect())) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** The home page's list that is on the screen. */
    private static XListView shownList(Activity activity) {
        // Depth-first order returns the first on-screen XListView; the test fails if none is on
        // screen.
        for (View v : views(activity.getWindow().getDecorView())) {
            if (v instanceof XListView && v.getGlobalVisibleRect(new Rect())) {
                return (XListView) v;
            }
        }
        throw new AssertionError("no list on the screen");
    }

    private static int rows(ListView list) {
        // Header and footer views are counted by the adapter, so they are subtracted; for example
        // 12 with one header and one footer gives 10 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    private static TextView find(View root, String text) {
        // Returns the first TextView in depth-first order with exactly that text, or fails the
        // test.
        for (View v : views(root)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no " + text);
    }

    private static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped with its whole subtree; otherwise it comes before
        // its children.
        if (root.getVisibility() == View.VISIBLE) {
            out.add(root);
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.addAll(views(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out;
    }

    private static int gridCount(int id) {
        AbsListView grid = ShadowDialog.getLatestDialog().findViewById(id);
        // Returns -1 when the latest dialog has no such grid, so a wait on the count keeps going
        // until the grid's dialog is the latest.
        return grid == null ? -1 : grid.getAdapter().getCount();
    }

    private static List<String> names(AbsListView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        // Only cells laid out as children are read, each by its first text.
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(TestTools.texts(grid.getChildAt(i)).get(0));
        }
        return out;
    }

    /** Taps the grid's cell of that name. */
    private static void clickItem(AdapterView<?> grid, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestTools.texts(grid.getChildAt(i)).contains(name)) {
                // The adapter position adds the first visible position to the child index; idling
                // afterwards lets the grid redraw before the next lookup.
                grid.performItemClick(grid.getChildAt(i), grid.getFirstVisiblePosition() + i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }
}
