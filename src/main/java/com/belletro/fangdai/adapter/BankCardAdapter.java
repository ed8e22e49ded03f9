/*
 * Feeds a list of bank cards to a ListView: each entry must be a JsonHolder whose JSON supplies
 * the bank name and card tail for an item_bank_card row, and rows are recycled through a
 * LinearItemHolder kept in the view's tag.
 */
package com.belletro.fangdai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.holder.LinearItemHolder;
import com.belletro.fangdai.model.JsonHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();

	public String getItemText(int position) {
		return null;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list set through setItems counts as empty, so no rows are requested.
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
		LinearItemHolder viewHolder;
		// A fresh row inflates the layout and stores its holder as the tag; a recycled row reuses
		// that tag, so every convertView passed in must come from this adapter's layout.
		if (convertView == null) {
			convertView = View.inflate(FangDaiApplication.context, R.layout.item_bank_card, null);
			viewHolder = new LinearItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LinearItemHolder) convertView.getTag();
		}
		try {
			viewHolder.getTitleText().setText(json.getString("bankName"));
			viewHolder.getDetailText().setText("储蓄卡|尾号"+json.getString("bankCard"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
