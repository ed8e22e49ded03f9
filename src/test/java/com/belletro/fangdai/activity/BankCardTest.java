/*
 * Exercises the bank-card screens under Robolectric against the local server that
 * AppTestSupport.server() starts, with a logged-in account. The helpers chain one flow. openAdd
 * opens the add screen from the list screen, pickRegion runs SelectCityActivity and hands its
 * result back, and fill sets the four text fields. longPress and delete remove a row through its
 * confirm dialog. The tests cover listing, adding, deleting, the validation toasts, the code
 * countdown after the screen is destroyed, reloads on quick resumes, and keeping the card number,
 * holder and phone out of System.out. Server answers arrive asynchronously, so the tests poll with
 * waitFor instead of asserting at once.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.post;
import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.activity.WalletTest.openFromMember;
import static com.belletro.fangdai.activity.WalletTest.row;
import static com.belletro.fangdai.activity.WalletTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;

/** J21 bank cards: the list, adding a card (bank, region, code) and deleting one by long press. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Builds the add screen from the intent that the list screen recorded when its add button was
     * clicked. getNextStartedActivity consumes that intent, so each call needs its own click.
     */
    static AddBankingAcitvity openAdd(MyBankingActivity banking) {
        banking.findViewById(R.id.banking_add).performClick();
        return Robolectric.buildActivity(AddBankingAcitvity.class, shadowOf(banking).getNextStartedActivity()).setup().get();
    }

    /**
     * Only sets the card number, deposit bank, holder and code texts; nothing is submitted here.
     */
    static void fill(AddBankingAcitvity add, String card, String deposit, String holder, String code) {
        ((TextView) add.findViewById(R.id.et_card_number)).setText(card);
        ((TextView) add.findViewById(R.id.et_bank_name)).setText(deposit);
        ((TextView) add.findViewById(R.id.et_holder_name)).setText(holder);
        ((TextView) add.findViewById(R.id.et_code)).setText(code);
    }

    /** Taps the region row, picks a province and a city in SelectCityActivity and hands its result back. */
    static void pickRegion(AddBankingAcitvity add, int province, int city) {
        add.findViewById(R.id.tv_city).performClick();
        // Taken with the ForResult variant so that the same intent can be passed back to
        // receiveResult below.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, pick).setup().get();
        RadioGroup provinces = (RadioGroup) select.findViewById(R.id.select_city_province_group);
        provinces.getChildAt(province).performClick();
        RadioGroup cities = (RadioGroup) select.findViewById(R.id.select_city_city_group);
        // The city child index is offset by the province index. For example, pickRegion(add, 1, 2)
        // clicks province child 1 and city child 3.
        cities.getChildAt(province + city).performClick();
        select.findViewById(R.id.select_city_confirm_button).performClick();
        // Feeds SelectCityActivity's result code and intent to the add screen's result handling,
        // as the framework would after the picker finishes.
        shadowOf(add).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
    }

    /** Holds a finger on a row of the list for a second. */
    static void longPress(ListView list, View row) {
        // ACTION_DOWN and ACTION_UP share the down time t, so the list treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Idling the main looper for a second lets the long-press timeout fire before the finger
        // is lifted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void cardsAreListedAddedAndDeleted() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        // The list screen is built from the intent that the member center starts, so the test
        // follows the same entry path the app uses.
        ActivityController<MyBankingActivity> banking = Robolectric.buildActivity(MyBankingActivity.class,
                openFromMember(R.id.banking_btn)).setup();
        ListView cards = (ListView) banking.get().findViewById(R.id.bank_list);
        // Each card shows as two entries, its bank name followed by its type and last four digits;
        // this account starts with one card.
        waitFor(() -> texts(cards).equals(Arrays.asList("招商银行", "储蓄卡|尾号9012")));

        AddBankingAcitvity add = openAdd(banking.get());
        ((Spinner) add.findViewById(R.id.spinner_bank_type)).setSelection(3);
        // Idles the looper so the spinner's selection callback runs before the region is picked.
        shadowOf(Looper.getMainLooper()).idle();
        pickRegion(add, 1, 2);
        // Province child 1 with city child 3 must render as that province and city joined in one
        // text.
        assertEquals("浙江省温州市", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        add.findViewById(R.id.btn_send_code).performClick();
        // The test waits until the six-character code has arrived in the activity's verifyCode
        // field, then types that same code back.
        waitFor(() -> add.verifyCode.length() == 6);
        // The card number ends in 3456, which is why the new row later reads with that tail.
        fill(add, "6217000010003456", "杭州西湖支行", "王芳", add.verifyCode);
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(add::isFinishing);
        assertEquals("银行卡添加成功!!!", ShadowToast.getTextOfLatestToast());

        // Pausing and resuming makes the list screen reload, which brings in the newly added card
        // after the existing one.
        banking.pause().resume();
        waitFor(() -> texts(cards).equals(Arrays.asList("招商银行", "储蓄卡|尾号9012", "中国建设银行", "储蓄卡|尾号3456")));
        delete(cards, "招商银行");
        waitFor(() -> texts(cards).equals(Arrays.asList("中国建设银行", "储蓄卡|尾号3456")));
        delete(cards, "中国建设银行");
        waitFor(() -> texts(cards).isEmpty());
        // After every card is deleted, one more resume and a second of idling check that the
        // reload leaves both bankList and the shown rows empty.
        banking.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> banking.get().bankList.isEmpty() && texts(cards).isEmpty());
    }

    /** Long-presses the card's row and confirms the delete dialog. */
    static void delete(ListView cards, String bank) {
        longPress(cards, row(cards, bank));
        // The long press must have raised an AlertDialog whose message asks to confirm deleting
        // the card.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除此银行卡?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addChecksAndServerRefusalShowTheirToasts() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        AddBankingAcitvity add = openAdd(Robolectric.buildActivity(MyBankingActivity.class).setup().get());
        // Each step fills one more field, and the expected toast names the first field still
        // empty; the code stays empty throughout.
        String[][] steps = {
                {"", "", "", "请输入银行卡号"},
                {"6225880100009012", "", "", "请输入开户行"},
                {"6225880100009012", "上海浦东支行", "", "请输入持卡人姓名"},
                {"6225880100009012", "上海浦东支行", "王芳", "请选择银行所在地"}};
        for (String[] step : steps) {
            fill(add, step[0], step[1], step[2], "");
            add.findViewById(R.id.btn_submit).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // With the region now chosen, the remaining check is for the empty verification code.
        pickRegion(add, 0, 1);
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> add.verifyCode.length() == 6);
        // A code of all zeros is not the one that was sent, so the wrong-code toast is expected.
        fill(add, "6225880100009012", "上海浦东支行", "王芳", "000000");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        fill(add, "6225880100009012", "上海浦东支行", "王芳", add.verifyCode);
        add.findViewById(R.id.btn_submit).performClick();
        // With the right code, the server refuses this card number because it is already bound,
        // and the screen stays open.
        waitFor(() -> "该银行卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!add.isFinishing());
    }

    @Test
    public void leavingDuringTheCodeCountdownStopsIt() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        ActivityController<AddBankingAcitvity> screen = Robolectric.buildActivity(AddBankingAcitvity.class).setup();
        screen.get().findViewById(R.id.btn_send_code).performClick();
        // One second after the code is sent, the countdown label reads 59 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.pause().stop().destroy();
        // Sixty more idle seconds after destroy must leave the label unchanged, which shows the
        // countdown stopped ticking when the screen went away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("等待(59)秒", screen.get().sendCodeView.getText().toString());
    }

    @Test
    public void quickResumesReloadTheCardsOnceAndOnTheMainThread() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        ActivityController<MyBankingActivity> banking = Robolectric.buildActivity(MyBankingActivity.class).setup();
        ListView cards = (ListView) banking.get().findViewById(R.id.bank_list);
        // This account starts with two cards, shown as four entries.
        waitFor(() -> texts(cards).size() == 4);
        // Deletes one card on the server directly, so only the reload can reveal the change.
        post("{action:delBank,userId:1,bankId:2}");
        // Two pause/resume pairs start two reloads close together.
        banking.pause().resume().pause().resume();
        Thread.sleep(500); // both reloads have answered; the main thread has not yet run their refresh
        cards.layout(0, 0, 480, 800); // a ListView whose adapter changed unannounced throws here
        // Both reloads must settle on the single remaining card, not two copies of it and not the
        // deleted card.
        waitFor(() -> texts(cards).equals(Arrays.asList("中国工商银行", "储蓄卡|尾号1234")));
    }

    @Test
    public void addingACardKeepsItsNumberHolderAndPhoneOutOfTheLog() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        AddBankingAcitvity add = openAdd(Robolectric.buildActivity(MyBankingActivity.class).setup().get());
        pickRegion(add, 0, 1);
        add.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> add.verifyCode.length() == 6);
        fill(add, "6217000010003456", "杭州西湖支行", "王芳", add.verifyCode);
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Captures everything printed to System.out during the submit; the finally block restores
        // the stream even if waitFor fails.
        System.setOut(new PrintStream(log, true));
        try {
            add.findViewById(R.id.btn_submit).performClick();
            waitFor(add::isFinishing);
        } finally {
            System.setOut(out);
        }
        // (?s) lets the dot match line breaks, so the card number, holder or phone is caught
        // anywhere in multi-line output.
        assertFalse(log.toString(), log.toString().matches("(?s).*(6217000010003456|王芳|13800000003).*"));
    }
}
