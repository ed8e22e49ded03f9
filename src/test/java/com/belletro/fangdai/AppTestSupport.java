package com.belletro.fangdai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belletro.fangdai.activity.LoginActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stub.LoanServer;

/** Starts the stand-in server, logs in through the login screen and waits for the app's background work. */
public final class AppTestSupport {
    private static LoanServer server;

    /** A stand-in server fresh from its seed, on a free port; the app is pointed at it. */
    public static LoanServer server() throws IOException {
        if (server != null) {
            server.stop();
        }
        server = LoanServer.start(0);
        System.setProperty("fangdai.server", server.baseUrl());
        return server;
    }

    /** Logs in as a user does, on the login screen, and returns once the login is saved. */
    public static LoginActivity login(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        waitFor(() -> FangDaiApplication.preferences.getBoolean("LOGINOK", false));
        return login;
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first row of a list action's first page (e.g. myOrder/userId, orderHall/orderStatus), asked as the app asks. */
    public static JSONObject firstRow(String action, String key, String value) throws Exception {
        return post(new JSONObject().put("action", action).put(key, value).put("pageNo", 1).toString())
                .getJSONArray("data").getJSONObject(0);
    }

    /** Sends one request to the stand-in as the app does and returns the decrypted reply. */
    public static JSONObject post(String json) throws Exception {
        return new JSONObject(AesCipher.decrypt(HttpPoster.postUrlData("http://server/?q=api",
                "para=" + AesCipher.encrypt(json))));
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity that from started next, checked to be of the class expected, set up. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The list is scrolled to its top (down) or bottom; a finger drags it on further, then lifts. */
    public static void pull(PullToRefreshListView list, boolean down) {
        ListView rows = list.getRefreshableView();
        rows.setSelection(down ? 0 : rows.getCount() - 2); // the first or last row (the refresh header and footer come round them)
        shadowOf(Looper.getMainLooper()).idle();
        float x = list.getWidth() / 2f, y = down ? 20 : list.getHeight() - 20, dy = down ? 40 : -40;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + dy * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy * 10, 0));
    }
}
