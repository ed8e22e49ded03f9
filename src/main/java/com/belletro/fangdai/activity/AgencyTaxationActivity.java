/*
 * Collects an institution loan order (name, amount, term, age, sex, property choice and contact
 * phone), checks it in onClick and then starts AgencyTaxationThread with this activity.
 * submitTaxation sends the stored values as an AES-encrypted toLoan request, with fixed appType,
 * subType and loanType plus userId and area read from preferences. Result "1" posts
 * SubmitSuccessRunnable, "0" posts a toast carrying the server message, and exceptions post a
 * generic failure toast, all through UiThreadPoster. sex and property start as 女 and 1; the two
 * RadioGroups get listeners constructed with this activity.
 */
package com.belletro.fangdai.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;
import com.belletro.fangdai.global.FangDaiApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构提交报单
 */
public class AgencyTaxationActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit;

    private EditText moneyEdit;

    private EditText periodEdit;

    private EditText ageEdit;

    private Button submitButton;

    private RadioGroup sexGroup;
    private RadioGroup propertyGroup;
    //联系人手机号
    private TextView phoneView;

    // 报单状态
    private int taxationStatus;
    String sex = "女";
    int property = 1;
    private String userId;
    private String area;
    /**
     * Fixed codes sent with every order: subType 2 and loanType 1.
     */
    private int subType = 2;
    private int loanType = 1;

    private String loanName;
    private String loanMoney;
    private String loanPeriod;
    private String age;
    private String phone;
    private String userPhone;
    /**
     * Parsed forms of the text inputs, used only for the range checks in onClick.
     */
    private Integer moneyValue;
    private Integer periodValue;
    private Integer ageValue;

    @Override
    public void setupToolbar(String titleString) {
        super.setupToolbar("机构报单");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_agency_taxation);

        nameEdit = (EditText) findViewById(R.id.et_loan_name);
        moneyEdit = (EditText) findViewById(R.id.et_loan_money);
        periodEdit = (EditText) findViewById(R.id.et_loan_period);
        ageEdit = (EditText) findViewById(R.id.et_age);
        sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
        propertyGroup = (RadioGroup) findViewById(R.id.rg_property);
        submitButton = (Button) findViewById(R.id.btn_price);
        phoneView = (TextView) findViewById(R.id.tv_phone);

        taxationStatus = FangDaiApplication.preferences.getInt("TAXATION_STATUS", 0);
        userId = FangDaiApplication.preferences.getString("userId", "");
        // area comes from the saved cityname preference, not from a field on this screen; empty if
        // none was saved.
        area = FangDaiApplication.preferences.getString("cityname", "");
        userPhone = FangDaiApplication.preferences.getString("phone", "");

        sexGroup.setOnCheckedChangeListener(new AgencyTaxationGenderListener(this));
        propertyGroup.setOnCheckedChangeListener(new TermCheckListener(this));
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Sends the values last stored by onClick, so it relies on onClick having filled loanName,
     * loanMoney and the rest first; it performs a blocking network call.
     */
    public void submitTaxation() {
        JSONObject iwantObject = new JSONObject();
        try {
            //数据转码
            iwantObject.put("action", "toLoan");
            iwantObject.put("appType", "4");
            iwantObject.put("loanName", loanName);
            iwantObject.put("sex", sex);
            iwantObject.put("loanMoney", loanMoney);
            iwantObject.put("loanPeriod", loanPeriod);
            iwantObject.put("age", age);
            iwantObject.put("property", property);
            iwantObject.put("phone", phone);
            iwantObject.put("subType", subType);
            iwantObject.put("userId", userId);
            iwantObject.put("loanType", loanType);
            iwantObject.put("area", area);

            // The JSON is encrypted and sent as the single form field para; the reply is decrypted
            // before parsing.
            String para = "para=" + AesCipher.encrypt(iwantObject.toString());
            System.out.println("上传数据:" + iwantObject.toString());
            //服务器返回未解密数据
            String epData = HttpPoster.postUrlData("https://api.example/?user&q=weixiang", para);
            //服务器返回解密数据
            String text = AesCipher.decrypt(epData);

            JSONObject jsonObject = new JSONObject(text);
            System.out.println("我要报单页面:" + jsonObject);

            //data:1 上传成功
            if (jsonObject.getString("result").equals("1")) {
                UiThreadPoster.post(new SubmitSuccessRunnable(this));
            }
            //报单失败
            else if (jsonObject.getString("result").equals("0")) {
                String message = jsonObject.getString("message");
                UiThreadPoster.post(new AgencyTaxationToastRunnable(this, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UiThreadPoster.post(new AgencyTaxationToastRunnable(this, "上传失败"));
        } catch (Exception e) {
            e.printStackTrace();
            UiThreadPoster.post(new AgencyTaxationToastRunnable(this, "上传失败"));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //提交意向报单
            case R.id.btn_price:
                // Values are trimmed and stored in fields before validation so that submitTaxation
                // can read them later.
                loanName = nameEdit.getText().toString().trim();
                loanMoney = moneyEdit.getText().toString().trim();
                loanPeriod = periodEdit.getText().toString().trim();
                age = ageEdit.getText().toString().trim();
                phone = phoneView.getText().toString().trim();

                if (loanName.isEmpty()) {
                    ToastUtil.show("请输入真实姓名");
                    break;
                }
                if (loanMoney.isEmpty()) {
                    ToastUtil.show("请输入您要贷款的金额");
                    break;
                } else {
                    if (!loanMoney.isEmpty()) {
                        moneyValue = InputValidator.parseNumber(loanMoney);
                        // Accepted amounts are 1 to 9999 inclusive: "9999" passes and "10000" is
                        // rejected.
                        if (moneyValue < 1 || moneyValue > 9999) {
                            ToastUtil.show("请输入正确的贷款金额");
                            break;
                        }
                    }
                }
                if (loanPeriod.isEmpty()) {
                    ToastUtil.show("请输入贷款期限");
                    break;
                } else {
                    if (!loanPeriod.isEmpty()) {
                        periodValue = InputValidator.parseNumber(loanPeriod);
                        // Term must be 1 to 99; both 0 and 100 are rejected.
                        if (periodValue <= 0 || periodValue > 99) {
                            ToastUtil.show("超出贷款期限范围");
                            break;
                        }
                    }
                }
                if (age.isEmpty()) {
                    ToastUtil.show("请输入您的年龄");
                    break;
                } else {
                    if (!age.isEmpty()) {
                        ageValue = InputValidator.parseNumber(age);
                        // Age must be 18 to 99 inclusive; 17 and 100 each show the same toast.
                        if (ageValue < 18) {
                            ToastUtil.show("请输入正确的年龄");
                            break;
                        }
                        if (ageValue > 99) {
                            ToastUtil.show("请输入正确的年龄");
                            break;
                        }
                    }
                }

                if (phone.isEmpty()) {
                    ToastUtil.show("请输入手机号码");

                    break;
                } else {
                    // The phone comes from a TextView; emptiness and format are checked as
                    // separate cases with separate toasts.
                    if (!InputValidator.isValidPhone(phone)) {
                        ToastUtil.show("手机号码格式不正确");
                        break;
                    }
                }
                // Reached only when every check passed; each earlier failure shows one toast and
                // breaks out of the switch.
                new AgencyTaxationThread(this).start();
                break;
        }
    }
}
