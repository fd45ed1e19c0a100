/*
 * Callback fired by WebPageClient when a page finishes; its result is ignored.
 */
package com.zenreno.ui;

public interface PageLoadListener {
    public boolean onPageLoaded();
}
