/*
 * Holds the views of one detail row in a RecyclerView list. The constructor looks up each child
 * view by id once, and an adapter reads them through the getters when it binds data, so scrolling
 * does not repeat the lookups. A missing id leaves its field null, and the matching getter then
 * returns null.
 */
package com.belletro.fangdai.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletro.fangdai.R;

public class DetailItemHolder extends RecyclerView.ViewHolder {
    private TextView titleText;
    private TextView nameText;
    private TextView priceText;
    private TextView areaText;
    private ImageView iconView;
    private TextView typeText;
    private TextView statusText;

    /**
     * itemView is the inflated row. status_image is cast to ImageView and the other ids to
     * TextView, so a layout with other widget types under these ids fails here with
     * ClassCastException.
     */
    public DetailItemHolder(View itemView) {
        super(itemView);
        titleText = (TextView)itemView.findViewById(R.id.detail_title_text);
        nameText = (TextView)itemView.findViewById(R.id.name_text);
        priceText = (TextView)itemView.findViewById(R.id.price_text);
        areaText = (TextView)itemView.findViewById(R.id.area_text);
        iconView = (ImageView)itemView.findViewById(R.id.status_image);
        typeText = (TextView)itemView.findViewById(R.id.type_text);
        statusText = (TextView)itemView.findViewById(R.id.status_text);
    }

    public TextView getPriceText() {
        return priceText;
    }

    public TextView getAreaText() {
        return areaText;
    }

    public TextView getTypeText() {
        return typeText;
    }

    public TextView getNameText() {
        return nameText;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getStatusText() {
        return statusText;
    }
}
