/*
 * Collects a withdrawal bank card's number, bank name, holder name, region and SMS code, then
 * starts a background AddBankThread to submit them. Tapping the region opens SelectCityActivity
 * for a result, and onActivityResult fills the region label from the returned extras. Sending a
 * code clears verifyCode, starts AddBankSendCodeThread, makes the send view unclickable and
 * schedules countdownTask on uiHandler one second later; onDestroy removes that task. On submit,
 * the trimmed inputs and userId are stored in package-visible fields, and the thread starts only
 * after every check passes, including inputCode equalling verifyCode.
 */
package com.belletro.fangdai.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.global.FangDaiApplication;

public class AddBankingAcitvity extends BaseActivity implements View.OnClickListener {
    private Spinner bankTypeSpinner;

    private EditText cardNumberEdit;

    private EditText bankNameEdit;

    private EditText holderNameEdit;

    TextView regionView;

    private Button submitButton;

    TextView sendCodeView;

    private EditText codeEdit;

    Handler uiHandler = new Handler();
    Handler sendCodeHandler = new AddBankingSendCodeHandler(this);
    Runnable countdownTask = new AddBankingSmsCountdown(this);
    Handler addBankHandler = new AddBankHandler(this);

    /**
     * Package-visible state: phone is set in initViews and the rest in onClick, before the worker
     * threads built with this activity are started.
     */
    String phone;
    String userId;
    String cardNumber;
    String inputCode;
    String verifyCode;
    String holderName;
    String bankName;
    String bankType;

    private String provinceName;
    private String cityName;

    @Override
    public void setupToolbar(String titleString) {
        super.setupToolbar("添加提现银行卡");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_banking);

        bankTypeSpinner = (Spinner) findViewById(R.id.spinner_bank_type);
        cardNumberEdit = (EditText) findViewById(R.id.et_card_number);
        bankNameEdit = (EditText) findViewById(R.id.et_bank_name);
        holderNameEdit = (EditText) findViewById(R.id.et_holder_name);
        submitButton = (Button) findViewById(R.id.btn_submit);
        regionView = (TextView) findViewById(R.id.tv_city);
        sendCodeView = (TextView) findViewById(R.id.btn_send_code);
        codeEdit = (EditText) findViewById(R.id.et_code);

        // Read once at view setup; an empty string results if no phone was saved.
        phone = FangDaiApplication.preferences.getString("phone", "");


        regionView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        bankTypeSpinner.setOnItemSelectedListener(new AddBankingSpinnerListener(this));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null Intent leaves the region label unchanged; requestCode and resultCode are not
        // checked, so any returned Intent is treated as a city pick.
        if (data != null) {
            cityName = data.getStringExtra("cityName");
            provinceName = data.getStringExtra("shengName");
            regionView.setText(provinceName + "省" + cityName + "市");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择地区
            case R.id.tv_city:
                startActivityForResult(new Intent(FangDaiApplication.context, SelectCityActivity.class), 1);
                break;

            //发送验证码
            case R.id.btn_send_code:
                // Submit compares inputCode against this field, so once it is cleared only a value
                // stored afterwards can match; an empty input never reaches that comparison
                // because of the earlier emptiness check.
                verifyCode = "";
                new AddBankSendCodeThread(this).start();
                // Blocking further taps stops a second send thread from being started while the
                // countdown is pending.
                sendCodeView.setClickable(false);
                uiHandler.postDelayed(countdownTask, 1000);
                break;

            //提交添加银行卡
            case R.id.btn_submit:
                // Every value is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                cardNumber = cardNumberEdit.getText().toString().trim();
                bankName = bankNameEdit.getText().toString().trim();
                holderName = holderNameEdit.getText().toString().trim();
                inputCode = codeEdit.getText().toString().trim();
                userId = FangDaiApplication.preferences.getString("userId", "");

                // Checks run in screen order; each failure shows one toast and breaks out of the
                // switch, so only the first problem is reported and no thread starts.
                if (cardNumber.isEmpty()) {
                    ToastUtil.show("请输入银行卡号");
                    break;
                }
                if (bankName.isEmpty()) {
                    ToastUtil.show("请输入开户行");
                    break;
                }
                if (holderName.isEmpty()) {
                    ToastUtil.show("请输入持卡人姓名");
                    break;
                }
                if (regionView.getText().equals("")) {
                    ToastUtil.show("请选择银行所在地");
                    break;
                }
                if (InputValidator.isEmpty(codeEdit)) {
                    ToastUtil.show("验证码不能为空");
                    break;
                }
                // Exact String comparison: input "123456" passes only when verifyCode holds
                // exactly "123456".
                if (!inputCode.equals(verifyCode)) {
                    ToastUtil.show("验证码错误");
                    break;
                }
                // Reached only when every check passed; AddBankThread runs on a new Thread, off
                // the UI thread.
                new Thread(new AddBankThread(this)).start();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removing the pending countdown keeps it from running on uiHandler after the activity is
        // destroyed.
        uiHandler.removeCallbacks(countdownTask);
        super.onDestroy();
    }
}
