/*
 * Submits loan cases through the three case screens, which share one field layout. Each id array
 * lists name, money, period, age and phone inputs followed by the submit button, so fill and
 * submitsNewOrder can drive any of them. submitsNewOrder expects the success toast and
 * SubmitOKActivity to follow. It then checks the new case in the server's myOrder table for the
 * account and as an open entry in orderHall. The bounds test runs one table of inputs and expected
 * toasts through each screen.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.AppTestSupport.next;
import static com.belletro.fangdai.AppTestSupport.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J7 personal, J9 agency and J11 practitioner cases: field checks, toLoan, SubmitOKActivity. */
@RunWith(RobolectricTestRunner.class)
public class CaseJobsTest {

    // name, money, period, age, phone inputs and the submit button of each case screen
    private static final int[] PERSONAL = {R.id.personal_loan_name_input, R.id.personal_loan_money_input,
            R.id.personal_loan_period_input, R.id.personal_age_input, R.id.personal_loan_phone_input,
            R.id.personal_submit_button};
    private static final int[] AGENCY = {R.id.et_loan_name, R.id.et_loan_money, R.id.et_loan_period, R.id.et_age,
            R.id.tv_phone, R.id.btn_price};
    private static final int[] PRACTITIONER = {R.id.tv_taxation_name, R.id.tv_taxation_money,
            R.id.tv_taxation_qixian, R.id.tv_taxation_age, R.id.tv_tax_getphone, R.id.btn_taxation_submit};

    /**
     * Types the values into the inputs in id order, then clicks ids[5]. Callers pass exactly five
     * values, so the submit button id is never typed into.
     */
    private static void fill(Activity a, int[] ids, String... values) {
        for (int i = 0; i < values.length; i++) type(a, ids[i], values[i]);
        a.findViewById(ids[5]).performClick();
    }

    private static void submitsNewOrder(Class<? extends Activity> screen, int[] ids, String name) throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // Money 120, period 24 and age 45 sit inside the bounds that the refusal table below
        // probes.
        fill(a, ids, name, "120", "24", "45", "13912345678");
        waitFor(a::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        next(a, SubmitOKActivity.class);
        // The first myOrder row filed under userId 3 must carry the typed name, money and period.
        JSONObject row = AppTestSupport.firstRow("myOrder", "userId", "3");
        assertEquals(name, row.get("loanName"));
        assertEquals("120", row.get("loanMoney"));
        assertEquals("24", row.get("loanPeriod"));
        // The same case must also appear in orderHall with orderStatus "0".
        assertEquals(name, AppTestSupport.firstRow("orderHall", "orderStatus", "0").get("loanName"));
    }

    @Test
    public void personalCaseBecomesNewOrder() throws Exception {
        submitsNewOrder(PersonalActivity.class, PERSONAL, "周个人");
    }

    @Test
    public void agencyCaseBecomesNewOrder() throws Exception {
        submitsNewOrder(AgencyTaxationActivity.class, AGENCY, "吴机构");
    }

    @Test
    public void practitionerCaseBecomesNewOrder() throws Exception {
        submitsNewOrder(PractitionerTaxationActivity.class, PRACTITIONER, "郑从业");
    }

    @Test
    public void eachCaseScreenRefusesFieldsAtTheirBounds() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000003", "abc123");
        // The rows show money accepted from 1 to 9999, period from 1 to 99 and age from 18 to 99,
        // since 9999, 99, 18 and 99 each pass on to the next check. The eleven-digit values
        // confirm oversized numbers get the range toast. Phones of 10 or 12 digits, or starting
        // with 2, are refused.
        String[][] cases = {
                // name, money, period, age, phone, toast
                {"", "10", "12", "30", "13912345678", "请输入真实姓名"},
                {"甲", "", "12", "30", "13912345678", "请输入您要贷款的金额"},
                {"甲", "0", "12", "30", "13912345678", "请输入正确的贷款金额"},
                {"甲", "10000", "12", "30", "13912345678", "请输入正确的贷款金额"},
                {"甲", "9999", "", "30", "13912345678", "请输入贷款期限"},
                {"甲", "1", "0", "30", "13912345678", "超出贷款期限范围"},
                {"甲", "1", "100", "30", "13912345678", "超出贷款期限范围"},
                {"甲", "1", "99", "", "13912345678", "请输入您的年龄"},
                {"甲", "1", "1", "17", "13912345678", "请输入正确的年龄"},
                {"甲", "1", "1", "100", "13912345678", "请输入正确的年龄"},
                {"甲", "99999999999", "12", "30", "13912345678", "请输入正确的贷款金额"},
                {"甲", "1", "99999999999", "30", "13912345678", "超出贷款期限范围"},
                {"甲", "1", "1", "99999999999", "13912345678", "请输入正确的年龄"},
                {"甲", "1", "1", "18", "", "请输入手机号码"},
                {"甲", "1", "1", "99", "1391234567", "手机号码格式不正确"},
                {"甲", "1", "1", "99", "139123456789", "手机号码格式不正确"},
                {"甲", "1", "1", "99", "23912345678", "手机号码格式不正确"},
        };
        Class<?>[] screens = {PersonalActivity.class, AgencyTaxationActivity.class, PractitionerTaxationActivity.class};
        int[][] ids = {PERSONAL, AGENCY, PRACTITIONER};
        for (int s = 0; s < 3; s++) {
            // One screen instance serves every case; each fill rewrites all five fields, so an
            // earlier case's values do not carry over.
            Activity a = (Activity) Robolectric.buildActivity(screens[s].asSubclass(Activity.class)).setup().get();
            for (String[] c : cases) {
                fill(a, ids[s], c[0], c[1], c[2], c[3], c[4]);
                // The failure message names the screen and the inputs, so a failing row can be
                // found in the table.
                assertEquals(screens[s].getSimpleName() + " " + String.join(",", c), c[5],
                        ShadowToast.getTextOfLatestToast());
            }
        }
    }
}
