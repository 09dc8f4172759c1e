/*
 * Robolectric tests that drive the contest screens the way a user would. Each test moves from the
 * main activity's contests tab or the contest messages, through a contest's detail, its entries
 * and a single entry, to scoring, picking a best judge, applying as a player or a judge, paying
 * and uploading. TestTools.loginAs always runs before the screen under test is launched or built.
 * Helpers find list rows by the item_layout id and a text, and check the JSON rows that
 * TestTools.server() holds after each action. Tests that change those rows put them back in a
 * finally block.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.match.AddCommentActivity;
import com.miritix.musicalinstrumentplayer.activity.match.ApplyMatchActivity;
import com.miritix.musicalinstrumentplayer.activity.match.ApplyRaterActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchMessageActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchRuleActivity;
import com.miritix.musicalinstrumentplayer.activity.match.MatchingDetailActivity;
import com.miritix.musicalinstrumentplayer.activity.match.PayMatchActivity;
import com.miritix.musicalinstrumentplayer.activity.match.PostApplicationSuccessActivity;
import com.miritix.musicalinstrumentplayer.activity.match.SearchMatchActivity;
import com.miritix.musicalinstrumentplayer.activity.match.UploadVideoActivity;
import com.miritix.musicalinstrumentplayer.activity.match.WholeWorksActivity;
import com.miritix.musicalinstrumentplayer.activity.shop.ShopActivity;
import com.miritix.musicalinstrumentplayer.fragment.MatchFragment;
import com.miritix.musicalinstrumentplayer.pub.util.MPlayer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Every test starts from TestTools.launch, or from a helper below that calls it, and waits for
 * asynchronous loads with TestTools.waitFor rather than assuming they are done.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * Contest names exactly as the list rows show them; they are used both to find rows and to
     * check that a row is absent.
     */
    static final String PIANO = "2025少儿钢琴大赛", VIOLIN = "全国青少年小提琴比赛";
    /**
     * Mobile numbers passed to loginAs: PLAYER owns an entry in PIANO, and JUDGE and JUDGE2 judge
     * it, with JUDGE2 having already scored 林小琴's entry but not 陈思雨's.
     */
    static final String PLAYER = "13800001310", JUDGE = "13800001311", JUDGE2 = "13800001312";
    /**
     * A judge's comment on the first entry; tests wait for it in the comment list, and the player
     * picks it as the best.
     */
    static final String REVIEW = "音准很好，节奏稳定，继续加油！";

    @Test
    public void theContestsTabListsRefreshesOpensAContestAndTheShop() throws Exception {
        MainActivity main = TestTools.launch();
        MatchFragment tab = matchTab(main);
        View view = tab.getView();
        // The contest list loads asynchronously, so the check waits until the second contest's row
        // is on screen.
        TestTools.waitFor("the contests", () -> TestTools.texts(view).contains(VIOLIN));
        assertTrue(TestTools.texts(view).containsAll(List.of(PIANO, "进行中", "比赛时间：2025.06.01-2025.12.31")));
        // a pull to refresh fetches the list again
        JsonObject violin = TestTools.server().find("matches", "id", 2);
        violin.addProperty("name", "全国小提琴大赛");
        // The finally block restores the name even if the wait times out, so the shared row holds
        // VIOLIN again for other tests.
        try {
            tab.onRefresh();
            TestTools.waitFor("the new name", () -> TestTools.texts(view).contains("全国小提琴大赛"));
        } finally {
            violin.addProperty("name", VIOLIN);
        }
        // getNextStartedActivity removes the shop intent from the queue, so the intent that
        // TestTools.next reads after the row click is the detail's.
        view.findViewById(R.id.shop_text).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        row(view, PIANO).performClick();
        // TestTools.next takes the started intent and builds that screen, checked against the
        // expected class.
        MatchDetailActivity detail = TestTools.next(main, MatchDetailActivity.class);
        TestTools.waitForText(detail, PIANO);
    }

    @Test
    public void searchFindsContestsByName() throws Exception {
        MainActivity main = TestTools.launch();
        matchTab(main).getView().findViewById(R.id.search_layout).performClick();
        SearchMatchActivity search = TestTools.next(main, SearchMatchActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("小提琴");
        // Sending IME_ACTION_SEARCH stands in for the keyboard's search key, which is what starts
        // the query.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestTools.waitForText(search, VIOLIN);
        // The piano contest must be missing, which shows the results are filtered by the typed
        // name and not the full list.
        assertFalse(TestTools.texts(search).contains(PIANO));
        row(root(search), VIOLIN).performClick();
        MatchDetailActivity detail = TestTools.next(search, MatchDetailActivity.class);
        // This date range belongs only to the violin contest, so it proves the detail opened for
        // the tapped row.
        TestTools.waitForText(detail, "比赛时间：2025.07.01-2025.11.30");
    }

    @Test
    public void aContestShowsItsTimeChannelEntriesAndRules() throws Exception {
        MatchDetailActivity detail = openContest(PIANO);
        TestTools.waitForText(detail, "陈思雨");
        assertTrue(TestTools.texts(detail).containsAll(List.of("比赛时间：2025.06.01-2025.12.31", "比赛途径：通过线上上传视频参赛", "林小琴", "户籍：广东省广州市")));
        detail.findViewById(R.id.rule_text).performClick();
        MatchRuleActivity rule = TestTools.next(detail, MatchRuleActivity.class);
        WebView web = rule.findViewById(R.id.webview);
        // The rules page arrives through loadDataWithBaseURL, so the test waits until the shadow
        // WebView has recorded data and then looks inside the HTML.
        TestTools.waitFor("the rules", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("选手按年龄分组参赛"));
    }

    @Test
    public void allEntriesShowOneTabPerAgeGroup() throws Exception {
        WholeWorksActivity works = entries();
        // each age group's tab loads its own entries: wait for both
        TestTools.waitFor("the entries", () -> TestTools.texts(works).containsAll(List.of("林小琴", "陈思雨")));
        assertTrue(TestTools.texts(works).containsAll(List.of("少儿组", "6-12岁", "青少年组", "13-18岁", "成人组", "19-60岁")));
        // The test relies on the fragment list following the tab order: index 0 is the children's
        // group, 1 the youth group and 2 the adult group.
        List<Fragment> tabs = works.getSupportFragmentManager().getFragments();
        assertEquals(List.of("林小琴"), names(tabs.get(0).getView()));
        assertEquals(List.of("陈思雨"), names(tabs.get(1).getView()));
        // The adult group has no entries, so its tab holds no item_layout and names returns an
        // empty list.
        assertEquals(List.of(), names(tabs.get(2).getView()));
    }

    @Test
    public void anEntryPlaysItsVideoListsItsCommentsAndTakesALike() throws Exception {
        // Registers a 60000 ms length and a preparation delay of 0 for the entry's video URL, so
        // the shadow player can prepare that source right away.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/video/match_1.mp4"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The like check below looks for uid 136, the row that belongs to this logged-in user.
        TestTools.loginAs("13800001315");
        WholeWorksActivity works = entries();
        TestTools.waitForText(works, "林小琴");
        // a tap on a row's like area opens the entry, as the rest of the row does
        tap(row(root(works), "林小琴").findViewById(R.id.nice_layout));
        // A controller is needed, rather than just the activity, so the test can drive pause,
        // resume, stop and destroy itself.
        ActivityController<MatchingDetailActivity> screen = TestTools.nextController(works, MatchingDetailActivity.class);
        MatchingDetailActivity entry = screen.get();
        TestTools.waitForText(entry, "户籍：广东省广州市");
        // The player and the MediaPlayer inside it are private, so they are read by reflection
        // through field.
        MPlayer2 player = (MPlayer2) field(entry, "player");
        MediaPlayer media = (MediaPlayer) field(field(player, "mediaPlayer"), "player");
        TestTools.waitFor("the video", player::isPrepared);
        // leaving the screen and coming back starts no video
        screen.pause().resume();
        assertFalse(media.isPlaying());
        entry.findViewById(R.id.video_layout).performClick();
        assertTrue(media.isPlaying());
        assertEquals(View.GONE, entry.findViewById(R.id.cover_layout).getVisibility());

        TextView likes = entry.findViewById(R.id.nice_count_text);
        // The expected count is computed before the click, for example "12" becoming "13".
        String after = String.valueOf(Integer.parseInt(likes.getText().toString()) + 1);
        entry.findViewById(R.id.nice_layout).performClick();
        TestTools.waitFor("the like", () -> likes.getText().toString().equals(after));
        // After one tap there is exactly one like row from uid 136 for player 1.
        assertEquals(1, rows("match_zans", "uid", 136).stream().filter(z -> z.get("player_id").getAsInt() == 1).count());
        waitInList(entry.findViewById(R.id.listview), REVIEW);
        // leaving the screen stops the player's progress timer
        screen.pause().stop().destroy();
        assertNull(field(player, "timer"));
    }

    @Test
    public void aJudgeScoresAnEntryFromTheContestMessages() throws Exception {
        MatchMessageActivity messages = messages(JUDGE);
        TestTools.waitFor("my contests", () -> row(root(messages), PIANO) != null);
        // The judge's row for the piano contest shows two entries still waiting for a score.
        assertTrue(TestTools.texts(row(root(messages), PIANO)).contains("待评价（2）"));
        row(root(messages), PIANO).performClick();
        WholeWorksActivity works = TestTools.next(messages, WholeWorksActivity.class);
        TestTools.waitFor("the entries", () -> row(root(works), "林小琴") != null);
        row(root(works), "林小琴").performClick();
        MatchingDetailActivity entry = TestTools.next(works, MatchingDetailActivity.class);
        // The comment bar appears only after the entry has loaded and the user has been recognised
        // as a judge who may score it.
        TestTools.waitFor("the comment bar", () -> entry.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
        entry.findViewById(R.id.post_btn).performClick();
        // peekNextStartedActivity leaves the intent queued for TestTools.next while keeping a
        // copy, so the result can be sent back to the entry later.
        Intent toComment = shadowOf(entry).peekNextStartedActivity();
        AddCommentActivity add = TestTools.next(entry, AddCommentActivity.class);
        ((EditText) add.findViewById(R.id.content_edit)).setText("左手力度控制得当，情感表达丰富。");
        ((EditText) add.findViewById(R.id.score_edit)).setText("99.75");
        add.findViewById(R.id.title_right_text).performClick();
        // The comment screen finishes only after the post succeeds, so waiting for isFinishing
        // also waits for the server write.
        TestTools.waitFor("the comment", add::isFinishing);
        // rows lists matches newest first, so get(0) is the comment this judge (uid 132) has just
        // added.
        JsonObject comment = rows("match_comments", "uid", 132).get(0);
        assertEquals(1, comment.get("player_id").getAsInt());
        assertEquals("99.75", comment.get("fraction").getAsString());
        // Returns RESULT_OK to the entry as if the comment screen had closed normally; the test
        // then expects the new comment to show in the list.
        shadowOf(entry).receiveResult(toComment, Activity.RESULT_OK, null);
        waitInList(entry.findViewById(R.id.listview), "左手力度控制得当，情感表达丰富。");
    }

    @Test
    public void onlyAJudgeWhoHasNotScoredTheEntryMayScoreItFrom1To100() throws Exception {
        WholeWorksActivity works = entries();
        // each age group's tab loads its own entries: wait for both rows
        TestTools.waitFor("the entries", () -> row(root(works), "陈思雨") != null && row(root(works), "林小琴") != null);
        row(root(works), "林小琴").performClick();
        // The two intents are captured without building the screens, so each can be opened again
        // under different logins by entryAs.
        Intent first = shadowOf(works).getNextStartedActivity();
        row(root(works), "陈思雨").performClick();
        Intent second = shadowOf(works).getNextStartedActivity();
        // a player is no judge; a judge who has scored the entry gets no second go
        assertFalse(entryAs(PLAYER, second).findViewById(R.id.bottom_layout).isShown());
        // JUDGE2 has already scored the first entry, so the bar stays hidden there but shows for
        // the second.
        assertFalse(entryAs(JUDGE2, first).findViewById(R.id.bottom_layout).isShown());
        MatchingDetailActivity entry = entryAs(JUDGE2, second);
        assertTrue(entry.findViewById(R.id.bottom_layout).isShown());
        entry.findViewById(R.id.post_btn).performClick();
        AddCommentActivity add = TestTools.next(entry, AddCommentActivity.class);
        ((EditText) add.findViewById(R.id.content_edit)).setText("不错");
        int before = TestTools.server().arr("match_comments").size();
        // Pairs of typed score and expected toast: an empty score, a score below 1, a score above
        // 100, a score with three decimals, and a lone dot.
        String[][] refused = {{"", "请输入点评分数"}, {"0.99", "可打分数为1-100分内"}, {"100.01", "可打分数为1-100分内"}, {"88.125", "请保留2位小数"}, {".", "可打分数为1-100分内"}};
        for (String[] score : refused) {
            ((EditText) add.findViewById(R.id.score_edit)).setText(score[0]);
            add.findViewById(R.id.title_right_text).performClick();
            assertEquals(score[1], ShadowToast.getTextOfLatestToast());
        }
        // An unchanged comment count shows that none of the refused scores reached the server.
        assertEquals(before, TestTools.server().arr("match_comments").size());
        assertFalse(add.isFinishing());
    }

    @Test
    public void thePlayerPicksTheBestJudgeOfTheirEntry() throws Exception {
        MatchMessageActivity messages = messages(PLAYER);
        TestTools.waitFor("my contests", () -> row(root(messages), PIANO) != null);
        assertTrue(TestTools.texts(row(root(messages), PIANO)).contains("进行中"));
        row(root(messages), PIANO).performClick();
        MatchingDetailActivity entry = TestTools.next(messages, MatchingDetailActivity.class);
        ListView list = entry.findViewById(R.id.listview);
        waitInList(list, REVIEW);
        View select = entry.findViewById(R.id.select_btn);
        assertTrue(select.isShown());
        // Two clicks with no judge chosen: each is refused with the same toast, and no selection
        // is made.
        select.performClick();
        select.performClick();
        assertEquals("请选择一位评委！", ShadowToast.getTextOfLatestToast());
        View review = TestTools.row(list, REVIEW);
        // performItemClick with the row's real position picks the review, just as tapping it in
        // the list would.
        list.performItemClick(review, list.getPositionForView(review), 0);
        select.performClick();
        waitInList(list, "最佳评委");
        // The select button goes away once the choice has been stored, so a player can pick only
        // once.
        TestTools.waitFor("the select button to go", () -> !select.isShown());
        assertEquals(1, TestTools.server().find("match_comments", "id", 1).get("is_best").getAsInt());
        assertEquals(1, TestTools.server().find("match_players", "id", 1).get("is_selection").getAsInt());
    }

    @Test
    public void aPlayerEntersTheUnpaidAnswerIsShownAndAPaidOneLeadsToTheUploadLink() throws Exception {
        TestTools.loginAs("13800001313");
        MatchDetailActivity detail = openContest(PIANO);
        TestTools.waitFor("the apply buttons", () -> detail.findViewById(R.id.bottom_layout).isShown());
        detail.findViewById(R.id.match_btn).performClick();
        ApplyMatchActivity apply = TestTools.next(detail, ApplyMatchActivity.class);
        ((EditText) apply.findViewById(R.id.name_edit)).setText("赵小明");
        ((EditText) apply.findViewById(R.id.phone_edit)).setText("13800001313");
        ((EditText) apply.findViewById(R.id.teacher_edit)).setText("周老师");
        // pick confirms each wheel picker on whatever it first shows; for the birth date that is
        // 1990-06-06.
        pick(apply, R.id.domicile_text);
        pick(apply, R.id.born_text);
        assertEquals("1990-06-06", ((TextView) apply.findViewById(R.id.born_text)).getText().toString());
        apply.findViewById(R.id.post_btn).performClick();
        // The entry is posted asynchronously, so the test waits until the apply screen starts its
        // next screen.
        TestTools.waitFor("the entry", () -> shadowOf(apply).peekNextStartedActivity() != null);
        // rows returns the server's own objects, so the later checks on player see the paid flag
        // change.
        JsonObject player = rows("match_players", "uid", 134).get(0);
        assertEquals(13, player.get("group_id").getAsInt());
        assertEquals("广东省", player.get("province").getAsString());
        PayMatchActivity pay = TestTools.next(apply, PayMatchActivity.class);
        // The fee is shown only after the pay screen has loaded the entry.
        TestTools.waitForText(pay, "100.00");

        // the billing stand-ins answer unpaid
        TestTools.assertPaymentsRefused(pay);
        // Payment rows for uid 134 count two after the refused attempts.
        assertEquals(2, rows("match_payments", "uid", 134).size());
        assertEquals(0, player.get("paid").getAsInt());

        // set to paid, as only a test may
        pay.findViewById(R.id.alipay_layout).performClick();
        // The alipay option is chosen first, so the payment that payPaid marks as paid goes
        // through that channel.
        TestTools.payPaid(pay);
        pay.findViewById(R.id.post_btn).performClick();
        // The pay screen finishes only after a paid answer, and then it opens the upload screen.
        TestTools.waitFor("the payment", pay::isFinishing);
        assertEquals(1, player.get("paid").getAsInt());
        UploadVideoActivity upload = TestTools.next(pay, UploadVideoActivity.class);
        TextView link = upload.findViewById(R.id.upload_url_text);
        TestTools.waitFor("the upload link", () -> link.getText().toString().startsWith("http://media.example/upload/"));
        upload.findViewById(R.id.post_btn).performClick();
        // Clicking post copies the upload link, so the clipboard must hold the same text the
        // screen shows.
        ClipboardManager clipboard = (ClipboardManager) upload.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aJudgeApplicationSendsBothCroppedPhotos() throws Exception {
        TestTools.loginAs("13800001314");
        MatchDetailActivity detail = openContest(PIANO);
        TestTools.waitFor("the apply buttons", () -> detail.findViewById(R.id.bottom_layout).isShown());
        detail.findViewById(R.id.rater_btn).performClick();
        ApplyRaterActivity apply = TestTools.next(detail, ApplyRaterActivity.class);
        ((EditText) apply.findViewById(R.id.name_edit)).setText("周评委");
        ((EditText) apply.findViewById(R.id.id_num_edit)).setText("440100198202020033");
        ((EditText) apply.findViewById(R.id.phone_edit)).setText("13800001314");
        pick(apply, R.id.sex_text);
        pick(apply, R.id.domicile_text);
        pick(apply, R.id.born_text);
        // Photos of different sizes (40x20 and 40x40) give different bytes, so each stored image
        // can be matched to its own slot.
        byte[] front = photo(apply, R.id.front_img, 40, 20);
        byte[] back = photo(apply, R.id.back_img, 40, 40);
        apply.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("the application", apply::isFinishing);
        JsonObject application = rows("match_raters", "uid", 135).get(0);
        // The domicile picker's province and city are stored joined by a comma.
        assertEquals("广东省,广州市", application.get("census_register").getAsString());
        // images maps a stored image name to the bytes that were uploaded, so the cropped files
        // must arrive unchanged.
        assertArrayEquals(front, TestTools.server().images.get(application.get("ident_img").getAsString()));
        assertArrayEquals(back, TestTools.server().images.get(application.get("honor_img").getAsString()));
        PostApplicationSuccessActivity done = TestTools.next(apply, PostApplicationSuccessActivity.class);
        assertTrue(TestTools.texts(done).contains("申请成为评委"));
        done.findViewById(R.id.post_btn).performClick();
        MatchDetailActivity again = TestTools.next(done, MatchDetailActivity.class);
        TestTools.waitForText(again, "陈思雨");
        // A user who has just applied as a judge no longer sees the apply buttons on the contest.
        assertFalse(again.findViewById(R.id.bottom_layout).isShown());
    }

    @Test
    public void myContestMessagesPageWithoutRepeatsAndLeadToUploadingMyVideo() throws Exception {
        MatchMessageActivity messages = messages(PLAYER);
        TestTools.waitForText(messages, "作品待上传");
        ListView list = messages.findViewById(R.id.listview);
        // The wrapped adapter counts only data rows and leaves out the list's header and footer
        // views.
        int rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
        // the second page is empty: loading more repeats no row
        TextView more = TestTools.withText(list, "加载更多");
        // The footer shows "加载更多" again once a load ends, so waiting for that text waits for the
        // second page.
        more.performClick();
        TestTools.waitFor("the second page", () -> more.getText().toString().equals("加载更多"));
        // The second page is empty, so the row count must stay the same, with no rows repeated.
        assertEquals(rows, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        row(root(messages), VIOLIN).performClick();
        UploadVideoActivity upload = TestTools.next(messages, UploadVideoActivity.class);
        // The upload screen shows the contest name between bullet marks.
        TestTools.waitForText(upload, "•" + VIOLIN + "•");
        TextView link = upload.findViewById(R.id.upload_url_text);
        TestTools.waitFor("the upload link", () -> link.getText().toString().startsWith("http://media.example/upload/"));
    }

    /**
     * Switches to the contests tab and returns its fragment; get() throws if no MatchFragment has
     * been added.
     */
    private static MatchFragment matchTab(MainActivity main) {
        main.findViewById(R.id.match_text).performClick();
        return (MatchFragment) main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MatchFragment).findFirst().get();
    }

    /**
     * Launches the app, waits for the named contest in the tab, opens it, and returns the detail
     * once it shows the name.
     */
    private static MatchDetailActivity openContest(String name) throws Exception {
        MainActivity main = TestTools.launch();
        View tab = matchTab(main).getView();
        TestTools.waitFor(name, () -> row(tab, name) != null);
        row(tab, name).performClick();
        MatchDetailActivity detail = TestTools.next(main, MatchDetailActivity.class);
        TestTools.waitForText(detail, name);
        return detail;
    }

    /**
     * Opens the piano contest and, from its whole_layout, the screen listing all entries.
     */
    private static WholeWorksActivity entries() throws Exception {
        MatchDetailActivity detail = openContest(PIANO);
        detail.findViewById(R.id.whole_layout).performClick();
        return TestTools.next(detail, WholeWorksActivity.class);
    }

    /**
     * Logs in before the launch, so the messages screen opens for that user.
     */
    private static MatchMessageActivity messages(String mobile) throws Exception {
        TestTools.loginAs(mobile);
        MainActivity main = TestTools.launch();
        matchTab(main).getView().findViewById(R.id.message_layout).performClick();
        return TestTools.next(main, MatchMessageActivity.class);
    }

    /** The entry's screen as this user sees it, once the entry has loaded. */
    private static MatchingDetailActivity entryAs(String mobile, Intent entry) {
        TestTools.loginAs(mobile);
        // Building straight from the intent skips the screens that led to it, and setup runs the
        // screen through create, start and resume.
        MatchingDetailActivity screen = Robolectric.buildActivity(MatchingDetailActivity.class, entry).setup().get();
        // A non-empty score text is the sign that the entry has finished loading.
        TestTools.waitFor("the entry", () -> ((TextView) screen.findViewById(R.id.score_text)).getText().length() > 0);
        return screen;
    }

    /** Opens a wheel picker and confirms what it shows. */
    private static void pick(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Confirms the latest dialog on its default choice, then checks that the field now shows
        // text.
        ShadowDialog.getLatestDialog().findViewById(R.id.post_btn).performClick();
        assertTrue(((TextView) activity.findViewById(id)).getText().length() > 0);
    }

    /** Picks a photo from the album for the slot, and answers the crop with a w x h image; returns its bytes. */
    private static byte[] photo(ApplyRaterActivity apply, int slot, int w, int h) throws Exception {
        // The slot click opens a popup, and its Photo item starts an ACTION_PICK for the album.
        apply.findViewById(slot).performClick();
        shadowOf(apply.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent album = shadowOf(apply).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The file name includes the slot id, so the two photo slots never overwrite each other's
        // picks.
        File picked = new File(apply.getCacheDir(), "album" + slot + ".png");
        Files.write(picked.toPath(), png(w, h));
        // Returning the picked file to the screen makes it start a crop, whose EXTRA_OUTPUT URI
        // names where the cropped image must be written.
        shadowOf(apply).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(apply).getNextStartedActivity();
        byte[] cropped = png(w, h);
        // The test writes the cropped bytes to that output path itself and then reports RESULT_OK,
        // as a crop app would.
        Files.write(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), cropped);
        shadowOf(apply).receiveResult(crop, Activity.RESULT_OK, null);
        return cropped;
    }

    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect, and the same size always
        // gives the same bytes.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A real tap (down and up) in the middle of the view, sent to its window. */
    private static void tap(View view) {
        // The centre is measured in window coordinates because the events are sent to the root
        // view.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // DOWN at time 0 and UP at 50 ms, at the same point, make a tap rather than a long press
        // or a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the click that the view posts after the UP event.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The decor view lets row search the whole window, list headers included.
     */
    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row (item_layout) that shows the text, or null. */
    private static View row(View root, String text) {
        // Depth-first search: an item_layout that shows the text is returned before its children
        // are searched, and the first match in child order wins.
        if (root.getId() == R.id.item_layout && TestTools.texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View row = row(((ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Scrolls the list to its first rows past the header, as a user does, until it shows the text. */
    private static void waitInList(ListView list, String text) {
        TestTools.waitFor(text, () -> {
            // Each try scrolls back to the first data row, because a ListView only has views for
            // visible rows, so text further down could never be found otherwise.
            list.setSelection(list.getHeaderViewsCount());
            return TestTools.texts(list).contains(text);
        });
    }

    /** The names on the entry rows under the view. */
    private static List<String> names(View view) {
        List<String> names = new ArrayList<>();
        // Collects name_text from each item_layout and keeps searching inside it; a view with no
        // rows gives an empty list.
        if (view.getId() == R.id.item_layout) {
            names.add(((TextView) view.findViewById(R.id.name_text)).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            names.addAll(names(((ViewGroup) view).getChildAt(i)));
        }
        return names;
    }

    /**
     * Filters a server array by an integer field; add(0) reverses the order, so matches A then B
     * come back as [B, A] and the newest row comes first.
     */
    private static List<JsonObject> rows(String key, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : TestTools.server().arr(key)) {
            if (e.getAsJsonObject().get(field).getAsInt() == value) {
                rows.add(0, e.getAsJsonObject());
            }
        }
        return rows;
    }

    /**
     * getDeclaredField looks only at the object's own class, so the field must be declared there
     * and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
