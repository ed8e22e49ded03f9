/*
 * Lists income records: each JsonHolder entry fills an item_income row through a ThreeTextHolder
 * that is kept in the view's tag and reused when the ListView recycles the row.
 */
package com.belletro.fangdai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.holder.ThreeTextHolder;
import com.belletro.fangdai.model.JsonHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeAdapter extends BaseAdapter {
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
		ThreeTextHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(FangDaiApplication.context, R.layout.item_income, null);
			viewHolder = new ThreeTextHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ThreeTextHolder) convertView.getTag();
		}
		try {
			viewHolder.getNameText().setText(json.getString("incomeTitle"));
			viewHolder.getUnitText().setText(json.getString("incomeMoney"));
			// The value line joins three fields with two spaces each, e.g. incomeTime A, loanMoney
			// B and loanPeriod C show "A  B  C".
			viewHolder.getValueText().setText(
					json.getString("incomeTime") + "  "
							+ json.getString("loanMoney") + "  "
							+ json.getString("loanPeriod"));		
		} catch (JSONException e) {
			// A missing key skips the remaining setText calls, so a recycled row keeps its old
			// text in those fields.
			e.printStackTrace();
		}
		return convertView;
	}
}
