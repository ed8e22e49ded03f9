/*
 * Tests the wallet screen opened from the member tab. It covers the balance and two paged lists in
 * fragments, the withdrawal log at index 0 and the commission log at index 1, switched by a
 * TabLayout. It also covers the withdraw screen's code sending, countdown, checks and card choice.
 * Lists are read by building each adapter row's view and collecting its non-empty TextView texts,
 * so assertions compare what rows show. Server state is shaped through post actions, and some
 * results are read back from the server the same way. Replies land after the triggering call, so
 * most steps wait with waitFor.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.post;
import static com.belletro.fangdai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.fragment.HomeTest;
import com.belletro.fangdai.fragment.MemberFragment;
import com.belletro.fangdai.global.FangDaiApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J19 wallet: balance, withdrawal log and commissions with totals and paging, the withdraw icon. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /** Opens the member tab of a new main screen, taps one of its buttons and returns the intent it starts. */
    static Intent openFromMember(int button) throws Exception {
        // Built without an intent; the logged-in state comes from the login the caller made first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_MEMBER") != null);
        MemberFragment member = (MemberFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_MEMBER");
        // The member view is queried only after the fragment is visible, so the button exists.
        waitFor(member::isVisible);
        member.getView().findViewById(button).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The texts a list shows, row by row (header rows included). */
    static List<String> texts(ListView list) {
        List<String> out = new ArrayList<>();
        // getView(i, null, list) builds each row anew, so rows not on screen are included; this
        // differs from row(), which scans only laid-out children.
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A TextView with text is a leaf and is kept, including subclasses such as buttons. An
        // empty one is skipped, and other groups are walked depth first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    static void pull(Fragment tab, boolean fromEnd) {
        // AppTestSupport.pull takes the opposite flag, so fromEnd is negated here.
        AppTestSupport.pull((PullToRefreshListView) tab.getView(), !fromEnd);
    }

    static ListView list(Fragment tab) {
        // The tab's root view is the PullToRefreshListView; its refreshable view is the inner
        // ListView the helpers read.
        return ((PullToRefreshListView) tab.getView()).getRefreshableView();
    }

    static ActivityController<MyMoneyActivity> openWallet(String phone, String password) throws Exception {
        AppTestSupport.login(phone, password);
        ActivityController<MyMoneyActivity> money = Robolectric.buildActivity(MyMoneyActivity.class,
                openFromMember(R.id.money_btn)).setup();
        // A non-empty balance shows the wallet's data has loaded. The controller is returned so
        // tests can pause and resume the screen.
        waitFor(() -> balance(money.get()).length() > 0);
        return money;
    }

    static String balance(MyMoneyActivity money) {
        return ((TextView) money.findViewById(R.id.tv_balance)).getText().toString();
    }

    static long rows(Fragment tab, String part) {
        // Counts shown texts containing part. For example, "(尾号" matches each withdrawal row's
        // bank label once.
        return texts(list(tab)).stream().filter(t -> t.contains(part)).count();
    }

    /**
     * Account 13800000001 has a card, so the withdraw icon starts WithdrawalsActivity. Account
     * 13800000002 has none, so it gets a bind-card prompt and nothing is started.
     */
    @Test
    public void walletShowsBalanceLogsAndWithdrawIconOpensWithdrawOrBindPrompt() throws Exception {
        AppTestSupport.server();
        MyMoneyActivity money = openWallet("13800000001", "123456").get();
        assertEquals("2300.00元", balance(money));
        // Fragment order is taken as withdrawal log first, commissions second, here and in every
        // later test.
        List<Fragment> tabs = money.getSupportFragmentManager().getFragments();
        waitFor(() -> texts(list(tabs.get(0))).containsAll(Arrays.asList("500.00元", "中国工商银行(尾号1234)", "500.00")));
        ((TabLayout) money.findViewById(R.id.tl_tableLayout)).getTabAt(1).select();
        // Selecting tab 1 brings up the commission list; its total, a name row and an amount are
        // awaited.
        waitFor(() -> texts(list(tabs.get(1))).containsAll(Arrays.asList("2800.00元", "周强 贷款佣金", "800.00")));

        money.findViewById(R.id.iv_withdrawIcon).performClick();
        waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        assertEquals(WithdrawalsActivity.class.getName(), shadowOf(money).getNextStartedActivity().getComponent().getClassName());

        // Logging in as the second account replaces the first account's saved session before the
        // new wallet opens.
        MyMoneyActivity noCard = openWallet("13800000002", "654321").get();
        noCard.findViewById(R.id.iv_withdrawIcon).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("为了您的资金安全，请前往会员中心绑定您本人持有的银行卡。", shadowOf(prompt).getMessage().toString());
        assertTrue(prompt.isShowing() && shadowOf(noCard).getNextStartedActivity() == null);
    }

    @Test
    public void logsPageUpOnPullFromEndAndRestartOnPullFromStart() throws Exception {
        AppTestSupport.server();
        // Each pass sets an order to status 3, fetches a fresh code and withdraws 1.00. Five
        // passes plus the one withdrawal already held give 6 log rows. With 5 on the first page,
        // the total goes from 500.00 to 505.00.
        for (String order : new String[] {"7", "9", "11", "14", "17"}) {
            post("{action:setOrderStatus,orderId:" + order + ",status:3}");
            // sendCode returns the code under data.code, and each withdrawal is made with a newly
            // fetched one.
            String code = post("{action:sendCode,phone:'13800000001'}").getJSONObject("data").getString("code");
            post("{action:userCash,userId:1,bankId:1,cashMoney:'1.00',code:'" + code + "'}");
        }
        MyMoneyActivity money = openWallet("13800000001", "123456").get();
        List<Fragment> tabs = money.getSupportFragmentManager().getFragments();
        Fragment log = tabs.get(0), income = tabs.get(1);
        waitFor(() -> rows(log, "(尾号") == 5);
        // Pulling from the end appends the next page: 5 rows become 6.
        pull(log, true);
        waitFor(() -> rows(log, "(尾号") == 6);
        assertTrue(texts(list(log)).contains("505.00元"));
        pull(log, true);
        // A further pull from the end finds no third page, so a toast shows and the count stays at
        // 6.
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, rows(log, "(尾号"));
        // Pulling from the start reloads page one, replacing the rows: back to 5.
        pull(log, false);
        waitFor(() -> rows(log, "(尾号") == 5);
        pull(log, true);
        waitFor(() -> rows(log, "(尾号") == 6);
        reload(money, log); // after a pull up to page 2: the list starts from the first page again
        waitFor(() -> rows(log, "(尾号") == 5);

        ((TabLayout) money.findViewById(R.id.tl_tableLayout)).getTabAt(1).select();
        // After the setup the income tab totals 5600.00元 across 9 rows, 5 on its first page and 4
        // on the second.
        waitFor(() -> rows(income, "贷款佣金") == 5);
        assertTrue(texts(list(income)).contains("5600.00元"));
        pull(income, true);
        waitFor(() -> rows(income, "贷款佣金") == 9);
        pull(income, false);
        waitFor(() -> rows(income, "贷款佣金") == 5);
        pull(income, true);
        waitFor(() -> rows(income, "贷款佣金") == 9);
        reload(money, income);
        waitFor(() -> rows(income, "贷款佣金") == 5);
    }

    /** The tab's view is made anew, as a pager does when it brings a page back. */
    static void reload(MyMoneyActivity money, Fragment tab) {
        // Detaching and attaching recreates the fragment's view; commitNow applies each step at
        // once so the next line sees it.
        money.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        money.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
    }

    @Test
    public void anUnreadableReplyEndsTheRefreshOfBothLogs() throws Exception {
        // Each tab is pulled from the start once HomeTest.plainReplies is in effect. For both tabs
        // the refresh indicator must stop and the "没有更多数据!" toast must show.
        AppTestSupport.server();
        MyMoneyActivity money = openWallet("13800000001", "123456").get();
        List<Fragment> tabs = money.getSupportFragmentManager().getFragments();
        // Both initial loads finish before the replies are switched, so only the pulls meet them.
        waitFor(() -> rows(tabs.get(0), "(尾号") == 1 && texts(list(tabs.get(1))).contains("2800.00元"));
        HomeTest.plainReplies();
        for (int i = 0; i < 2; i++) {
            ((TabLayout) money.findViewById(R.id.tl_tableLayout)).getTabAt(i).select();
            PullToRefreshListView view = (PullToRefreshListView) tabs.get(i).getView();
            pull(tabs.get(i), false);
            waitFor(() -> !view.isRefreshing());
            assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The shown row of a list that holds the text. */
    static View row(ListView list, String text) {
        // Only the ListView's laid-out children are searched, so the row must be on screen;
        // otherwise an AssertionError names the missing text.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> out = new ArrayList<>();
            collect(list.getChildAt(i), out);
            if (out.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    static WithdrawalsActivity openWithdraw(MyMoneyActivity money) throws Exception {
        money.findViewById(R.id.iv_withdrawIcon).performClick();
        waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class,
                shadowOf(money).getNextStartedActivity()).setup().get();
        ListView cards = (ListView) withdraw.findViewById(R.id.lv_summary);
        // The second card, 尾号5678, showing means the card list has loaded.
        waitFor(() -> texts(cards).contains("储蓄卡|尾号5678"));
        return withdraw;
    }

    static void type(WithdrawalsActivity withdraw, String amount, String code) {
        ((TextView) withdraw.findViewById(R.id.et_amount)).setText(amount);
        ((TextView) withdraw.findViewById(R.id.et_code)).setText(code);
    }

    /**
     * A code is sent and a 60-second countdown locks the button. Withdrawing 300 to the 中国建设银行
     * card then finishes the screen, and the wallet's balance falls from 2300.00 to 2000.00.
     */
    @Test
    public void withdrawSendsCodeCountsDownAndLowersBalance() throws Exception {
        AppTestSupport.server();
        ActivityController<MyMoneyActivity> wallet = openWallet("13800000001", "123456");
        WithdrawalsActivity withdraw = openWithdraw(wallet.get());
        TextView sendCode = (TextView) withdraw.findViewById(R.id.tv_send_code);
        assertEquals("2300.00元", ((TextView) withdraw.findViewById(R.id.tv_balance)).getText().toString());
        assertTrue(texts((ListView) withdraw.findViewById(R.id.lv_summary)).contains("中国工商银行"));

        sendCode.performClick();
        // verifyCode is the activity's field holding the sent code, six characters once it has
        // arrived.
        waitFor(() -> withdraw.verifyCode.length() == 6);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the label counts down from 60 to 59 and the view is not clickable.
        // Sixty more seconds restore the original label and clickability.
        assertEquals("等待(59)秒", sendCode.getText().toString());
        assertFalse(sendCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue("发送验证码".contentEquals(sendCode.getText()) && sendCode.isClickable());

        type(withdraw, "300", withdraw.verifyCode);
        row((ListView) withdraw.findViewById(R.id.lv_summary), "中国建设银行").performClick();
        withdraw.findViewById(R.id.btn_cash).performClick();
        waitFor(() -> "提现申请成功!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(withdraw.isFinishing());

        // Pausing and resuming the wallet reloads its balance: 2300.00 - 300 = 2000.00.
        wallet.pause().resume();
        waitFor(() -> "2000.00元".equals(balance(wallet.get())));
        Fragment log = wallet.get().getSupportFragmentManager().getFragments().get(0);
        pull(log, false);
        // The log total becomes 500.00 + 300.00 = 800.00, with a row for the chosen card.
        waitFor(() -> texts(list(log)).containsAll(Arrays.asList("800.00元", "300.00", "中国建设银行(尾号5678)")));
    }

    @Test
    public void withdrawChecksRefuseAtTheirBoundsAndSendsTheOneCheckedCard() throws Exception {
        AppTestSupport.server();
        WithdrawalsActivity withdraw = openWithdraw(openWallet("13800000001", "123456").get());
        View submit = withdraw.findViewById(R.id.btn_cash);
        // The checks run in this order: empty amount, amount above the balance, blank code, wrong
        // code, no card chosen. 2300.01 is one cent over the 2300.00 balance and 2299.99 one cent
        // under. A single space counts as an empty code.
        type(withdraw, "", "");
        submit.performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(withdraw, "2300.01", "");
        submit.performClick();
        assertEquals("余额不足,请重新输入", ShadowToast.getTextOfLatestToast());
        type(withdraw, "2299.99", " ");
        submit.performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.tv_send_code).performClick();
        waitFor(() -> withdraw.verifyCode.length() == 6);
        type(withdraw, "2299.99", "000000");
        submit.performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(withdraw, "2299.99", withdraw.verifyCode);
        submit.performClick();
        assertEquals("请选择您要提现的银行卡", ShadowToast.getTextOfLatestToast());

        ListView cards = (ListView) withdraw.findViewById(R.id.lv_summary);
        row(cards, "中国工商银行").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping one row, then the other row's radio button, must leave only the second checked,
        // so one card is sent.
        row(cards, "中国建设银行").findViewById(R.id.radio_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((RadioButton) row(cards, "中国工商银行").findViewById(R.id.radio_button)).isChecked());
        assertTrue(((RadioButton) row(cards, "中国建设银行").findViewById(R.id.radio_button)).isChecked());
        submit.performClick();
        waitFor(() -> "提现申请成功!".equals(ShadowToast.getTextOfLatestToast()));
        // The first cashLog entry is the newest withdrawal; its cashBank, bankNo and ashMoney
        // fields are joined for the comparison.
        JSONObject sent = post("{action:cashLog,userId:1,pageNo:1}").getJSONArray("data").getJSONObject(0);
        assertEquals("中国建设银行(尾号5678) 2299.99", sent.getString("cashBank") + sent.getString("bankNo") + " " + sent.getString("ashMoney"));
        // What remains to withdraw is 2300.00 - 2299.99 = 0.01.
        assertEquals("0.01", post("{action:userCashPage,userId:1}").getString("cashAmount"));
    }

    @Test
    public void leavingDuringTheCodeCountdownStopsIt() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        // Built without an intent, relying on the login just made.
        ActivityController<WithdrawalsActivity> screen = Robolectric.buildActivity(WithdrawalsActivity.class).setup();
        screen.get().findViewById(R.id.tv_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("等待(59)秒", screen.get().sendCodeView.getText().toString());
    }

    @Test
    public void withdrawRefusesAnUnreadableAmountOrStoredBalanceWithItsMessage() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        // Two runs give the same toast. A saved 2300.00 with the amount "." is one; an empty saved
        // balance with the amount "1" is the other. Neither value can be read as a number.
        for (String stored : new String[] {"2300.00", ""}) {
            FangDaiApplication.editor.putString("balance", stored).commit();
            WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
            type(withdraw, stored.isEmpty() ? "1" : ".", "");
            withdraw.findViewById(R.id.btn_cash).performClick();
            assertEquals("余额不足,请重新输入", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void resumedWithdrawSwapsInItsReloadedCardsOnTheMainThread() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        ActivityController<WithdrawalsActivity> withdraw = Robolectric.buildActivity(WithdrawalsActivity.class).setup();
        ListView cards = (ListView) withdraw.get().findViewById(R.id.lv_summary);
        waitFor(() -> texts(cards).contains("储蓄卡|尾号5678"));
        // Card 2 is deleted on the server, so the reload after resume should list only 尾号1234.
        post("{action:delBank,userId:1,bankId:2}");
        withdraw.pause().resume();
        Thread.sleep(500); // the reload has answered; the main thread has not yet run its refresh
        cards.layout(0, 0, 480, 800); // a ListView whose adapter changed unannounced throws here
        // Once the main thread runs the refresh, the deleted card is gone and the remaining one is
        // still shown.
        waitFor(() -> !texts(cards).contains("储蓄卡|尾号5678") && texts(cards).contains("储蓄卡|尾号1234"));
    }
}
