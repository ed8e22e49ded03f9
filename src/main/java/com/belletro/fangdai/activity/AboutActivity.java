/*
 * Shows the contact screen: the toolbar always gets the fixed contact title whatever title is
 * passed in, and initViews inflates the layout and finds the contact text view.
 */
package com.belletro.fangdai.activity;

import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.base.BaseActivity;

public class AboutActivity extends BaseActivity{
    private TextView contactText;

    @Override
    public void setupToolbar(String titleString) {
        super.setupToolbar("联系我们");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_about);
        contactText = (TextView) findViewById(R.id.tv_contact);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

}
