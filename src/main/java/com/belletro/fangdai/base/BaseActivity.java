/*
 * Base for activities that share a custom toolbar: onCreate first installs the toolbar layout with
 * a back button that finishes the activity, then calls the subclass hooks for views, data and
 * listeners in that order. The toolbar fields are public, so subclasses can change the title or
 * the back button after setup.
 */
package com.belletro.fangdai.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletro.fangdai.R;

public abstract class BaseActivity extends AppCompatActivity {
    public ActionBar actionBar;
    public TextView titleView;
    public ImageView backButton;

    /**
     * Needs a theme that supplies a support action bar, since getSupportActionBar returns null
     * without one. Only DISPLAY_SHOW_CUSTOM is kept, so the custom titleView shows titleString
     * instead of the standard title.
     */
    public void setupToolbar(String titleString) {
        actionBar = getSupportActionBar();
        actionBar.setTitle(getTitle());
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.component_custom_toolbar);
        titleView = (TextView)actionBar.getCustomView().findViewById(R.id.toolbar_title);
        backButton = (ImageView)actionBar.getCustomView().findViewById(R.id.back_button);
        // Set title
        titleView.setText(titleString);
        // Set back button listener
        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Called once from onCreate after the toolbar exists, followed by initData and then
     * initListeners, so each later hook can rely on what the earlier ones prepared.
     */
    protected abstract void initViews();
    protected abstract void initData();
    protected abstract void initListeners();

    /**
     * Passes a fixed title to setupToolbar, so a subclass that needs another title sets titleView
     * after super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setup toolbar
        setupToolbar("找回密码");

        // setup view components
        initViews();
        // setup data
        initData();
        // setup event listeners
        initListeners();

    }
}
