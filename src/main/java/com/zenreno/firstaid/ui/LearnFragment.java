/*
 * Fills the learn tab with entries the host loads under the key learn. A tap opens the chosen
 * entry's content in BrowserActivity through the LearnItem.html page bundled in the assets.
 */
package com.zenreno.firstaid.ui;

import com.zenreno.firstaid.BrowserActivity;
import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.firstaid.model.BrowserItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LearnFragment extends ItemListFragment {
    private Logger log = LoggerFactory.getLogger(LearnFragment.class);

    @Override
    public void onItemSelected(int pos) {
        if (DebugFlags.enabled) log.debug("clickedItemAtPostion:: {}", pos);
        FAItem item = this.getItem(pos);
        BrowserItem browserItem = new BrowserItem(item.getId(), item.getTitle());
        browserItem.setUrl("file:///android_asset/webviews/LearnItem.html");
        browserItem.setContent(item.getContent());
        BrowserActivity.start(getActivity(), browserItem);
    }


    @Override
    public String getTabKey() {
        return "learn";
    }

    @Override
    public String getTabTitle() {
        // A non-null title makes ItemListFragment register this tab and load its items during
        // onAttach.
        return getString(R.string.tab_learn);
    }
}
