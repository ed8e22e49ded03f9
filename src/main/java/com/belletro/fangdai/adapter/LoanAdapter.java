/*
 * Lists loan postings: each JsonHolder entry fills six text fields of an item_loan row through a
 * DetailItemHolder stored in the view's tag for reuse on recycling.
 */
package com.belletro.fangdai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.holder.DetailItemHolder;
import com.belletro.fangdai.model.JsonHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LoanAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();

	public String getItemText(int position) {
		return null;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemText(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JSONObject json = ((JsonHolder) items.get(position)).getJson();
		DetailItemHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(FangDaiApplication.context, R.layout.item_loan, null);
			viewHolder = new DetailItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailItemHolder) convertView.getTag();
		}
		try {
			// Field mapping: name shows loanMoney, price the loaner, area loanPeriod, type the
			// apply time after a publish-time label, status loanCity and title loanName.
			viewHolder.getNameText().setText(json.getString("loanMoney"));;
			viewHolder.getPriceText().setText(json.getString("loaner"));
			viewHolder.getAreaText().setText(json.getString("loanPeriod"));;
			viewHolder.getTypeText().setText("发布时间: "+json.getString("applyTime"));
			viewHolder.getStatusText().setText(json.getString("loanCity"));
			viewHolder.getTitleText().setText(json.getString("loanName"));
		} catch (JSONException e) {
			// A missing key leaves that field and every later one as they were on the recycled
			// row.
			e.printStackTrace();
		}
		return convertView;
	}
}
