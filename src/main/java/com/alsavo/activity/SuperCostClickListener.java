/*
 * Routes clicks on the super cost screen to activity actions by view id: going back, opening
 * categories, toggling the navigation bar or category tab, and the ranking popup.
 */
package com.alsavo.activity;

import android.view.View;

import com.alsavo.R;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;

class SuperCostClickListener implements View.OnClickListener {
    final SuperCostActivity activity;

    SuperCostClickListener(SuperCostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_goback:
                activity.goBack();
                break;
            case R.id.ib_search:
                // The search button logs a click event before opening the categories screen.
                EventLogger.sendEventLevels(EventType.EVENT_CLICK, "", "");
                activity.openCategories();
                break;
            case R.id.classify_bar_tip:
                activity.toggleNavigationBar();
                break;
            case R.id.category_option_ly:
                activity.toggleCategoryTab();
                break;
            case R.id.ranking_option_ly:
                // The ranking list loads lazily. The first tap fetches hot keywords with true, so
                // the popup opens once they arrive. Later taps just toggle the popup.
                if (activity.hotList == null) {
                    activity.loadSearchKeywords(true);
                } else {
                    activity.toggleRankPopup();
                }
                break;
        }
    }
}
