/*
 * Caches the label, value and unit text views of one label/value row, so an adapter can fill them
 * through the getters without repeated findViewById calls; a missing id makes its getter return
 * null.
 */
package com.belletro.fangdai.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belletro.fangdai.R;

public class LabelValueHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView valueText;
    private TextView unitText;

    public LabelValueHolder(View itemView) {
        super(itemView);
        nameText = (TextView)itemView.findViewById(R.id.label_name_text);
        valueText = (TextView)itemView.findViewById(R.id.value_text);
        unitText = (TextView)itemView.findViewById(R.id.unit_text);
    }

    public TextView getValueText() {
        return valueText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getUnitText() {
        return unitText;
    }
}
