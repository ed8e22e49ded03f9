/*
 * Builds a pull-to-refresh income list that can be pulled from both ends, with a header holding a
 * money TextView. It overrides onCreateView directly, so BaseFragment's createView path and
 * rootView are bypassed. The view, an empty dataList and page 1 are set up, and a
 * BrokerageLoadThread is started. BrokerageHandler and BrokerageRefreshListener receive this
 * fragment and reach its package-visible fields.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belletro.fangdai.R;
import com.belletro.fangdai.adapter.IncomeAdapter;
import com.belletro.fangdai.global.FangDaiApplication;

import java.util.ArrayList;

public class BrokerageFragemnt extends BaseFragment {

	private View headerView;
	String userId;
	TextView headerText;
	PullToRefreshListView pullListView;
	private ListView listView;
	ArrayList dataList;
	IncomeAdapter adapter;
	int page = 1;
	
	Handler handler = new BrokerageHandler(this);
	
	private void initHeaderView(){
		headerView = View.inflate(FangDaiApplication.context, R.layout.header_brokerage_income, null);
		headerText = (TextView) headerView.findViewById(R.id.brokerage_income_moneyView);
		// The header is added before setAdapter is called later in onCreateView, because Android
		// versions before 4.4 reject headers added after an adapter is set.
		listView.addHeaderView(headerView);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		pullListView = (PullToRefreshListView) View.inflate(FangDaiApplication.context, R.layout.union_list, null);
		pullListView.setMode(Mode.BOTH);
		pullListView.setOnRefreshListener(new BrokerageRefreshListener(this));
		userId = FangDaiApplication.preferences.getString("userId", "");
		listView = pullListView.getRefreshableView();
		listView.setDividerHeight(0);
		initHeaderView();
		dataList = new ArrayList();
		page = 1;// a view made anew loads from the first page again
		new Thread(new BrokerageLoadThread(this)).start();
		adapter = new IncomeAdapter();
		listView.setAdapter(adapter);
		return pullListView;
	}
}
