/*
 * Fills the more tab with entries loaded under the key more; a tap opens BrowserActivity on a
 * bundled page chosen by the tapped position.
 */
package com.zenreno.firstaid.ui;

import com.zenreno.firstaid.BrowserActivity;
import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.firstaid.model.BrowserItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MoreFragment extends ItemListFragment {
    private Logger log = LoggerFactory.getLogger(MoreFragment.class);

    @Override
    public void onItemSelected(int pos) {
        if (DebugFlags.enabled) log.debug("clickedItemAtPostion:: {}", pos);
        FAItem item = this.getItem(pos);
        BrowserItem browserItem = new BrowserItem(item.getId(), item.getTitle());
        // Position 0 opens About.html without content; any other position, say 2, opens
        // InfoItem.html with that entry's content.
        if (pos == 0) {
            browserItem.setUrl("file:///android_asset/webviews/About.html");
        } else {
            browserItem.setUrl("file:///android_asset/webviews/InfoItem.html");
            browserItem.setContent(item.getContent());
        }
        BrowserActivity.start(getActivity(), browserItem);
    }

    @Override
    public String getTabKey() {
        // Key passed to FragmentHost.loadItems when the fragment attaches.
        return "more";
    }

    @Override
    public String getTabTitle() {
        return getString(R.string.tab_more);
    }
}
