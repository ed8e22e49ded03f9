/*
 * Drives the quick-loan and case-type tiles on the home tab. home sets the "baidu.location.city"
 * system property, builds MainActivity and waits for that city in the header. clearCity removes
 * the property after each test, so the city does not carry over. The tests cover a quick loan that
 * becomes an open order and returns to MainActivity, and the case-type buttons storing
 * TAXATION_STATUS and opening their screens. They also cover the login prompt and then the city
 * prompt, the loan field bounds, and the server's refusal of an unknown userId shown as a toast.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.next;
import static com.belletro.fangdai.AppTestSupport.type;
import static com.belletro.fangdai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.fragment.HomeFragment;
import com.belletro.fangdai.global.FangDaiApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J5 quick loan and J6 case type, from the home tiles. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {

    @After
    public void clearCity() {
        // Cleared after every test; the last test calls home(null) and expects no city to be
        // shown.
        System.clearProperty("baidu.location.city");
    }

    /** MainActivity on its home tab; with a city, waits until the located city is shown. */
    private static MainActivity home(String city) throws Exception {
        if (city != null) {
            System.setProperty("baidu.location.city", city);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab is the fragment tagged TAG_HOME; the tiles belong to it.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_HOME");
        waitFor(() -> home.isVisible());
        if (city != null) {
            TextView cityView = (TextView) main.findViewById(R.id.header_city_locationView);
            waitFor(() -> city.equals(cityView.getText().toString()));
        }
        return main;
    }

    @Test
    public void quickLoanFromHomeTileBecomesNewOrderAndReturnsToMain() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        // The located city is later expected as loanCity in the stored order.
        MainActivity main = home("上海");
        main.findViewById(R.id.header_loanLayout).performClick();
        LoanActivity loan = next(main, LoanActivity.class);
        // The phone field is prefilled with the logged-in account's number.
        assertEquals("13800000001", ((TextView) loan.findViewById(R.id.phone_number)).getText().toString());
        type(loan, R.id.loan_name, "张三");
        type(loan, R.id.loan_amount, "88");
        type(loan, R.id.loan_term, "12");
        type(loan, R.id.loan_age, "30");
        loan.findViewById(R.id.radio_male).performClick();
        loan.findViewById(R.id.loan_submit_btn).performClick();
        waitFor(loan::isFinishing);

        SubmitOKActivity ok = next(loan, SubmitOKActivity.class);
        // The back button must finish the confirmation screen and start MainActivity.
        ok.findViewById(R.id.submit_ok_back_button).performClick();
        assertTrue(ok.isFinishing());
        next(ok, MainActivity.class);

        JSONObject row = AppTestSupport.firstRow("myOrder", "userId", "1");
        assertEquals("张三", row.get("loanName"));
        assertEquals("88", row.get("loanMoney"));
        // The city given to home() is stored with the order as loanCity.
        assertEquals("上海", row.get("loanCity"));
        assertEquals("张三", AppTestSupport.firstRow("orderHall", "orderStatus", "0").get("loanName"));
    }

    @Test
    public void caseTypeTileOpensTheScreenTheServerChooses() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        MainActivity main = home("北京");
        main.findViewById(R.id.header_taxationLayout).performClick();
        TaxationActivity taxation = next(main, TaxationActivity.class);
        int[] buttons = {R.id.taxation_personal_button, R.id.taxation_agency_button, R.id.taxation_practitioner_button};
        Class<?>[] screens = {PersonalActivity.class, AgencyActivity.class, PractitionerActivity.class};
        for (int i = 0; i < 3; i++) {
            taxation.findViewById(buttons[i]).performClick();
            // Button i stores i + 1; for example, the agency button stores 2 and must start
            // AgencyActivity.
            assertEquals(i + 1, FangDaiApplication.preferences.getInt("TAXATION_STATUS", 0));
            Intent[] started = new Intent[1];
            // The screen starts only after a server answer, so the test polls for the started
            // intent.
            waitFor(() -> (started[0] = shadowOf(taxation).getNextStartedActivity()) != null);
            assertEquals(screens[i].getName(), started[0].getComponent().getClassName());
        }
    }

    @Test
    public void homeTilesAskForLoginThenForCity() throws Exception {
        AppTestSupport.server();
        // No login yet, so each tile must raise the login dialog instead of opening its screen.
        MainActivity main = home(null);
        for (int tile : new int[] {R.id.header_loanLayout, R.id.header_taxationLayout}) {
            main.findViewById(tile).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您尚未登录,请先登录!", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idles so the positive button's handling runs before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        }

        AppTestSupport.login("13800000002", "654321");
        main = home(null);
        // Logged in but without a located city, the header keeps its locating text.
        assertEquals("正在定位", ((TextView) main.findViewById(R.id.header_city_locationView)).getText().toString());
        for (int tile : new int[] {R.id.header_loanLayout, R.id.header_taxationLayout}) {
            // Resets the toasts so that the assertion sees this tile's toast and not the previous
            // one.
            ShadowToast.reset();
            main.findViewById(tile).performClick();
            assertEquals("尚未选择城市,请点击左上角定位图标选择城市!", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void loanChecksRefuseEachFieldAtItsBounds() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        // The same bounds as the case screens, without the phone field; the last three rows use
        // oversized eleven-digit values.
        String[][] cases = {
                // name, amount, term, age, toast
                {"", "10", "12", "30", "请输入真实姓名"},
                {"张三", "", "12", "30", "请输入您要贷款的金额"},
                {"张三", "0", "12", "30", "请输入正确的贷款金额"},
                {"张三", "10000", "12", "30", "请输入正确的贷款金额"},
                {"张三", "9999", "", "30", "请输入贷款期限"},
                {"张三", "1", "0", "30", "超出贷款期限范围"},
                {"张三", "1", "100", "30", "超出贷款期限范围"},
                {"张三", "1", "99", "", "请输入您的年龄"},
                {"张三", "1", "1", "17", "请输入正确的年龄"},
                {"张三", "1", "1", "100", "请输入正确的年龄"},
                {"张三", "99999999999", "12", "30", "请输入正确的贷款金额"},
                {"张三", "1", "99999999999", "30", "超出贷款期限范围"},
                {"张三", "1", "1", "99999999999", "请输入正确的年龄"},
        };
        int[] ids = {R.id.loan_name, R.id.loan_amount, R.id.loan_term, R.id.loan_age};
        for (String[] c : cases) {
            for (int i = 0; i < 4; i++) type(loan, ids[i], c[i]);
            loan.findViewById(R.id.loan_submit_btn).performClick();
            assertEquals(String.join(",", c), c[4], ShadowToast.getTextOfLatestToast());
        }
        // The largest accepted values (money 9999, term 99, age 99) with a name must pass every
        // check and finish the screen.
        for (int i = 0; i < 4; i++) type(loan, ids[i], new String[] {"张三", "9999", "99", "99"}[i]);
        loan.findViewById(R.id.loan_submit_btn).performClick();
        waitFor(loan::isFinishing);
    }

    @Test
    public void serverRefusalOfAStaleLoginIsShownAsItsMessage() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        FangDaiApplication.editor.putString("userId", "99").commit(); // an account the server no longer knows
        TaxationActivity taxation = Robolectric.buildActivity(TaxationActivity.class).setup().get();
        // The server's refusal message is shown as a toast, and no screen is started.
        taxation.findViewById(R.id.taxation_agency_button).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(taxation).getNextStartedActivity());

        LoanActivity loan = Robolectric.buildActivity(LoanActivity.class).setup().get();
        // The value 20 passes all four local checks, so the request reaches the server and is
        // refused there.
        for (int id : new int[] {R.id.loan_name, R.id.loan_amount, R.id.loan_term, R.id.loan_age}) type(loan, id, "20");
        // Resets the toasts so that the earlier identical toast cannot satisfy the wait below.
        ShadowToast.reset();
        loan.findViewById(R.id.loan_submit_btn).performClick();
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(loan).getNextStartedActivity());
    }
}
