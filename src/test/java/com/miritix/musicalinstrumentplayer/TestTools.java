package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.kira.sharelibrary.pay.MALiPay;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;
import com.miritix.musicalinstrumentplayer.wxapi.WXPayEntryActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppStart;
import stubserver.StubServer;

/** The shared test helpers: start the app on the server stand-in, wait, follow screens, read texts, pull, pay. */
public final class TestTools {

    private TestTools() {
    }

    /** Starts the server stand-in (once per JVM) and the launcher, as the start command does. */
    public static MainActivity launch() throws Exception {
        return (MainActivity) AppStart.launch();
    }

    /** The server stand-in, started once per JVM; tests read its state. */
    public static StubServer server() {
        return StubServer.startOnce();
    }

    /** Logs the user in on the stand-in and keeps the token where LoginActivity keeps it. */
    public static void loginAs(String mobile) {
        for (JsonElement user : server().arr("users")) {
            if (user.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                KiraHttp.saveToken(RuntimeEnvironment.getApplication(), server().login(user.getAsJsonObject()));
                return;
            }
        }
        throw new AssertionError("no user " + mobile);
    }

    /** Idles the main looper, where xUtils posts its callbacks, until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, AppStart.idleUntil(condition));
    }

    /** Opens the screen that the activity asked for last, and checks its class. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, keeping the controller that drives the screen's life cycle. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    public static List<String> texts(View view) {
        return AppStart.texts(view);
    }

    public static List<String> texts(Activity activity) {
        return AppStart.texts(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows the text. */
    public static void waitForText(Activity activity, String text) {
        waitFor("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> texts(activity).contains(text));
    }

    /** Hands the finished screen's result to the screen that started it. */
    public static void back(Activity parent, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The TextView under the view that shows exactly the text, or null. */
    public static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list's row that shows the text. */
    public static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Pays with Alipay, then WeChat, on the billing stand-ins: each answers unpaid and the pay screen stays. */
    public static void assertPaymentsRefused(Activity pay) {
        pay.findViewById(R.id.post_btn).performClick();
        waitFor("Alipay's answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        pay.findViewById(R.id.wxpay_layout).performClick();
        pay.findViewById(R.id.post_btn).performClick();
        waitFor("WeChat's answer", () -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity answer = next(pay, WXPayEntryActivity.class);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(answer.isFinishing());
        assertFalse(WXPayEntryActivity.isPaySuccess);
        assertFalse(pay.isFinishing());
    }

    /** Puts the Alipay stand-in set to paid in the pay screen's maLiPay field, as only a test may. */
    public static void payPaid(Activity pay) throws Exception {
        PaidAliPay paid = new PaidAliPay();
        paid.initALiPay(pay, (MALiPay.PayCallback) pay);
        Field field = pay.getClass().getDeclaredField("maLiPay");
        field.setAccessible(true);
        field.set(pay, paid);
    }

    /** Drags the list down from its top and lets go, as a pull to refresh. */
    public static void pull(ListView list) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 110}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] move : moves) {
            list.onTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The Alipay stand-in set to paid: the payment service tells the shop's server, then the app. */
    private static class PaidAliPay extends MALiPay {
        @Override
        public void pay(String orderInfo) {
            String sn = orderInfo.replaceAll(".*out_trade_no=([^&]*).*", "$1");
            String notifyUrl = orderInfo.replaceAll(".*notify_url=([^&]*).*", "$1");
            try {
                HttpURLConnection http = (HttpURLConnection) new URL(notifyUrl).openConnection();
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(("out_trade_no=" + sn + "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
                }
                assertEquals(HttpURLConnection.HTTP_OK, http.getResponseCode());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            callback.onPaySuccess();
        }
    }
}
