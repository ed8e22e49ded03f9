/*
 * Shows a paged pull-to-refresh list backed by CashAdapter, with a header row above it.
 * onCreateView builds the list in both pull directions, the header and an empty adapter. initData
 * then clears the rows, resets pageNo to 1 and starts a CashLogThread. RecordingHandler,
 * CashLogThread and RecordingRefreshListener all receive this fragment and share its
 * package-private fields.
 */
package com.belletro.fangdai.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belletro.fangdai.R;
import com.belletro.fangdai.adapter.CashAdapter;
import com.belletro.fangdai.global.FangDaiApplication;

import java.util.ArrayList;

public class RecordingFragemnt extends BaseFragment {
    private ListView listView;
    private View headerView;
    TextView headerTextView;

    PullToRefreshListView refreshListView;

    CashAdapter adapter;
    ArrayList dataList;
    int pageNo = 1;
    String userId;

    /**
     * Built in the field initializer with no Looper argument, so it binds to the looper of the
     * thread that constructs the fragment.
     */
    Handler handler = new RecordingHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the application context and no parent, so the layout's root is the
        // pull-to-refresh list itself.
        refreshListView = (PullToRefreshListView) View.inflate(FangDaiApplication.context, R.layout.order_list, null);
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new RecordingRefreshListener(this));

        // Read once per view creation. When no userId is stored, it is the empty default.
        userId = FangDaiApplication.preferences.getString("userId", "");
        listView = refreshListView.getRefreshableView();
        listView.setDividerHeight(0);
        // initHeaderView needs listView, so it must come after getRefreshableView.
        initHeaderView();

        // dataList is created only here, so initData must run after onCreateView or its clear call
        // meets a null list.
        dataList = new ArrayList<>();
        adapter = new CashAdapter();
        listView.setAdapter(adapter);

        return refreshListView;
    }

    private void initHeaderView() {
        headerView = View.inflate(FangDaiApplication.context, R.layout.recording_header_view, null);
        headerTextView = (TextView) headerView.findViewById(R.id.headerTextView);
        listView.addHeaderView(headerView);
    }

    @Override
    public void initData() {
        super.initData();
        // Emptied before the background load starts, so the reload begins with no rows, from the
        // first page.
        dataList.clear();
        pageNo = 1;
        new Thread(new CashLogThread(this)).start();
    }
}
