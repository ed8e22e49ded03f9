/*
 * Order list page with a header holding two count TextViews, shown in a pull-to-refresh list that
 * can be pulled from both ends. onCreateView builds the list and the header, reads the stored
 * userId, resets page to 1 and starts MyOrderThread. MyOrderHandler and MyOrderRefreshListener
 * receive this fragment and share its package-visible fields. initData is overridden empty, so
 * nothing extra runs once the activity is created.
 */
package com.belletro.fangdai.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belletro.fangdai.R;
import com.belletro.fangdai.model.JsonHolder;
import com.belletro.fangdai.activity.OrderDetailedActivity;
import com.belletro.fangdai.adapter.LoanAdapter;
import com.belletro.fangdai.global.FangDaiApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends BaseFragment implements OnItemClickListener{

	private View headerView;
	private int status = 0;
	String userId;
	TextView awaitCountView;
	TextView successCountView;
	PullToRefreshListView pullListView;
	private ListView listView;
	ArrayList dataList;
	LoanAdapter adapter;
	int page = 1;//刷新次数,默认为1
	
	Handler handler = new MyOrderHandler(this);
	/**
	 * 初始化头部内容
	 */
	private void initHeaderView(){
		headerView = View.inflate(FangDaiApplication.context, R.layout.header_my_order, null);
		awaitCountView = (TextView) headerView.findViewById(R.id.header_my_order_orderCount);
		successCountView = (TextView) headerView.findViewById(R.id.header_my_order_amount);
		// The header goes in before setAdapter is called in onCreateView, as Android versions
		// before 4.4 require.
		listView.addHeaderView(headerView);
	}
	
	@Override
	public void initData() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pullListView = (PullToRefreshListView) View.inflate(FangDaiApplication.context, R.layout.union_list, null);
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(new MyOrderRefreshListener(this));
		// Defaults to the empty string when no userId has been saved.
		userId = FangDaiApplication.preferences.getString("userId", "");
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		initHeaderView();
		dataList = new ArrayList();
		page = 1;// a view made anew loads from the first page again
		new Thread(new MyOrderThread(this)).start();
		adapter = new LoanAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return pullListView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The offset is two, one more than the single header added here: tapping position 2 reads
		// dataList index 0. A missing orderId throws JSONException, which is printed, and nothing
		// opens.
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
