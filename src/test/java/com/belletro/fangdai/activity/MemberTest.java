/*
 * Robolectric tests for the member tab of the main screen: a logged-out prompt, login, then the
 * account figures, plus the password-change and feedback screens opened from the tab's rows. Each
 * test starts the LoanServer through AppTestSupport.server. Screens are chained by passing each
 * captured started intent to the next buildActivity call. The saved login data lives in
 * FangDaiApplication's preferences, which tests edit directly to model a password changed
 * elsewhere. Server work finishes after the triggering call, so assertions are preceded by idle,
 * waitFor or a sleep.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.activity.AccountTest.click;
import static com.belletro.fangdai.activity.AccountTest.idle;
import static com.belletro.fangdai.activity.AccountTest.logout;
import static com.belletro.fangdai.activity.AccountTest.pref;
import static com.belletro.fangdai.activity.AccountTest.toastIs;
import static com.belletro.fangdai.AppTestSupport.text;
import static com.belletro.fangdai.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.LoanServer;

/** J17 member center from the launcher, J22 change password and J23 feedback from its rows. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Runs MainActivity through its setup lifecycle with either an intent captured from an earlier
     * screen or null, as the refused-info test passes.
     */
    static MainActivity startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Logs in, opens the main screen the login opens, its member tab, and taps the row. */
    static Intent memberRow(String phone, String password, int row) throws Exception {
        // idle(2) runs before the started intent is read, as in the login test, so the main screen
        // that follows a successful login has already been started.
        LoginActivity login = AppTestSupport.login(phone, password);
        idle(2);
        MainActivity main = startMain(shadowOf(login).getNextStartedActivity());
        click(main, R.id.rb_user);
        // The row exists only once the member tab's view has been created, so waitFor polls
        // findViewById before the tap.
        waitFor(() -> main.findViewById(row) != null);
        click(main, row);
        // The caller builds the target activity from this intent; a row that starts nothing would
        // return null here.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Logged out, tapping the member tab shows a login prompt and leaves rb_quote checked.
     * Confirming the prompt opens LoginActivity, and after a login the same tab shows the
     * account's UID, balance, order count and money figure.
     */
    @Test
    public void memberTabAsksLoginThenShowsAccountData() throws Exception {
        AppTestSupport.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // idle(3) gives the splash time to start the main screen before its intent is read.
        idle(3);
        MainActivity main = startMain(shadowOf(splash).getNextStartedActivity());
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_group);
        click(main, R.id.rb_user);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您尚未登录,请先登录!", shadowOf(prompt).getMessage());
        assertEquals(R.id.rb_quote, tabs.getCheckedRadioButtonId());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, R.id.login_phone, "13800000001");
        type(login, R.id.login_password, "123456");
        click(login, R.id.login_btn);
        toastIs("登录成功!");
        idle(2);
        MainActivity loggedIn = startMain(shadowOf(login).getNextStartedActivity());
        click(loggedIn, R.id.rb_user);
        // The member view can exist before its data arrives, so the wait checks both that the view
        // is present and that it already shows UID 100001.
        waitFor(() -> loggedIn.findViewById(R.id.member_userName) != null
                && text(loggedIn, R.id.member_userName).equals("UID : 100001"));
        // 2300.00, 9 and 2 are the figures the server returns for account 13800000001.
        assertEquals("账单余额 : 2300.00元", text(loggedIn, R.id.layout_toolbar_titleview));
        assertEquals("订单数量 : 9个", text(loggedIn, R.id.level_label_text));
        assertEquals("2", text(loggedIn, R.id.mine_money_view));
    }

    /**
     * With the saved password no longer matching the server, the member info request is refused.
     * The UID view then keeps its bare prefix, and the balance saved at login stays 2300.00 rather
     * than being cleared.
     */
    @Test
    public void refusedMemberInfoKeepsTheViewsAndTheSavedBalance() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        FangDaiApplication.editor.putString("password", "123457").commit(); // changed elsewhere: refused
        MainActivity main = startMain(null);
        click(main, R.id.rb_user);
        waitFor(() -> main.findViewById(R.id.member_userName) != null);
        // The sleep lets the request finish off the main thread; idle(0) then runs whatever it
        // posted back before the views are read.
        Thread.sleep(1000); // the member info request is answered meanwhile
        idle(0);
        assertEquals("UID : ", text(main, R.id.member_userName));
        assertEquals("2300.00", pref("balance"));
    }

    @Test
    public void changePasswordFromMemberTab() throws Exception {
        AppTestSupport.server();
        // 13800000003 is logged in with abc123 so the old-password field can be checked against
        // the saved one.
        Intent next = memberRow("13800000003", "abc123", R.id.modify_btn);
        ModificationActivity modify = Robolectric.buildActivity(ModificationActivity.class, next).setup().get();
        type(modify, R.id.modify_old_password, "abc123");
        type(modify, R.id.modify_new_password, "xyz789");
        type(modify, R.id.modify_confirm_password, "xyz789");
        click(modify, R.id.modify_submit_btn);
        toastIs("密码修改成功!");
        // After success the saved password is the new one, and after idle(2) the screen has
        // finished.
        assertEquals("xyz789", pref("password"));
        idle(2);
        assertTrue(modify.isFinishing());
        // Logging out and back in with xyz789 exercises the changed password against the server.
        logout();
        AppTestSupport.login("13800000003", "xyz789");
    }

    @Test
    public void changePasswordChecksAndServerRefusal() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        ModificationActivity modify = Robolectric.buildActivity(ModificationActivity.class).setup().get();
        // Each row is old, new and confirm password, then the expected toast. The order follows
        // the checks so each case passes the earlier ones and fails one. For example, "xyz 789"
        // has a space and so breaks the 6-20 digits-or-letters rule. "abc124" fails only because
        // it differs from the saved "abc123".
        String[][] cases = {
                {"", "", "", "原始密码不能为空"},
                {"abc124", "", "", "原始密码错误!"},
                {"abc123", "", "", "新密码不能为空"},
                {"abc123", "xyz 789", "", "密码为6-20位数字或字母"},
                {"abc123", "xyz789", "", "确认新密码不能为空"},
                {"abc123", "xyz789", "xyz788", "两次密码输入不一致"},
                {"abc123", "abc123", "abc123", "原始密码和新密码不能相同"},
        };
        for (String[] c : cases) {
            type(modify, R.id.modify_old_password, c[0]);
            type(modify, R.id.modify_new_password, c[1]);
            type(modify, R.id.modify_confirm_password, c[2]);
            click(modify, R.id.modify_submit_btn);
            // Arrays.toString(c) names the failing case in the assertion message.
            assertEquals(Arrays.toString(c), c[3], ShadowToast.getTextOfLatestToast());
        }
        // the saved password is no longer the server's (changed elsewhere): the server refuses it
        FangDaiApplication.editor.putString("password", "abc124").commit();
        // A fresh screen is built after the saved password changed. "abc124" now passes the local
        // comparison, so the "原密码错误" toast comes from the server's reply.
        modify = Robolectric.buildActivity(ModificationActivity.class).setup().get();
        type(modify, R.id.modify_old_password, "abc124");
        type(modify, R.id.modify_new_password, "xyz789");
        type(modify, R.id.modify_confirm_password, "xyz789");
        click(modify, R.id.modify_submit_btn);
        toastIs("原密码错误");
        // The refusal leaves the saved password untouched, and the screen stays open even after
        // idle(3).
        assertEquals("abc124", pref("password"));
        idle(3);
        assertFalse(modify.isFinishing());
    }

    @Test
    public void feedbackFromMemberTabIsStoredAndEmptyRefused() throws Exception {
        LoanServer server = AppTestSupport.server();
        Intent next = memberRow("13800000002", "654321", R.id.response_btn);
        ResponseActivity response = Robolectric.buildActivity(ResponseActivity.class, next).setup().get();
        // An empty submission is refused with a toast. suggestions() later holding only the one
        // typed text shows that nothing reached the server for it.
        click(response, R.id.button_submit);
        assertEquals("请填写您的宝贵建议,谢谢!", ShadowToast.getTextOfLatestToast());
        type(response, R.id.et_response_content, "希望增加还款提醒");
        click(response, R.id.button_submit);
        toastIs("提交成功!");
        // The server keeps what was submitted, so the stored list is compared exactly.
        assertEquals(Arrays.asList("希望增加还款提醒"), server.suggestions());
        idle(2);
        assertTrue(response.isFinishing());
    }
}
