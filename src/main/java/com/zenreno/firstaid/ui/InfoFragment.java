/*
 * Shows the info tab, a list of first aid entries, and opens each tapped entry's title, content
 * and update time in InfoActivity. The adapter is created in onCreate and reads only this
 * fragment's items and inflater fields. onAttach fetches items from the hosting activity, which
 * must implement FragmentHost, and onCreateView stores the inflater the adapter uses to build
 * rows.
 */
package com.zenreno.firstaid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenreno.firstaid.InfoActivity;
import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.debug.DebugFlags;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfoFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Logger log = LoggerFactory.getLogger(InfoFragment.class);
    /**
     * Package-private so InfoAdapter can read it; refreshItems replaces it wholesale.
     */
    ArrayList<FAItem> items;
    LayoutInflater inflater;
    private FragmentHost host;
    private InfoAdapter adapter;

    public InfoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_info, null);
        ListView lv = (ListView) rootView.findViewById(android.R.id.list);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host activity that does not implement FragmentHost makes this cast throw
        // ClassCastException.
        host = (FragmentHost) activity;
        if (getTabTitle() != null) {
            host.registerTab(this, getTabTitle());
        }

        items = host.loadItems("info");
    }

    public void openItem(int pos) {
        if (DebugFlags.enabled) log.debug("clickedItemAtPostion: {} ", pos);

        // pos is the list position, which equals the index into items because the adapter shows
        // items in order.
        FAItem item = items.get(pos);

        Intent intent = new Intent(getActivity(), InfoActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("content", item.getContent());
        intent.putExtra("update_time", item.getUpdateTime());

        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InfoAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openItem(position);
    }

    public String getTabTitle() {
        return getString(R.string.tab_info);
    }


    public void refreshItems() {
        items = host.loadItems("info");
        // The adapter reads items on each call, so notifying it is enough to redraw rows from the
        // new list.
        adapter.notifyDataSetChanged();
    }

}
