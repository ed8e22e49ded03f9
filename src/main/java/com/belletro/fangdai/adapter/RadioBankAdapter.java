/*
 * Lists bank cards with one radio button each and tracks a single choice: checkedStates maps each
 * position, as a String, to whether it is picked, SelectItemListener rewrites that map on a row
 * tap, and getView reads it back to set each button.
 */
package com.belletro.fangdai.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.holder.RadioItemHolder;
import com.belletro.fangdai.model.JsonHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RadioBankAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	
	private boolean selected;
	/**
	 * Keys are String.valueOf(position); an Integer key would not match what getView and
	 * SelectItemListener look up.
	 */
	HashMap checkedStates = new HashMap();
	/**
	 * -1 means no card has been picked yet; callers read it through getSelectedPosition.
	 */
	int selectedPosition = -1;// 默认位置
	public int getSelectedPosition() {
		return selectedPosition;
	}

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
		RadioItemHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(FangDaiApplication.context, R.layout.item_radio_bank, null);
			viewHolder = new RadioItemHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RadioItemHolder) convertView.getTag();
		}
		try {
			viewHolder.getTitleText().setText(json.getString("bankName"));
			viewHolder.getSubtitleText().setText("储蓄卡|尾号"+json.getString("bankCard"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		convertView.setOnClickListener(new SelectItemListener(this, position));
		viewHolder.getRadioButton().setOnClickListener(
				new RadioButtonClickListener(this, position, viewHolder));
		// 加入HashMap
		selected = false;
		// A position not yet in the map, or mapped to false, is shown unchecked and stored as
		// false, so every rendered row gains a key that SelectItemListener can later clear.
		if (this.checkedStates.get(String.valueOf(position)) != null
				&& (Boolean) this.checkedStates.get(String.valueOf(position))) {
			selected = true;
		} else {
			selected = false;
			this.checkedStates.put(String.valueOf(position), false);
		}
		viewHolder.getRadioButton().setChecked(selected);
		return convertView;
	}
}
