package com.zenreno.firstaid.ui;

import android.support.v4.app.Fragment;

import com.zenreno.firstaid.dao.FAItem;

import java.util.ArrayList;

/**
 * The first aid item container's interface, implemented by the hosting activity.
 */

public interface FragmentHost {
    /**
     * Called from onAttach, so the activity must implement this interface.
     */
    void registerTab(Fragment newTab, String title);

    /**
     * Returns the FAItem list for a tab key such as "learn", "test", "more" or "info".
     */
    ArrayList<FAItem> loadItems(String type);
}
