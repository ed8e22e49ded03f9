/*
 * Shows a pull-to-refresh order list tied to status 3 and opens the tapped order's detail
 * activity. It overrides onCreateView rather than createView, so rootView stays unset. That method
 * builds the list, resets dataList and page to 1, starts a CompleteLoadThread and sets a
 * LoanAdapter. CompleteHandler and CompleteRefreshListener are given this fragment and reach its
 * package-visible fields, such as page, status and dataList.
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

public class CompleteFragemnt extends BaseFragment implements OnItemClickListener {

	PullToRefreshListView pullListView;
	private ListView listView;
	ArrayList dataList;
	LoanAdapter adapter;
	int page = 1;
	int status = 3;
	
	Handler handler = new CompleteHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pullListView = (PullToRefreshListView) View.inflate(FangDaiApplication.context, R.layout.union_list, null);
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(new CompleteRefreshListener(this));
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		dataList = new ArrayList();
		page = 1;// a view made anew loads from the first page again
		new Thread(new CompleteLoadThread(this)).start();
		adapter = new LoanAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return pullListView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one ahead of dataList, so tapping position 3 reads index 2. The
		// item's JsonHolder JSON must contain orderId.
		JSONObject json = ((JsonHolder) dataList.get(position - 1)).getJson();
		try {
			String orderId = json.getString("orderId");
			Intent intent = new Intent(activity,OrderDetailedActivity.class);
			intent.putExtra("orderId", orderId);
			// If orderId is missing, getString throws JSONException, the catch only prints it, and
			// no activity is started.
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
