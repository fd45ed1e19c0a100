/*
 * Caches the icon and title views of one list row so ItemAdapter can reuse recycled rows.
 */
package com.zenreno.firstaid.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
    final ItemAdapter adapter;
    ImageView icon;
    TextView title;

    ItemViewHolder(ItemAdapter adapter) {
        this.adapter = adapter;
    }
}
