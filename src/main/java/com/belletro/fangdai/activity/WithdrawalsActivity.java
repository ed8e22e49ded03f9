/*
 * Withdrawal screen built as one list view: a header with the balance, amount and SMS-code inputs,
 * a footer with the submit button, and the selectable bank cards as rows in between. Each resume
 * starts WithdrawLoadThread; loadCashPage and submitWithdrawal block on the network and post all
 * their UI work through UiThreadPoster, so they must run on worker threads. onClick checks the
 * inputs in a fixed order and starts WithdrawSubmitThread only when every check passes. Fields
 * such as cashAmount, cardList, bankCards and verifyCode are shared between these threads and the
 * helper runnables.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.adapter.RadioBankAdapter;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.InputValidator;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private View headerView;
    private EditText amountEdit;
    private View footerView;
    private Button submitButton;
    TextView sendCodeView;
    private EditText codeEdit;
    TextView balanceView;
    /**
     * Created with the activity on the main thread, so runnables posted here, such as the
     * countdown, run there.
     */
    Handler uiHandler = new Handler();
    /**
     * Also bound to the main thread; in this class it is used only to delay finishing after a
     * successful withdrawal.
     */
    private Handler delayHandler = new Handler();
    /**
     * Read from preferences in initViews; the amount check compares against this value, not the
     * freshly loaded cashAmount.
     */
    private String balance;
    private String userId;
    String phone;
    private String amount;
    private String verifyInput;
    /**
     * Expected SMS code; emptied before each send request so a code from an earlier request stops
     * matching.
     */
    String verifyCode;
    /**
     * Set by loadCashPage before BalanceTextRunnable is posted.
     */
    String cashAmount;
    /**
     * Its selected position indexes both the card rows and bankCards, so the two must stay in the
     * same order.
     */
    RadioBankAdapter bankAdapter;
    Handler msgHandler = new WithdrawSendCodeHandler(this);
    /**
     * Posted one second after a send request and removed in onDestroy so it does not run after the
     * screen is gone.
     */
    Runnable countdownTask = new WithdrawalsSmsCountdown(this);
    /**
     * Replaced as a whole by each load rather than changed in place, so a runnable already holding
     * the old list keeps a complete list.
     */
    ArrayList cardList;
    private String bankId;
    /**
     * Raw card array from the last successful load; submitWithdrawal looks up bankId in it by the
     * adapter's selected position.
     */
    private JSONArray bankCards;

    @Override
    public void setupToolbar(String title) {
        super.setupToolbar("我要提现");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_withdrawals);
        listView = (ListView) findViewById(R.id.lv_summary);
        balance = FangDaiApplication.preferences.getString("balance", "");
        userId = FangDaiApplication.preferences.getString("userId", "");
        phone = FangDaiApplication.preferences.getString("phone", "");

        // Header and footer are added before setAdapter, since older ListView versions reject
        // addHeaderView once an adapter is set.
        initHeader();
        initFooter();
        cardList = new ArrayList();

        bankAdapter = new RadioBankAdapter();
        listView.setAdapter(bankAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    public void initHeader() {
        headerView = View.inflate(this, R.layout.header_withdraw, null);
        balanceView = (TextView) headerView.findViewById(R.id.tv_balance);
        amountEdit = (EditText) headerView.findViewById(R.id.et_amount);
        codeEdit = (EditText) headerView.findViewById(R.id.et_code);
        sendCodeView = (TextView) headerView.findViewById(R.id.tv_send_code);
        sendCodeView.setOnClickListener(this);

        listView.addHeaderView(headerView);
    }

    public void initFooter() {
        footerView = View.inflate(this, R.layout.footer_withdraw, null);
        submitButton = (Button) footerView.findViewById(R.id.btn_cash);
        submitButton.setOnClickListener(this);

        listView.addFooterView(footerView);
    }

    @Override
    public void onClick(View v) {
        // Both inputs are read on every click, so submitWithdrawal later uses the values captured
        // at the moment of the submit click.
        amount = amountEdit.getText().toString().trim();
        verifyInput = codeEdit.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_send_code:
                verifyCode = "";
                new WithdrawSendCodeThread(this).start();
                // The send link is disabled so the request cannot be repeated, and the countdown
                // runnable is started one second later.
                sendCodeView.setClickable(false);
                uiHandler.postDelayed(countdownTask, 1000);
                break;
            case R.id.btn_cash:
                // Only the first failing check is shown: for example, an amount of 500 against a
                // balance of 300 reports insufficient balance even if the code is also wrong.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.show("请输入提现金额");
                } else if (!TextUtils.isEmpty(amount) && !(InputValidator.parseMoney(amount) <= InputValidator.parseMoney(balance))) { // 可提现全部余额; 金额或余额无法解析时也提示余额不足
                    ToastUtil.show("余额不足,请重新输入");
                } else if (InputValidator.isEmpty(codeEdit)) {
                    ToastUtil.show("验证码不能为空");
                } else if (!verifyInput.equals(verifyCode)) {
                    ToastUtil.show("验证码错误");
                } else if (bankAdapter.getSelectedPosition() == -1) {
                    ToastUtil.show("请选择您要提现的银行卡");
                } else {
                    new WithdrawSubmitThread(this).start();
                }
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the cards and the withdrawable amount after
        // returning from other screens.
        new WithdrawLoadThread(this).start();
    }

    @Override
    protected void onDestroy() {
        // Removing the countdown first keeps it from touching the views of a destroyed activity.
        uiHandler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    /**
     * Runs on a worker thread: posts the userCashPage request and decrypts the reply; on result
     * "1" it stores cashAmount and the card array and posts the UI updates, while any other result
     * changes nothing and shows nothing.
     */
    public void loadCashPage() {
        JSONObject jsonObject = new JSONObject();
        String response = null;
        String decrypted = null;
        try {
            jsonObject.put("action", "userCashPage");
            jsonObject.put("userId", userId);
            String data = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("上传数据:" + jsonObject.toString());
            response = HttpPoster.postUrlData("https://www.loanapp.example/?user&q=client", data);
            // The reply is encrypted like the request; a parse error or any other exception posts
            // the "加载失败" toast instead.
            decrypted = AesCipher.decrypt(response);
            JSONObject jsonBody = new JSONObject(decrypted);
            System.out.println("我要提现界面解析数据:" + jsonBody);
            if (jsonBody.getString("result").equals("1")) {
                cashAmount = jsonBody.getString("cashAmount");
                // The balance text is posted before the cards are parsed, so it can appear even if
                // the card parsing below throws.
                UiThreadPoster.post(new BalanceTextRunnable(this));

                // data is itself a JSON string, so it is parsed again into the card array that
                // bankCards keeps for the bankId lookup on submit.
                JSONArray jsonArray = new JSONArray(jsonBody.getString("data"));
                bankCards = jsonArray;
                // the page is reloaded on every resume, so the cards must mirror the latest array;
                // they are built in a new list that AdapterRefreshRunnable hands to the adapter on the main thread
                ArrayList cards = new ArrayList();
                JsonHolder jsonHolder;
                JSONObject object;
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object, and that null
                    // is wrapped unchanged.
                    object = jsonArray.optJSONObject(i);
                    jsonHolder = new JsonHolder();
                    jsonHolder.setJson(object);
                    cards.add(jsonHolder);
                }
                // cardList is assigned only after the loop, so it never holds a half-built list.
                cardList = cards;
                UiThreadPoster.post(new AdapterRefreshRunnable(this));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UiThreadPoster.post(new WithdrawToastRunnable(this, "加载失败"));
        } catch (Exception e) {
            e.printStackTrace();
            UiThreadPoster.post(new WithdrawToastRunnable(this, "加载失败"));
        }
    }

    /**
     * Runs on a worker thread after onClick's checks: sends the amount, the card id and the typed
     * code, then posts a success toast and a delayed finish, or the server's message.
     */
    public void submitWithdrawal() {
        JSONObject jsonObject = new JSONObject();
        String response = null;
        String decrypted = null;
        try {
            // The selected position indexes bankCards directly, e.g. position 2 picks the third
            // card of the last load; a missing bankId throws and posts the failure toast.
            bankId = bankCards.optJSONObject(bankAdapter.getSelectedPosition()).getString("bankId");
            jsonObject.put("action", "userCash");
            jsonObject.put("cashMoney", amount);
            jsonObject.put("userId", userId);
            jsonObject.put("bankId", bankId);
            jsonObject.put("code", verifyInput); // 验证码由服务器校验
            jsonObject.put("appType", "4");
            String data = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("上传数据:" + jsonObject.toString());
            response = HttpPoster.postUrlData("https://www.loanapp.example/?user&q=client", data);
            decrypted = AesCipher.decrypt(response);
            JSONObject jsonBody = new JSONObject(decrypted);
            System.out.println("确认提现按钮解析数据:" + jsonBody);

            if (jsonBody.getString("result").equals("1")) {
                UiThreadPoster.post(new WithdrawSuccessToastRunnable(this));
                // delayHandler belongs to the main thread, so the finish runs there 2000 ms later
                // even though this method runs on a worker thread.
                delayHandler.postDelayed(new FinishActivityRunnable(this), 2000);

            } else {
                // Any result other than "1" shows the server's message; if that key is missing,
                // getString throws and the generic failure toast is shown instead.
                final String message = jsonBody.getString("message");
                UiThreadPoster.post(new WithdrawToastRunnable(this, message));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UiThreadPoster.post(new WithdrawToastRunnable(this, "提现申请失败!"));
        } catch (Exception e) {
            e.printStackTrace();
            UiThreadPoster.post(new WithdrawToastRunnable(this, "提现申请失败!"));
        }
    }
}
