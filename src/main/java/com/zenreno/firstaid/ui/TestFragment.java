/*
 * Fills the test tab with entries loaded under the key test and opens a tapped entry's content in
 * BrowserActivity on the TestItem.html page.
 */
package com.zenreno.firstaid.ui;

import com.zenreno.firstaid.BrowserActivity;
import com.zenreno.firstaid.R;
import com.zenreno.firstaid.dao.FAItem;
import com.zenreno.firstaid.debug.DebugFlags;
import com.zenreno.firstaid.model.BrowserItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestFragment extends ItemListFragment {
    private Logger log = LoggerFactory.getLogger(TestFragment.class);

    @Override
    public void onItemSelected(int pos) {
        if (DebugFlags.enabled) log.debug("clickedItemAtPostion:: {}", pos);

        FAItem item = getItem(pos);
        BrowserItem browserItem = new BrowserItem(item.getId(), item.getTitle());
        browserItem.setContent(item.getContent());
        browserItem.setUrl("file:///android_asset/webviews/TestItem.html");
        // Unlike the learn and more tabs, this uses the four-argument start overload, passing true
        // and the string challenge.
        BrowserActivity.start(getActivity(), browserItem, true, "challenge");
    }


    @Override
    public String getTabKey() {
        return "test";
    }

    @Override
    public String getTabTitle() {
        return getString(R.string.tab_test);
    }

}
