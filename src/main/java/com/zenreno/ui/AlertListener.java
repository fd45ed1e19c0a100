/*
 * Callback for script alerts; returning true means the listener handled the alert.
 */
package com.zenreno.ui;

public interface AlertListener {
    public boolean onAlert(String url, String message);
}
