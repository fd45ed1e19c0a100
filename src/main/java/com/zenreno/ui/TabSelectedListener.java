/*
 * Callback given the index passed to ATabBar.setSelection.
 */
package com.zenreno.ui;

public interface TabSelectedListener {
    public void onTabSelected(int index);
}
