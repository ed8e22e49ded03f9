/*
 * Caches the title, subtitle and radio button of one selectable list row, found once by id in the
 * constructor, so an adapter can set the texts and read or change the checked state through the
 * getters while binding.
 */
package com.belletro.fangdai.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belletro.fangdai.R;

public class RadioItemHolder extends RecyclerView.ViewHolder {
    private TextView titleText;
    private TextView subtitleText;
    private RadioButton radioButton;

    public RadioItemHolder(View itemView) {
        super(itemView);
        titleText = (TextView)itemView.findViewById(R.id.title_text);
        subtitleText = (TextView)itemView.findViewById(R.id.sub_title_text);
        radioButton = (RadioButton)itemView.findViewById(R.id.radio_button);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getSubtitleText() {
        return subtitleText;
    }

    public RadioButton getRadioButton() {
        return radioButton;
    }
}
