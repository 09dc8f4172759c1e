/*
 * Robolectric tests that drive the account screens end to end against the server reached through
 * TestTools.server(), checking both what the screens show and what the server's JSON store holds
 * afterwards. Each test starts from MainActivity through TestTools.launch, optionally after
 * TestTools.loginAs, and walks from screen to screen with TestTools.next; the private helpers type
 * into fields, click with the toast record cleared, and wait for a toast or a text. The static
 * main field holds the last launched MainActivity so resume can bring it back to the front after a
 * child screen closes.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.kira.kiralibrary.tools.SystemTools;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.login.ForgetPasswordActivity;
import com.miritix.musicalinstrumentplayer.activity.login.LoginActivity;
import com.miritix.musicalinstrumentplayer.activity.login.RegisterActivity;
import com.miritix.musicalinstrumentplayer.activity.login.RevisePasswordActivity;
import com.miritix.musicalinstrumentplayer.activity.my.EditImfActivity;
import com.miritix.musicalinstrumentplayer.activity.my.MyAccountActivity;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import host.AppStart;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Set by loginScreen, accountScreen or a direct launch in each test before resume uses it.
     */
    private static MainActivity main;

    @Test
    public void logInFromTheMyTabAndTheTokenIsSentOnTheNextCalls() throws Exception {
        LoginActivity login = loginScreen();
        logIn(login, "13800000714", "654321");
        // The click inside logIn reset the toast record, so only this attempt's toast can end the
        // wait; the token stays empty after the refusal.
        waitForToast("手机号或密码错误");
        assertEquals("", token());
        logIn(login, "13800000714", "123456");
        // The correct password closes login, and the server maps the saved token back to this
        // mobile, showing the token is stored and accepted.
        TestTools.waitFor("login to close", login::isFinishing);
        assertEquals("13800000714", TestTools.server().userOf(token()).get("mobile").getAsString());
        // main is paused and resumed by hand so its my tab shows the logged-in nickname, as it
        // would on return from login.
        resume(main);
        TestTools.waitForText(main, "登录小孙");
    }

    @Test
    public void registerWithTheSmsCodeThenTheNewUserIsLoggedIn() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = TestTools.next(login, RegisterActivity.class);
        // askCode also checks the countdown on the code button and returns the code the server
        // stored for this mobile.
        String code = askCode(register, "13800000715");
        type(register, R.id.pwd_edit, "abc123");
        // Appending a digit makes the code wrong, so the first submit must be refused with 验证码错误.
        type(register, R.id.code_edit, code + "0");
        click(register, R.id.post_btn);
        waitForToast("验证码错误");
        // With the right code, a mobile that already has an account is refused with 该手机号已注册.
        type(register, R.id.phone_edit, "13800000714");
        type(register, R.id.code_edit, code);
        click(register, R.id.post_btn);
        waitForToast("该手机号已注册");
        // Only the mobile changes back; the password and code typed before are still in their
        // fields.
        type(register, R.id.phone_edit, "13800000715");
        click(register, R.id.post_btn);
        TestTools.waitFor("register to close", register::isFinishing);
        JsonObject user = TestTools.server().userOf(token());
        assertEquals("13800000715", user.get("mobile").getAsString());
        assertEquals("abc123", user.get("password").getAsString());
        TestTools.back(login, register);
        // A successful registration leaves login finishing as well, since the new user is already
        // logged in.
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetThePasswordThenOnlyTheNewOneLogsIn() throws Exception {
        LoginActivity login = loginScreen();
        login.findViewById(R.id.forget).performClick();
        ForgetPasswordActivity forget = TestTools.next(login, ForgetPasswordActivity.class);
        String code = askCode(forget, "13800000713");
        type(forget, R.id.code_edit, code);
        type(forget, R.id.pwd_edit, "new713");
        type(forget, R.id.check_pwd_edit, "new713");
        // Both password fields match and the code is the stored one, so the reset succeeds and the
        // screen closes.
        forget.findViewById(R.id.post_btn).performClick();
        TestTools.waitFor("reset to close", forget::isFinishing);
        // The old password is now refused and only the new one closes login.
        logIn(login, "13800000713", "123456");
        waitForToast("手机号或密码错误");
        logIn(login, "13800000713", "new713");
        TestTools.waitFor("login to close", login::isFinishing);
    }

    @Test
    public void myTabShowsTheProfileAndCounts() throws Exception {
        // A follows entry with uid 74 is added before launch, so the my tab should read 1 under 关注
        // while 动态 and 粉丝 stay 0.
        JsonObject follow = new JsonObject();
        follow.addProperty("uid", 74);
        follow.addProperty("fid", 71);
        follow.addProperty("type", 2);
        TestTools.server().arr("follows").add(follow);
        TestTools.loginAs("13800000714");
        main = TestTools.launch();
        TestTools.waitForText(main, "登录小孙");
        // Each counter is one TextView holding the number and its label joined by a newline.
        assertTrue(TestTools.texts(main).containsAll(java.util.Arrays.asList("0\n动态", "1\n关注", "0\n粉丝")));
        ImageView head = main.findViewById(R.id.head_img);
        TestTools.waitFor("the avatar", () -> head.getDrawable() != null);
        // Besides drawing the avatar, the my tab saves its URL under head in the LOGIN_IMF
        // preferences.
        assertEquals("http://app.example/uploads/head/74.png",
                main.getSharedPreferences(LoginActivity.LOGIN_IMF, Context.MODE_PRIVATE).getString("head", ""));
    }

    @Test
    public void editNicknameSexAndAvatar() throws Exception {
        MyAccountActivity account = accountScreen("13800000711");
        account.findViewById(R.id.name_layout).performClick();
        EditImfActivity edit = TestTools.next(account, EditImfActivity.class);
        assertEquals("账户小林", ((EditText) edit.findViewById(R.id.name_edit)).getText().toString());
        type(edit, R.id.name_edit, "小林改名");
        // title_right_text saves the name; returning to the account screen must show it.
        edit.findViewById(R.id.title_right_text).performClick();
        TestTools.back(account, edit);
        TestTools.waitForText(account, "小林改名");
        account.findViewById(R.id.sex_layout).performClick();
        account.findViewById(R.id.female_text).performClick();
        TextView sex = account.findViewById(R.id.sex_text);
        TestTools.waitFor("sex 女", () -> sex.getText().toString().equals("女"));
        JsonObject user = TestTools.server().find("users", "id", 71);
        assertEquals("小林改名", user.get("nickname").getAsString());
        // The server stores the choice 女 as sex 1.
        assertEquals(1, user.get("sex").getAsInt());

        // album: the gallery gives a picture, then the crop app writes the crop where it was asked to
        popupButton(account, R.id.item_popupwindows_Photo);
        Intent pick = shadowOf(account).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery result is a file URI to a 500x500 JPEG written by picture.
        shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("album.jpg"))));
        Intent crop = shadowOf(account).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries no data, so the cropped file is written beforehand under the
        // file name of SystemTools.HEAD_PATH in the image folder, where the crop was asked to go.
        picture(new File(SystemTools.HEAD_PATH).getName());
        // The toast record is cleared so 修改成功 must come from this upload.
        ShadowToast.reset();
        shadowOf(account).receiveResult(crop, Activity.RESULT_OK, null);
        waitForToast("修改成功");
        // the stand-in keeps the upload and serves it as the avatar
        String path = user.get("head_pic").getAsString();
        assertTrue(path.startsWith("/upload/"));
        // The stored path is fetched over HTTP and its bytes compared with what the server kept
        // for that path.
        try (InputStream in = new URL("http://files.example" + path).openStream()) {
            assertTrue(java.util.Arrays.equals(TestTools.server().images.get(path), in.readAllBytes()));
        }
        ImageView head = account.findViewById(R.id.head_img);
        // A 500-pixel-wide bitmap shows the uploaded picture was loaded, not an older avatar.
        TestTools.waitFor("the new avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 500);
    }

    @Test
    public void changePasswordRefusesAWrongOldOneOrAMismatch() throws Exception {
        MyAccountActivity account = accountScreen("13800000712");
        account.findViewById(R.id.pwd_layout).performClick();
        RevisePasswordActivity revise = TestTools.next(account, RevisePasswordActivity.class);
        // A wrong current password is refused first, then a correct one with a mismatched
        // confirmation gets 密码不一致！; only the third attempt closes the screen and changes the
        // stored password.
        revise(revise, "000000", "new712", "new712");
        waitForToast("原密码错误");
        revise(revise, "123456", "new712", "new713");
        waitForToast("密码不一致！");
        revise(revise, "123456", "new712", "new712");
        TestTools.waitFor("revise to close", revise::isFinishing);
        assertEquals("new712", TestTools.server().find("users", "id", 72).get("password").getAsString());
    }

    @Test
    public void logOutClearsTheTokenAndOpensLogin() throws Exception {
        MyAccountActivity account = accountScreen("13800000711");
        // post_btn on the account screen logs out; the token is checked right after the click with
        // no wait, so clearing it must happen before the click returns.
        account.findViewById(R.id.post_btn).performClick();
        assertEquals("", token());
        assertTrue(account.isFinishing());
        TestTools.next(account, LoginActivity.class);
        // After resuming, the my tab must show 未登录.
        resume(main);
        TestTools.waitForText(main, "未登录");
    }

    @Test
    public void aCallWithoutAValidTokenOpensLogin() throws Exception {
        // a token the stand-in does not know, as after a logout: the my tab's getMyImf is refused
        KiraHttp.saveToken(RuntimeEnvironment.getApplication(), "unknown");
        main = TestTools.launch();
        // The refused call shows 请先登录, empties the stored token and starts LoginActivity.
        waitForToast("请先登录");
        assertEquals("", token());
        TestTools.next(main, LoginActivity.class);
    }

    private static MyAccountActivity accountScreen(String mobile) throws Exception {
        TestTools.loginAs(mobile);
        main = TestTools.launch();
        main.findViewById(R.id.my_text).performClick();
        // The nickname is read from the server for the current token, so the waits hold for any
        // account passed in.
        String name = TestTools.server().userOf(token()).get("nickname").getAsString();
        TestTools.waitForText(main, name);
        main.findViewById(R.id.head_imf_layout).performClick();
        MyAccountActivity account = TestTools.next(main, MyAccountActivity.class);
        TestTools.waitForText(account, name);
        return account;
    }

    /** Logged out, the my tab's head row opens login (the tabs' own refused calls may open it too). */
    private static LoginActivity loginScreen() throws Exception {
        main = TestTools.launch();
        main.findViewById(R.id.my_text).performClick();
        // The tabs may start login on their own after refused calls, so the view tree is settled
        // and those started intents are cleared before the head row is clicked; TestTools.next
        // then finds the login this click started.
        AppStart.settle(main.getWindow().getDecorView());
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.head_imf_layout).performClick();
        return TestTools.next(main, LoginActivity.class);
    }

    /** Asks for the SMS code: the countdown runs; returns the code the stand-in printed. */
    private static String askCode(Activity screen, String mobile) {
        type(screen, R.id.phone_edit, mobile);
        click(screen, R.id.code_text);
        waitForToast("验证码已发送");
        TextView button = screen.findViewById(R.id.code_text);
        // The button shows 60s right after sending and 59s after one second of main-looper time.
        assertEquals("60s", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());
        // The code is read from the sms_codes object of the server's database, keyed by mobile.
        return TestTools.server().db.getAsJsonObject("sms_codes").get(mobile).getAsString();
    }

    private static void logIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.phone_edit, mobile);
        type(login, R.id.pwd_edit, password);
        click(login, R.id.post_btn);
    }

    private static void revise(RevisePasswordActivity revise, String old, String pass, String check) {
        type(revise, R.id.current_pwd_edit, old);
        type(revise, R.id.new_pwd_edit, pass);
        type(revise, R.id.check_pwd_edit, check);
        click(revise, R.id.post_btn);
    }

    private static void popupButton(MyAccountActivity account, int id) {
        account.findViewById(R.id.head_layout).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** A 500x500 JPEG in the app's image folder, as the camera or the crop app writes it. */
    private static File picture(String name) throws Exception {
        // The file goes into SystemTools.getImageDir of the application, filled with one colour
        // and compressed as JPEG at quality 90.
        File file = new File(SystemTools.getImageDir(RuntimeEnvironment.getApplication()), name);
        Bitmap bitmap = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The main activity comes back to the front (pause, resume), as after a screen it started closes. */
    private static void resume(Activity activity) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnResume(activity);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks, after forgetting the toasts shown so far. */
    private static void click(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
    }

    private static void waitForToast(String text) {
        // Waits through TestTools.waitFor until ShadowToast reports a toast with exactly this
        // text.
        TestTools.waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    private static String token() {
        // Reads the saved token from the application through KiraHttp; these tests treat an empty
        // string as logged out.
        return KiraHttp.getToken(RuntimeEnvironment.getApplication());
    }
}
