/*
 * Builds the wallet screen: a balance text, a withdraw icon and a two-page tab strip backed by
 * FindTabAdapter. initViews reads phone, password and userId from FangDaiApplication.preferences,
 * and loadBalance and loadCashPage read those fields, so initViews has to run before either
 * network method. Both network methods encrypt a JSON request with AesCipher, send it as a "para="
 * form value through HttpPoster, then decrypt and parse the reply. Because they block, any view
 * work is handed to UiThreadPoster. onResume starts a MyMoneyLoadThread and a tap on the withdraw
 * icon starts a MyMoneyCashPageThread, each given this activity.
 */
package com.belletro.fangdai.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletro.fangdai.R;
import com.belletro.fangdai.adapter.FindTabAdapter;
import com.belletro.fangdai.base.BaseActivity;
import com.belletro.fangdai.fragment.BrokerageFragemnt;
import com.belletro.fangdai.fragment.RecordingFragemnt;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.util.UiThreadPoster;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMoneyActivity extends BaseActivity implements View.OnClickListener{

    private ImageView withdrawIcon;
    TextView balanceText;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private RecordingFragemnt recordingFragment;
    private BrokerageFragemnt brokerageFragment;
    private FragmentPagerAdapter pagerAdapter;
    private List fragments;
    private List tabTitles;
    private String userId;
    private String phone;
    private String password;
    /**
     * Holds the balance string exactly as the server sent it; loadBalance writes it before posting
     * MyMoneyUpdateTask, which is given this activity.
     */
    String balance;


    /**
     * 设置标题引导栏
     */
    @Override
    public void setupToolbar(String titleName) {
        // The titleName argument is ignored; the wallet title is always passed up instead.
        super.setupToolbar("我的钱包");
    }


    /**
     * 初始化标签
     */
    private void initTabs(){
        recordingFragment=new RecordingFragemnt();
        brokerageFragment=new BrokerageFragemnt();
        // fragments and tabTitles must stay index-aligned: index 0 is the withdrawal-record page
        // and index 1 the commission page.
        fragments=new ArrayList();
        fragments.add(recordingFragment);
        fragments.add(brokerageFragment);
        tabTitles=new ArrayList();
        tabTitles.add("提现记录");
        tabTitles.add("我的佣金");
        // MODE_FIXED gives both tabs an equal share of the strip's width.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText((CharSequence) tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText((CharSequence) tabTitles.get(1)));
        pagerAdapter= new FindTabAdapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter's pages, so the two tabs added
        // above are replaced by ones taken from FindTabAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_my_money);
        balanceText=(TextView) findViewById(R.id.tv_balance);
        withdrawIcon=(ImageView) findViewById(R.id.iv_withdrawIcon);
        viewPager=(ViewPager) findViewById(R.id.vp_viewPager);
        tabLayout=(TabLayout) findViewById(R.id.tl_tableLayout);
        // An absent key yields an empty string, which is then sent as-is in the request bodies.
        password = FangDaiApplication.preferences.getString("password", "");
        phone = FangDaiApplication.preferences.getString("phone", "");
        userId = FangDaiApplication.preferences.getString("userId", "");

        /**
         * 监听点击事件
         */
        withdrawIcon.setOnClickListener(this);

        // Must come after the findViewById calls, because initTabs uses tabLayout and viewPager.
        initTabs();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }


    /**
     * 从服务器获取钱包余额
     */
    public void loadBalance(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "userLogin");
            jsonObject.put("phone", phone);
            jsonObject.put("passWord", password);
            jsonObject.put("appType", "4");
            String para = "para=" + AesCipher.encrypt(jsonObject.toString());
            // The log copy is made by re-parsing the text, so removing passWord leaves the
            // request, already encrypted on the line above, unchanged.
            JSONObject logObject = new JSONObject(jsonObject.toString());
            logObject.remove("passWord");
            System.out.println("登录页面上传数据:" + logObject.toString());

            String resultTemp =
                    AesCipher
                            .decrypt(HttpPoster.postUrlData(
                                    "https://www.lender.example/?user&q=partner", para));
            JSONObject result = new JSONObject(resultTemp);

            // Only a result of "1" updates the balance; any other value is silently ignored, and a
            // missing key throws JSONException, which is caught below.
            if (result.getString("result").equals("1")){
                // "data" arrives as a JSON string, so it is parsed a second time to reach
                // "balance".
                JSONObject data = new JSONObject(result.getString("data"));
                balance = data.getString("balance");
                UiThreadPoster.post(new MyMoneyUpdateTask(this));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取提现页面数据
     */
    public void loadCashPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "userCashPage");
            jsonObject.put("userId", userId);
            String para = "para=" + AesCipher.encrypt(jsonObject.toString());
            System.out.println("上传数据:" + jsonObject.toString());

            String resultTemp =
                    AesCipher
                            .decrypt(HttpPoster.postUrlData(
                                    "https://www.lender.example/?user&q=partner", para));
            JSONObject result = new JSONObject(resultTemp);
            System.out.println("我要提现界面解析数据:" + result);

            if (result.getString("result").equals("1")){
                JSONArray array = new JSONArray(result.getString("data"));
                // A non-empty array leads to the withdraw task; an empty one leads to the
                // bind-card prompt instead.
                if (array.length() > 0){
                    UiThreadPoster.post(new MyMoneyWithdrawTask(this));
                } else {
                    UiThreadPoster.post(new MyMoneyBindCardPrompt(this));
                }
            } else {
                ToastUtil.show(result.getString("message"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // Any parse failure, for example "data" not being an array, also falls back to the
            // bind-card prompt.
            UiThreadPoster.post(new MyMoneyBindCardPrompt(this));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the withdraw icon is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.iv_withdrawIcon:
                new MyMoneyCashPageThread(this).start();
                break;
        }
    }


    /**
     * 开启线程从服务器加载新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
         // Each resume starts a new thread; threads started by earlier resumes are not stopped
         // here.
         new MyMoneyLoadThread(this).start();
    }
}
