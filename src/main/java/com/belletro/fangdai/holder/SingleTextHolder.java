/*
 * Keeps the one text view of a single-text list row, found by id once, so binding only needs
 * getTitleText.
 */
package com.belletro.fangdai.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belletro.fangdai.R;

public class SingleTextHolder extends RecyclerView.ViewHolder {
    private TextView titleText;

    public SingleTextHolder(View itemView) {
        super(itemView);
        titleText = (TextView)itemView.findViewById(R.id.item_text);
    }

    public TextView getTitleText() {
        return titleText;
    }
}
