/*
 * Hosts a single MyOrderFragment in the my_order_layout container, under a fixed toolbar title.
 */
package com.belletro.fangdai.activity;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.fragment.MyOrderFragment;

public class MyOrderActivity extends BaseActivity {

    private android.support.v4.app.FragmentManager fragmentManager;

    @Override
    public void setupToolbar(String titleName) {
        super.setupToolbar("我的订单");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_order);
        fragmentManager = getSupportFragmentManager();
        // replace removes whatever fragment already fills the container; the "TAG_ORDER" tag lets
        // the fragment be looked up later by tag.
        fragmentManager.beginTransaction().replace(R.id.my_order_layout,
                new MyOrderFragment(),"TAG_ORDER").commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
    }
}
