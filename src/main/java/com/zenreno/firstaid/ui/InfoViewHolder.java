/*
 * Caches one info row's child views so InfoAdapter can refill a recycled row without calling
 * findViewById again.
 */
package com.zenreno.firstaid.ui;

import android.widget.ImageView;
import android.widget.TextView;

class InfoViewHolder {
    public TextView date;
    final InfoFragment fragment;
    ImageView icon;
    public TextView title;
    public TextView summary;

    InfoViewHolder(InfoFragment fragment) {
        this.fragment = fragment;
    }
}
