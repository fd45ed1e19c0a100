/*
 * Names ViewPager's page-change callbacks for this package, adding no methods of its own.
 */
package com.zenreno.indicator;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener {

}
