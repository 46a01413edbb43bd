package com.b5m.core.views.indicator;

/**
 * A pager adapter that gives each page an icon for its tab.
 */
public interface IconPagerAdapter {

    /**
     * The icon of the page's tab; 0 for none.
     */
    int getIconResId(int index);

    int getCount();
}
