/*
 * Robolectric tests of login, registration and password recovery. They drive real activities
 * against a fresh LoanServer started for each test, and read results from toasts, saved
 * preferences and the next started activity. Server replies arrive on background threads, so
 * waitFor and toastIs poll while idling the main looper; input checks that toast at once are
 * asserted straight after the click. idle advances the main looper's clock, which lets delayed
 * screen changes and countdown ticks run.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.type;
import static com.belletro.fangdai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J13 login, J14 register, J15 find password, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Clicks synchronously; any request the click starts still completes later on its own thread.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls because replies toast from background work. Only the latest toast counts, so an
     * earlier matching toast is not enough once a newer one appears.
     */
    static void toastIs(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every delayed message that
     * falls due in that time.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns null for keys never saved, which lets tests assert that nothing was stored.
     */
    static String pref(String key) {
        return FangDaiApplication.preferences.getString(key, null);
    }

    /**
     * Clears only the LOGINOK flag; the saved phone, password and ids stay.
     */
    static void logout() {
        FangDaiApplication.editor.putBoolean("LOGINOK", false).commit();
    }

    @Test
    public void loginSavesAccountAndOpensMain() throws Exception {
        // Each test starts its own server from the seed, so registrations and password changes
        // from other tests do not carry over.
        AppTestSupport.server();
        // Returns once LOGINOK is saved, so the toast and the account fields below are already in
        // place.
        LoginActivity login = AppTestSupport.login("13800000001", "123456");
        assertEquals("登录成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", pref("phone"));
        assertEquals("123456", pref("password"));
        assertEquals("1", pref("userId"));
        assertEquals("100001", pref("userUid"));
        assertEquals("9", pref("orderCount"));
        assertEquals("2300.00", pref("balance"));
        assertEquals("2", pref("userLevel"));
        assertTrue(pref("uploadUrl").contains("?"));
        // Two seconds pass so the delayed switch to MainActivity can run before it is checked.
        idle(2);
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The login screen finishes itself once it moves on.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginInputChecksAndServerRefusals() throws Exception {
        AppTestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Local checks come in order: empty phone, phone format, empty password. Each toasts at
        // once, so plain assertEquals is enough.
        click(login, R.id.login_btn);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
        // A ten-digit number is refused as malformed.
        type(login, R.id.login_phone, "2380000000");
        click(login, R.id.login_btn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, "13800000001");
        click(login, R.id.login_btn);
        assertEquals("请填写账户密码", ShadowToast.getTextOfLatestToast());
        // With valid input the request goes to the server, so its refusals are awaited with
        // toastIs.
        type(login, R.id.login_password, "654321");
        click(login, R.id.login_btn);
        toastIs("密码错误");
        // The wrong password is kept; an unknown phone is reported as a missing user instead.
        type(login, R.id.login_phone, "13900000000");
        click(login, R.id.login_btn);
        toastIs("该用户不存在");
        assertFalse(FangDaiApplication.preferences.getBoolean("LOGINOK", false));
        // Three idle seconds show that no screen switch is pending after a failed login.
        idle(3);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerWithSentCodeThenNewAccountLogsIn() throws Exception {
        AppTestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register is opened for a result with request code 8; the result fed back below makes the
        // login screen finish too.
        click(login, R.id.login_register);
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(8, forResult.requestCode);
        // Built from the captured intent, so it is the same launch the login screen made.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, forResult.intent)
                .setup().get();
        type(register, R.id.et_register_phone, "13900000009");
        click(register, R.id.btn_register_sendmsg);
        // The send-code reply fills register.verifyCode on a background request; the test reads
        // the code from there.
        waitFor(() -> register.verifyCode != null && !register.verifyCode.isEmpty());
        type(register, R.id.et_register_codenumber, register.verifyCode);
        type(register, R.id.et_register_password, "reg123");
        click(register, R.id.btn_register);
        toastIs("恭喜,注册成功!");
        assertEquals("13900000009", pref("phone"));
        assertEquals("4", pref("userId"));
        // After idling, LOGINOK is set, so a successful registration also logs the user in.
        idle(2);
        assertTrue(FangDaiApplication.preferences.getBoolean("LOGINOK", false));
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertTrue(register.isFinishing());
        // Feeds the register screen's result code back to the login screen, which then finishes as
        // well.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());

        // Only the login flag is cleared. Logging in again with this phone and password then shows
        // the server kept the new account.
        logout();
        AppTestSupport.login("13900000009", "reg123");
        assertEquals("4", pref("userId"));
    }

    @Test
    public void registerInputChecksAndTakenPhone() throws Exception {
        AppTestSupport.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Send-code refuses an empty phone before any request.
        click(register, R.id.btn_register_sendmsg);
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        // Register checks come in order: empty phone, phone format, empty code, wrong code, empty
        // password, password length. Each toasts at once; only the taken phone at the end needs
        // the server.
        click(register, R.id.btn_register);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_phone, "1380000000");
        click(register, R.id.btn_register);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_phone, "13800000001");
        click(register, R.id.btn_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(register, R.id.btn_register_sendmsg);
        waitFor(() -> register.verifyCode != null && !register.verifyCode.isEmpty());
        // Picks a code that surely differs from the received one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(register, R.id.et_register_codenumber, "000000".equals(register.verifyCode) ? "111111" : "000000");
        click(register, R.id.btn_register);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_register_codenumber, register.verifyCode);
        click(register, R.id.btn_register);
        assertEquals("账户密码不能为空哦", ShadowToast.getTextOfLatestToast());
        // Five characters falls below the 6-20 range.
        type(register, R.id.et_register_password, "12345");
        click(register, R.id.btn_register);
        assertEquals("密码为6-20位数字或字母", ShadowToast.getTextOfLatestToast());
        // Valid input now reaches the server, which refuses this already-registered phone.
        type(register, R.id.et_register_password, "123456");
        click(register, R.id.btn_register);
        toastIs("该手机号已注册");
        // A failed registration saves no userId.
        assertNull(pref("userId"));
    }

    @Test
    public void leavingDuringTheCodeCountdownStopsIt() throws Exception {
        AppTestSupport.server();
        // Starts countdowns on both the register and find-password screens, then leaves both.
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(register.get(), R.id.et_register_phone, "13900000009");
        click(register.get(), R.id.btn_register_sendmsg);
        ActivityController<BackPassActivity> back = Robolectric.buildActivity(BackPassActivity.class).setup();
        type(back.get(), R.id.back_password_phone, "13800000002");
        click(back.get(), R.id.back_password_get_code);
        // The labels must still read 59 at the end, so exactly one tick runs on each screen before
        // they are left.
        idle(1);
        click(register.get(), R.id.btn_register_cancel);
        // Runs each controller through pause, stop and destroy.
        register.pause().stop().destroy();
        back.pause().stop().destroy();
        // Sixty more seconds would finish any countdown still posted, so the unchanged labels show
        // that both stopped when their screens were left.
        idle(60);
        assertEquals("等待(59)秒", register.get().getCodeView.getText().toString());
        assertEquals("等待(59)秒", back.get().getCodeView.getText().toString());
    }

    @Test
    public void findPasswordThenOnlyNewPasswordLogsIn() throws Exception {
        AppTestSupport.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_password);
        Intent next = shadowOf(login).getNextStartedActivity();
        BackPassActivity back = Robolectric.buildActivity(BackPassActivity.class, next).setup().get();
        type(back, R.id.back_password_phone, "13800000002");
        click(back, R.id.back_password_get_code);
        // The code is read from the activity once the send-code reply has set it.
        waitFor(() -> back.verifyCode != null && !back.verifyCode.isEmpty());
        type(back, R.id.back_password_code, back.verifyCode);
        type(back, R.id.back_password_enter_password, "new222");
        type(back, R.id.back_password_confirm_password, "new222");
        click(back, R.id.back_password_submit_btn);
        toastIs("密码找回成功!");
        // After the success toast and two seconds, find-password opens the login screen and
        // finishes.
        idle(2);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
        // The phone and new password are saved locally as well.
        assertEquals("13800000002", pref("phone"));
        assertEquals("new222", pref("password"));

        // A fresh login with the old password must be refused, proving the server changed it; the
        // new password then logs in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_phone, "13800000002");
        type(again, R.id.login_password, "654321");
        click(again, R.id.login_btn);
        toastIs("密码错误");
        AppTestSupport.login("13800000002", "new222");
        assertEquals("2", pref("userId"));
    }

    @Test
    public void findPasswordInputChecks() throws Exception {
        AppTestSupport.server();
        BackPassActivity back = Robolectric.buildActivity(BackPassActivity.class).setup().get();
        // Find-password checks come in order: empty phone, phone format on both get-code and
        // submit, empty code, empty password, password characters, empty confirmation, mismatch.
        // Each is asserted right after its click.
        click(back, R.id.back_password_get_code);
        assertEquals("手机号码不能为空!", ShadowToast.getTextOfLatestToast());
        click(back, R.id.back_password_submit_btn);
        assertEquals("请输入要找回密码的手机号码", ShadowToast.getTextOfLatestToast());
        // A letter in the phone fails the format check.
        type(back, R.id.back_password_phone, "1380000000a");
        click(back, R.id.back_password_get_code);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        click(back, R.id.back_password_submit_btn);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(back, R.id.back_password_phone, "13900000000");
        click(back, R.id.back_password_submit_btn);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(back, R.id.back_password_code, "123456");
        click(back, R.id.back_password_submit_btn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The hyphen breaks the digits-or-letters rule even though the length is six.
        type(back, R.id.back_password_enter_password, "new-22");
        click(back, R.id.back_password_submit_btn);
        assertEquals("密码为6-20位数字或字母", ShadowToast.getTextOfLatestToast());
        type(back, R.id.back_password_enter_password, "new222");
        click(back, R.id.back_password_submit_btn);
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        type(back, R.id.back_password_confirm_password, "new223");
        click(back, R.id.back_password_submit_btn);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // No screen switch follows any refusal.
        assertNull(shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void findPasswordWithAWrongCodeIsRefused() throws Exception {
        AppTestSupport.server();
        BackPassActivity back = Robolectric.buildActivity(BackPassActivity.class).setup().get();
        type(back, R.id.back_password_phone, "13800000002");
        click(back, R.id.back_password_get_code);
        waitFor(() -> back.verifyCode != null && !back.verifyCode.isEmpty());
        // Same trick as in registration: a code sure to differ from the one received.
        type(back, R.id.back_password_code, "000000".equals(back.verifyCode) ? "111111" : "000000");
        type(back, R.id.back_password_enter_password, "new222");
        type(back, R.id.back_password_confirm_password, "new222");
        click(back, R.id.back_password_submit_btn);
        toastIs("验证码错误");
        // The old password still logs in, so the refused attempt left the password unchanged.
        AppTestSupport.login("13800000002", "654321");
    }
}
