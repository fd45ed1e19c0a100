/*
 * Callback for link navigation; returning true stops the web view from loading the link.
 */
package com.zenreno.ui;

import android.net.Uri;

public interface LinkClickListener {
    public boolean onLinkClicked(Uri uri);
}
