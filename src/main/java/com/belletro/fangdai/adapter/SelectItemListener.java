/*
 * Makes the tapped row the adapter's only selection, then asks the list to redraw the radio
 * buttons.
 */
package com.belletro.fangdai.adapter;

import android.view.View;

import java.util.Iterator;

class SelectItemListener implements View.OnClickListener {
	final RadioBankAdapter adapter;
	final int position;
	
	SelectItemListener(RadioBankAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Iterator iterator = adapter.checkedStates.keySet().iterator();
		String key;
		while (iterator.hasNext()) {
			key = (String) iterator.next();
			// Changing the values of existing keys is not a structural change, so putting while
			// iterating the key set is allowed.
			adapter.checkedStates.put(key, false);
		}
		adapter.checkedStates.put(String.valueOf(position), true);
		adapter.selectedPosition = position;// 选中的Item下标
		System.out.println("item:" + String.valueOf(position));
		adapter.notifyDataSetChanged();
	}
	
}
