/*
 * Backs the learn, more and test tab lists with a list of first aid entries, showing each entry's
 * title and an icon read from the app's bundled assets. Rows are recycled through an
 * ItemViewHolder kept in each row's tag. The list reference is stored as given, so the adapter
 * shows whatever that list holds when it is redrawn.
 */
package com.zenreno.firstaid.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;

public class ItemAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FAItem> items;
    private AssetManager assets;

    public ItemAdapter(Context context, ArrayList<FAItem> items) {
        this.context = context;
        // The inflater and asset manager are fetched once here and reused for every row.
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.assets = this.context.getAssets();
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows instead of an exception.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        View view = contentView;
        ItemViewHolder viewHolder;
        FAItem item;

        if (view == null) {
            view = inflater.inflate(R.layout.item_list, null);
            viewHolder = new ItemViewHolder(this);
            viewHolder.icon = (ImageView) view.findViewById(R.id.icon);
            viewHolder.title = (TextView) view.findViewById(R.id.title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) view.getTag();
        }

        item = (FAItem) getItem(position);
        loadIcon(viewHolder.icon, item);
        viewHolder.title.setText(item.getTitle());

        return view;
    }

    private void loadIcon(ImageView icon, FAItem item) {
        // The icon path comes from the entry's related item id: itemId 12 gives bundle/12-icon.png
        // inside the assets.
        String fileName = item.getItemId() + "-icon" + ".png";
        String fullFileName = "bundle" + "/" + fileName;
        InputStream is = null;
        try {
            is = assets.open(fullFileName);
            // A missing asset throws IOException; the row then shows no icon.
            Drawable d = Drawable.createFromStream(is, fileName);
            icon.setImageDrawable(d);
        } catch (IOException e) {
            icon.setImageDrawable(null);
        } finally {
            // Runs on success and on failure; closeQuietly ignores a null stream and any error
            // from closing.
            IOUtils.closeQuietly(is);
        }

    }
}
