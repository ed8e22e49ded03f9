/*
 * Lists help topics: each JsonHolder entry becomes an item_help row showing helpTitle, and every
 * row gets a HelpItemClickListener holding its JSON, which uses this adapter's context to open the
 * topic.
 */
package com.belletro.fangdai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belletro.fangdai.R;
import com.belletro.fangdai.global.FangDaiApplication;
import com.belletro.fangdai.holder.SingleTextHolder;
import com.belletro.fangdai.model.JsonHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpAdapter extends BaseAdapter {
	Context context;
	String helpTitle;
	private ArrayList items = new ArrayList();

	public String getItemText(int position) {
		return null;
	}

	/**
	 * The context stored here is the one HelpItemClickListener starts MatterActivity from, so
	 * setData must run before any row is clicked.
	 */
	public void setData(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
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
		SingleTextHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(FangDaiApplication.context, R.layout.item_help, null);
			viewHolder = new SingleTextHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SingleTextHolder) convertView.getTag();
		}
		try {
			helpTitle = json.getString("helpTitle");
			viewHolder.getTitleText().setText(helpTitle);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A new listener is set on each bind, so a recycled row opens the topic it now shows, not
		// the one it showed before.
		convertView.setOnClickListener(new HelpItemClickListener(this, json));
		return convertView;
	}
}
