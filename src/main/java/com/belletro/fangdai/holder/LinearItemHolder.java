/*
 * Caches a row's title and detail text views for a RecyclerView adapter; they are found once in
 * the constructor.
 */
package com.belletro.fangdai.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletro.fangdai.R;

public class LinearItemHolder extends RecyclerView.ViewHolder {
    private LinearLayout container;
    private TextView titleText;
    private TextView detailText;
    private ImageView iconView;

    /**
     * Children are looked up inside R.id.container rather than the whole row, so the layout must
     * nest title_text, detail_text and advanced under that container; a missing container makes
     * these lookups throw NullPointerException.
     */
    public LinearItemHolder(View itemView) {
        super(itemView);
        container = (LinearLayout)itemView.findViewById(R.id.container);
        titleText = (TextView)container.findViewById(R.id.title_text);
        detailText = (TextView)container.findViewById(R.id.detail_text);
        iconView = (ImageView)container.findViewById(R.id.advanced);
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getDetailText() {
        return detailText;
    }
}
