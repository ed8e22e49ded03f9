/*
 * Shows the details of one order. initViews binds five text views, reads orderId from the
 * launching Intent and starts an OrderDetailRequestThread on a new Thread. The handler field wraps
 * this activity in an OrderDetailResponseHandler.
 */
package com.belletro.fangdai.activity;

import android.os.Handler;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;

public class OrderDetailedActivity extends BaseActivity {

    TextView statusView;
    TextView loanMoneyView;
    TextView loanCityView;
    TextView borrowerNameView;
    TextView loanPeriodView;
    String orderId;

    Handler handler = new OrderDetailResponseHandler(this);



    @Override
    public void setupToolbar(String titleName) {
        super.setupToolbar("订单详情");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_detail);
        // Each field is bound by view id, not by its name: statusView is the order_no view,
        // loanMoneyView the order_status view, and so on down the list.
        statusView = (TextView) findViewById(R.id.order_no);
        loanMoneyView = (TextView) findViewById(R.id.order_status);
        loanCityView = (TextView) findViewById(R.id.order_amount);
        borrowerNameView = (TextView) findViewById(R.id.order_time);
        loanPeriodView = (TextView) findViewById(R.id.order_title);
        // The launching Intent must carry extras, or getExtras() returns null and this line
        // throws.
        orderId = getIntent().getExtras().getString("orderId");
        new Thread(new OrderDetailRequestThread(this)).start();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


}
