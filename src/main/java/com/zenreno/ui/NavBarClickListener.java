/*
 * Handles clicks for all of ANavBar's buttons. It reads the bar's current listener on each click
 * and picks the callback by view id, so the cases here must match the ids ANavBar assigns; any
 * other id does nothing.
 */
package com.zenreno.ui;

import android.view.View;

class NavBarClickListener implements View.OnClickListener {

    final ANavBar navBar;

    NavBarClickListener(ANavBar bar) {
        this.navBar = bar;
    }

    @Override
    public void onClick(View v) {
        if (navBar.navListener == null) {
            return;
        }

        switch (v.getId()) {
            case 2000953857:
                navBar.navListener.onBackClicked();
                break;
            case 2000953858:
                navBar.navListener.onLeftClicked();
                break;
            case 2000953859:
                navBar.navListener.onRightClicked();
                break;
        }
    }

}
