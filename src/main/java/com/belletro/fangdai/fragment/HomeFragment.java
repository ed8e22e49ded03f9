/*
 * Home screen: a pull-to-refresh list whose header holds a city label, loan, taxation and settings
 * entries, and a banner pager. createView builds the list and starts ChoiceLoadThread for the list
 * data. initHeaderView then starts a one-shot location request and a BannerLoadThread.
 * requestBanner does a blocking post and hands the reply to bannerHandler in a Bundle.
 * carouselHandler's what-0 timer runs between onResume and onPause. The loan and taxation entries
 * need the saved LOGINOK flag and a chosen city.
 */
package com.belletro.fangdai.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belletro.fangdai.R;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.activity.LoanActivity;
import com.belletro.fangdai.activity.OrderDetailedActivity;
import com.belletro.fangdai.activity.SelectCityActivity;
import com.belletro.fangdai.activity.SettingActivity;
import com.belletro.fangdai.activity.TaxationActivity;
import com.belletro.fangdai.adapter.HomePagerAdapter;
import com.belletro.fangdai.adapter.LoanAdapter;
import com.belletro.fangdai.net.AesCipher;
import com.belletro.fangdai.net.HttpPoster;
import com.belletro.fangdai.util.ToastUtil;
import com.belletro.fangdai.global.FangDaiApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements OnClickListener, OnItemClickListener {

	LoanAdapter adapter;// 子Item数据适配器
	HomePagerAdapter bannerAdapter;// 轮播图数据适配器

	ArrayList bannerList;
	ArrayList dataList;

	private LocationClient locationClient;// 定位客户端
	private CityLocationListener locationListener;// 位置信息监听器
	PullToRefreshListView pullListView;// 将ListView封装,加入了下拉刷新功能
	private ListView listView;// 父级ListView
	TextView cityView;// 定位城市Text

	private View headerView;// 首页头部试图
	ViewPager bannerPager;// 首页banner部分
	private LinearLayout loanLayout;// 快速贷款
	private LinearLayout taxationLayout;// 税务局
	private ImageView settingButton;// 设置
	String cityName;// 定位城市名

	Handler carouselHandler = new BannerAutoScrollHandler(this);
	Handler choiceHandler = new HomeChoiceHandler(this);
	Handler bannerHandler = new BannerHandler(this);

	private void initHeaderView() {
		headerView = View.inflate(FangDaiApplication.context, R.layout.header_home_page, null);

		cityView = (TextView) headerView.findViewById(R.id.header_city_locationView);
		loanLayout = (LinearLayout) headerView.findViewById(R.id.header_loanLayout);
		taxationLayout = (LinearLayout) headerView.findViewById(R.id.header_taxationLayout);
		settingButton = (ImageView) headerView.findViewById(R.id.header_settingButton);
		bannerPager = (ViewPager) headerView.findViewById(R.id.viewpager);

		// activity is already non-null here, because BaseFragment.onCreate runs before createView.
		locationClient = new LocationClient(activity.getApplicationContext());
		locationListener = new CityLocationListener(this);
		// The listener is registered before startLocation calls start, so the first fix has a
		// receiver.
		locationClient.registerLocationListener(locationListener);
		startLocation();

		WindowManager wm = getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		// Banner height follows screen width at a ratio of 1.42. A 1080-pixel-wide screen gives
		// 1080 / 1.42 ≈ 760.56, and the cast trims that to 760.
		float height = width / 1.42F;
		LayoutParams params = bannerPager.getLayoutParams();
		params.height = (int) height;
		bannerPager.setLayoutParams(params);

		new BannerLoadThread(this).start();

		loanLayout.setOnClickListener(this);
		taxationLayout.setOnClickListener(this);
		settingButton.setOnClickListener(this);
		cityView.setOnClickListener(this);

		// The header is attached before createView calls setAdapter, which Android versions before
		// 4.4 require.
		listView.addHeaderView(headerView);
	}

	/**
	 * Builds a getBanner request, encrypts its JSON with AesCipher into the para form field and
	 * posts it. It passes the reply string, as returned and without decrypting it, to
	 * bannerHandler under the key getBanner. It blocks on the network, so it must not run on the
	 * main thread.
	 */
	final void requestBanner() {
		try {
			JSONObject json = new JSONObject();
			json.put("action", "getBanner");
			json.put("appType", "4");
			String infoString = "para=" + AesCipher.encrypt(json.toString());
			System.out.println("轮播图上传数据:" + json.toString());
			String result = HttpPoster.postUrlData("https://www.loan-api.example/?user&q=weixiang", infoString);
			Message msg = bannerHandler.obtainMessage();
			Bundle data = new Bundle();
			data.putString("getBanner", result);
			msg.setData(data);
			// Any exception skips this send, so bannerHandler then gets no message at all.
			bannerHandler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationMode.Hight_Accuracy);// 设置定位模式：高精度

		option.setCoorType("bd09ll");// 设置返回经纬度坐标类型：百度经纬度坐标

		option.setScanSpan(0);// 设置发起定位请求的间隔，单位ms，0代表单次定位

		option.setIsNeedAddress(true);// 设置需要地址信息

		option.setAddrType("all");// 返回全部地址信息

		option.setOpenGps(true);// 开启Gps定位
		option.setLocationNotify(true);// 设置当卫星定位有效时按照1S1次频率输出卫星定位结果
		option.setIgnoreKillProcess(true);// 设置stop的时候是否不杀死定位进程

		option.setEnableSimulateGps(false);// 设置是否允许GPS仿真结果

		// This later call overrides the earlier setIgnoreKillProcess(true), so false is what takes
		// effect.
		option.setIgnoreKillProcess(false);

		option.setProdName("微享房贷");// 设置产品名称

		option.disableCache(true);// 禁止启用缓存定位

		option.setIsNeedLocationDescribe(true);// 设置获取位置信息时，获取位置语义化结果

		option.setIsNeedLocationPoiList(true);// 设置获取位置信息时，获取周边POI信息
		
		locationClient.setLocOption(option);
		locationClient.start();
	}

	@Override
	public View createView() {
		pullListView = (PullToRefreshListView) View.inflate(FangDaiApplication.context, R.layout.union_list, null);
		pullListView.setMode(Mode.PULL_FROM_START);// 下拉刷新
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		bannerList = new ArrayList();
		dataList = new ArrayList();
		pullListView.setOnRefreshListener(new HomeRefreshListener(this));
		new Thread(new ChoiceLoadThread(this)).start();// 加载列表数据
		// Must come after listView is assigned, since the header is added to it, and before
		// setAdapter.
		initHeaderView();// 初始化ListView标题部分
		bannerAdapter = new HomePagerAdapter();
		adapter = new LoanAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return pullListView;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// requestCode and resultCode are not checked, so any result carrying an intent replaces
		// the city. The value is saved under cityname with a synchronous commit.
		if (intent != null) {
			cityName = intent.getStringExtra("cityName");
			cityView.setText(cityName);
			FangDaiApplication.editor.putString("cityname", cityName);
			FangDaiApplication.editor.commit();
		}
	}

	// 开始轮播并刷新城市名
	@Override
	public void onResume() {
		super.onResume();
		// Message what 0 is the carousel tick, first sent 3.5 s after resuming. onPause removes
		// pending what-0 messages, so the timer does not run while the page is hidden.
		carouselHandler.sendEmptyMessageDelayed(0, 3500);
		if (cityName != null) {
			// The label is reapplied from the stored field each time the fragment resumes.
			cityView.setText(cityName);
		}
	}

	// 停止轮播
	@Override
	public void onPause() {
		super.onPause();
		carouselHandler.removeMessages(0);
	}

	@Override
	public void onClick(View v) {
		// The login flag is reread from preferences on every click, so a login made elsewhere
		// takes effect without rebuilding the fragment.
		boolean isLoginOk = FangDaiApplication.preferences.getBoolean("LOGINOK", false);
		switch (v.getId()) {
			case R.id.header_city_locationView:
				Intent intent = new Intent(activity, SelectCityActivity.class);
				// The fragment's own startActivityForResult routes the reply to this fragment's
				// onActivityResult with requestCode 1.
				startActivityForResult(intent, 1);
				break;
			case R.id.header_settingButton:
				activity.startActivity(new Intent(activity, SettingActivity.class));
				break;
			case R.id.header_loanLayout:
				if (!isLoginOk) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("系统提示").setMessage("您尚未登录,请先登录!")
					.setPositiveButton("确定", new LoginPromptListener(this))
					.setNegativeButton("取消", null).show();
				} else {
					// A city counts as chosen only when the label is non-blank and is not the text
					// 正在定位.
					if (!cityView.getText().toString().trim().equals("") && !cityView.getText().toString().equals("正在定位")) {
						activity.startActivity(new Intent(activity, LoanActivity.class));
					} else {
						ToastUtil.show("尚未选择城市,请点击左上角定位图标选择城市!");
					}
				}
				break;
			case R.id.header_taxationLayout:
				if (!isLoginOk) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setTitle("系统提示").setMessage("您尚未登录,请先登录!")
					.setPositiveButton("确定", new LoginRedirectListener(this))
					.setNegativeButton("取消", null).show();
				} else {
					if (!cityView.getText().toString().trim().equals("") && !cityView.getText().toString().equals("正在定位")) {
						activity.startActivity(new Intent(activity, TaxationActivity.class));
					} else {
						ToastUtil.show("尚未选择城市,请点击左上角定位图标选择城市!");
					}
				}
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The offset is two, one more than the single header view added here, so position 2 reads
		// dataList index 0.
		JSONObject json = ((JsonHolder) dataList.get(position - 2)).getJson();
		try {
			String orderId = json.getString("orderId");
			Intent intent = new Intent(activity,OrderDetailedActivity.class);
			intent.putExtra("orderId", orderId);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
