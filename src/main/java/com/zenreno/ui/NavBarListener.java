/*
 * Callbacks for taps on ANavBar's back, left and right buttons.
 */
package com.zenreno.ui;

public interface NavBarListener {
    public void onBackClicked();

    public void onLeftClicked();

    public void onRightClicked();
}
