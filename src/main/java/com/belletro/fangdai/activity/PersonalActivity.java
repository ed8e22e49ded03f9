/*
 * Collects a loan application: name, amount, term, age, phone, gender and house/car status. A
 * click on submit reads and trims the five text inputs into fields, checks them in order, and on
 * success starts a PersonalUploadThread with this activity. submitLoan sends those fields,
 * together with sex, property, userId, city and two fixed type codes, as an encrypted "toLoan"
 * request. It then posts either PersonalUploadSuccessRunnable or PersonalToastRunnable through
 * UiThreadPoster. sex and property are package-visible; the two radio-group listeners are
 * constructed with this activity.
 */
package com.belletro.fangdai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalActivity extends BaseActivity implements View.OnClickListener {

    private EditText loanNameInput;
    private EditText loanMoneyInput;
    private EditText loanPeriodInput;
    private EditText ageInput;
    private EditText phoneInput;
    private Button submitButton;
    private RadioGroup sexGroup;
    private RadioGroup propertyGroup;
    /**
     * Default values, sent unchanged unless something assigns these fields before the upload.
     */
    String sex = "女";
    int property = 1;
    private int taxationStatus;
    /**
     * Fixed codes sent as subType and loanType on every request.
     */
    private int subTypeValue = 2;
    private int loanTypeValue = 3;

    private String loanName;
    private String loanMoney;
    private String loanPeriod;
    private String age;
    private String phone;
    private String userId;
    private String savedPhone;

    private int loanMoneyValue;
    private int loanPeriodValue;
    /**
     * Declared as Integer, so the range checks in onClick compare it after auto-unboxing.
     */
    private Integer ageValue;

    private String cityName;

    @Override
    public void setupToolbar(String titleName) {
        super.setupToolbar("我要报单");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_personal);
        loanNameInput = (EditText) findViewById(R.id.personal_loan_name_input);
        loanMoneyInput = (EditText) findViewById(R.id.personal_loan_money_input);
        loanPeriodInput = (EditText) findViewById(R.id.personal_loan_period_input);
        ageInput = (EditText) findViewById(R.id.personal_age_input);
        phoneInput = (EditText) findViewById(R.id.personal_loan_phone_input);
        sexGroup = (RadioGroup) findViewById(R.id.personal_sex_group);
        propertyGroup = (RadioGroup) findViewById(R.id.personal_house_car_group);
        submitButton = (Button) findViewById(R.id.personal_submit_button);
        taxationStatus = FangDaiApplication.preferences.getInt("TAXATION_STATUS", 0);
        userId = FangDaiApplication.preferences.getString("userId", "");
        cityName = FangDaiApplication.preferences.getString("cityname", "");
        savedPhone = FangDaiApplication.preferences.getString("phone","");

        sexGroup.setOnCheckedChangeListener(new PersonalGenderListener(this));
        propertyGroup.setOnCheckedChangeListener(new PersonalPropertyListener(this));
        submitButton.setOnClickListener(this);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    /*
     * 把页面输入的数据上传到服务器
     */
    public void submitLoan() {
        // loanMoney, loanPeriod and age are sent as the trimmed text, not as the parsed numbers
        // checked in onClick.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", "toLoan");
            jsonObject.put("appType", "4");
            jsonObject.put("loanName", loanName);
            jsonObject.put("sex", sex);
            jsonObject.put("loanMoney", loanMoney);
            jsonObject.put("loanPeriod", loanPeriod);
            jsonObject.put("age", age);
            jsonObject.put("property", property);
            jsonObject.put("phone", phone);
            jsonObject.put("subType", subTypeValue);
            jsonObject.put("userId", userId);
            jsonObject.put("loanType", loanTypeValue);
            jsonObject.put("area", cityName);
            String para = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("上传数据:" + jsonObject.toString());

            String resultTemp =
                    AesCipher
                            .decrypt(HttpPoster.postUrlData(
                                    "https://www.lender.example/?user&q=partner", para));
            JSONObject result = new JSONObject(resultTemp);
            System.out.println("我要报单页面:" + result);
            // "1" posts the success runnable and "0" shows the server's message; any other result
            // posts nothing.
            if (result.getString("result").equals("1")) {
                UiThreadPoster.post(new PersonalUploadSuccessRunnable(this));
            } else if (result.getString("result").equals("0")) {
                String message = result.getString("message");
                UiThreadPoster.post(new PersonalToastRunnable(this,message));
            }
        } catch (JSONException e) {
            // Parse errors and every other failure show the same "上传失败" toast, posted to the UI
            // thread.
            e.printStackTrace();
            UiThreadPoster.post(new PersonalToastRunnable(this, "上传失败"));
        } catch (Exception e) {
            e.printStackTrace();
            UiThreadPoster.post(new PersonalToastRunnable(this, "上传失败"));
        }
    }

    /**
     * 点击事件处理
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The inputs are stored in fields here so that submitLoan, run later from another thread,
        // sends the values checked in this click.
        switch (view.getId()) {
            case R.id.personal_submit_button:
                /**
                 * 输入验证
                 */
                loanName = loanNameInput.getText().toString().trim();
                loanMoney = loanMoneyInput.getText().toString().trim();
                loanPeriod = loanPeriodInput.getText().toString().trim();
                age = ageInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();

                // Each failed check shows one toast and breaks out of the switch, so a click gives
                // at most one message and starts no upload.
                if (loanName.isEmpty()) {
                    ToastUtil.show("请输入真实姓名");
                    break;
                }
                if (loanMoney.isEmpty()) {
                    ToastUtil.show("请输入您要贷款的金额");
                    break;
                }
                if (!loanMoney.isEmpty()) {
                    loanMoneyValue = InputValidator.parseNumber(loanMoney);
                    // Accepted amounts run from 1 to 9999 inclusive; for example, 10000 is
                    // rejected.
                    if (loanMoneyValue < 1 || loanMoneyValue > 9999) {
                        ToastUtil.show("请输入正确的贷款金额");
                        break;
                    }
                }
                if (loanPeriod.isEmpty()) {
                    ToastUtil.show("请输入贷款期限");
                    break;
                }
                if (!loanPeriod.isEmpty()) {
                    loanPeriodValue = InputValidator.parseNumber(loanPeriod);
                    // Accepted terms run from 1 to 99 inclusive.
                    if (loanPeriodValue <= 0 || loanPeriodValue > 99) {
                        ToastUtil.show("超出贷款期限范围");
                        break;
                    }
                }
                if (age.isEmpty()) {
                    ToastUtil.show("请输入您的年龄");
                    break;
                }
                if (!age.isEmpty()) {
                    ageValue = InputValidator.parseNumber(age);
                    // Accepted ages run from 18 to 99 inclusive; for example, 17 is rejected.
                    if (ageValue < 18 || ageValue > 99) {
                        ToastUtil.show("请输入正确的年龄");
                        break;
                    }
                }
                if (phone.isEmpty()) {
                    ToastUtil.show("请输入手机号码");
                    break;
                }
                // Only after this format check passes is the upload thread started.
                if (!InputValidator.isValidPhone(phone)) {
                    ToastUtil.show("手机号码格式不正确");
                    break;
                }
                /**
                 * 验证完成，发送输入的信息到服务器
                 *
                 */
                new PersonalUploadThread(this).start();
                break;
        }
    }
}
