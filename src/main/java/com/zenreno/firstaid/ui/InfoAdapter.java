/*
 * Feeds the info tab's ListView from the owning InfoFragment's items list, which it reads directly
 * on every call, so a list replaced by refreshItems appears after notifyDataSetChanged. Rows are
 * recycled through a view holder stored in each row's tag.
 */
package com.zenreno.firstaid.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;

class InfoAdapter extends BaseAdapter {

    final InfoFragment fragment;

    InfoAdapter(InfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list, as before onAttach has loaded items, shows zero rows.
        return fragment.items != null ? fragment.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view = contentView;
        InfoViewHolder viewHolder;
        FAItem item;

        // Inflate and look up child views only for a new row; a recycled row already carries its
        // holder as its tag.
        if (view == null) {
            view = fragment.inflater.inflate(R.layout.item_info, null);
            viewHolder = new InfoViewHolder(fragment);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            viewHolder.summary = (TextView) view.findViewById(R.id.summary);
            viewHolder.date = (TextView) view.findViewById(R.id.date);
            view.setTag(viewHolder);
        } else {
            viewHolder = (InfoViewHolder) view.getTag();
        }

        item = (FAItem) getItem(position);
        String title = item.getTitle();
        // Titles longer than 50 characters are cut: a 60-character title shows its first 50
        // characters followed by three dots.
        if (title.length() > 50) {
            title = title.subSequence(0, 50) + "...";
        }
        viewHolder.title.setText(title);
        viewHolder.date.setText(item.getUpdateTime());

        return view;
    }

}
