/*
 * Feeds ATabBar's grid one view per icon, reading the bar's lists, inflater, item layout and
 * selectedIndex directly. That is why notifyDataSetChanged after a selection change redraws the
 * pressed state.
 */
package com.zenreno.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.firstaid.R;

class TabAdapter extends BaseAdapter {

    final ATabBar tabBar;

    TabAdapter(ATabBar bar) {
        this.tabBar = bar;
    }

    @Override
    public int getCount() {
        return tabBar.icons.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Reuses a recycled view when one is given; otherwise inflates the bar's item layout,
        // which must contain tab_icon and tab_title.
        if (v == null) {
            v = tabBar.inflater.inflate(tabBar.tabItemLayout, null);
        }

        ImageView iconView = (ImageView) v.findViewById(R.id.tab_icon);
        iconView.setImageResource(tabBar.icons.get(position));
        // The pressed state marks the selected tab so that state-list drawables and colours can
        // show it.
        iconView.setPressed(tabBar.selectedIndex == position);

        TextView titleView = (TextView) v.findViewById(R.id.tab_title);
        titleView.setText(tabBar.titles.get(position));
        titleView.setPressed(tabBar.selectedIndex == position);

        return v;
    }
}
