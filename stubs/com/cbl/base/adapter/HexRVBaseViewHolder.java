// Stand-in for the base library's view holder (com.cbl.base), which no registry serves.
package com.cbl.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HexRVBaseViewHolder extends RecyclerView.ViewHolder {

    public HexRVBaseViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        return itemView.findViewById(id);
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setImageUrl(int id, int drawableRes) {
        ((ImageView) getView(id)).setImageResource(drawableRes);
    }
}
