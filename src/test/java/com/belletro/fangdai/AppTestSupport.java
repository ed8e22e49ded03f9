package com.belletro.fangdai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.belletro.fangdai.activity.LoginActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;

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
        JSONObject q = new JSONObject().put("action", action).put(key, value).put("pageNo", 1);
        String reply = HttpPoster.postUrlData("http://stand-in/?q=api", "para=" + AesCipher.encrypt(q.toString()));
        return new JSONObject(AesCipher.decrypt(reply)).getJSONArray("data").getJSONObject(0);
    }
}
