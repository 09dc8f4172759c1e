package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.pub.http.KiraHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import host.AppStart;
import stubserver.StubServer;

/** The shared test helpers: start the app on the server stand-in, wait, follow screens, read texts. */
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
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
}
