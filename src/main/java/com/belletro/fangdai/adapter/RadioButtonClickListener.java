/*
 * Makes the bank list single-choice. A click first sets every entry in adapter.checkedStates to
 * false, then records this row with its radio button's current checked state, updates
 * selectedPosition and asks the adapter to redraw.
 */
package com.belletro.fangdai.adapter;

import android.view.View;

import com.belletro.fangdai.holder.RadioItemHolder;

import java.util.Iterator;

class RadioButtonClickListener implements View.OnClickListener {
	final RadioBankAdapter adapter;
	final int position;
	final RadioItemHolder holder;
	
	RadioButtonClickListener(RadioBankAdapter adapter, int position, RadioItemHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		Iterator iterator = adapter.checkedStates.keySet().iterator();
		String key;
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			adapter.checkedStates.put(key, false);
		}
		// Keys are positions as strings, so row 3 is "3". Clearing first leaves at most this one
		// entry true.
		adapter.checkedStates.put(String.valueOf(position), holder.getRadioButton().isChecked());
		adapter.selectedPosition = position;// 选中的Item下标
		System.out.println("item:" + String.valueOf(position));
		adapter.notifyDataSetChanged();
	}	
}
