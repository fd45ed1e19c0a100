package com.zenreno.firstaid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for common first aid item list fragment.
 */
public abstract class ItemListFragment extends ListFragment {
    /**
     * Logs are only written when DebugFlags.enabled is true.
     */
    private Logger log = LoggerFactory.getLogger(ItemListFragment.class);
    private ArrayList<FAItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_list,
                container, false);

        // items is set in onAttach, which runs before onCreateView, so the adapter gets the loaded
        // list.
        ItemAdapter adapter = new ItemAdapter(getActivity(), items);
        setListAdapter(adapter);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fragments that return no tab title stay unregistered and load no items, so items stays
        // null and the list is empty.
        if (getTabTitle() == null) return;

        // This cast throws if the hosting activity does not implement FragmentHost.
        FragmentHost host = (FragmentHost) activity;
        host.registerTab(this, getTabTitle());
        items = host.loadItems(getTabKey());
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // setSelection runs before the subclass opens the item.
        setSelection(position);
        onItemSelected(position);
    }

    /**
     * Called when an item is selected
     *
     * @param pos The position of the view
     */
    public abstract void onItemSelected(int pos);

    public FAItem getItem(int pos) {
        // pos comes from the list's own positions, so it is within the loaded list.
        return items.get(pos);
    }

    /**
     * The key used to load the items of this tab from the host
     *
     * @return the tab key
     */
    public abstract String getTabKey();

    /**
     * Return the title of the tab
     *
     * @return the tab title, or null if the fragment is not registered as a tab
     */
    public String getTabTitle() {
        return null;
    }
}
