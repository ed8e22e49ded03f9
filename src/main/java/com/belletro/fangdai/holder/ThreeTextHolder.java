/*
 * Caches the label, value and unit text views of a three-text row for an adapter. It mirrors
 * LabelValueHolder, except that the name view comes from R.id.label_text instead of
 * R.id.label_name_text, so each holder matches its own row layout.
 */
package com.belletro.fangdai.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belletro.fangdai.R;

public class ThreeTextHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView valueText;
    private TextView unitText;

    public ThreeTextHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.label_text);
        valueText = (TextView)itemView.findViewById(R.id.value_text);
        unitText = (TextView)itemView.findViewById(R.id.unit_text);
    }

    public TextView getUnitText() {
        return unitText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getValueText() {
        return valueText;
    }
}
