/*
 * Builds the pull header in code: a centered horizontal row holding a small progress wheel and a
 * tip, plus a 60 dp height that the owning PullDownScrollView uses to size and hide the header.
 * That owner passes the STATE_ constants to changeElasticState as a pull goes on. This class keeps
 * no state beyond its views.
 */
package com.alsavo.views.pullDownScrollView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header a PullDownScrollView shows while being pulled: a tip ("下拉刷新", "松开刷新",
 * "正在刷新...") and a progress wheel while refreshing.
 */
public class PullDownElastic {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private final LinearLayout elasticLayout;
    private final ProgressBar progressBar;
    private final TextView tipView;
    private final int elasticHeight;

    public PullDownElastic(Context context) {
        elasticLayout = new LinearLayout(context);
        elasticLayout.setOrientation(LinearLayout.HORIZONTAL);
        elasticLayout.setGravity(Gravity.CENTER);
        // 60 dp in pixels; at density 2 that is 120 px.
        elasticHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setVisibility(View.GONE);
        elasticLayout.addView(progressBar);
        tipView = new TextView(context);
        // A sixth of the height, 20 px at density 2, between wheel and tip.
        tipView.setPadding(elasticHeight / 6, 0, 0, 0);
        elasticLayout.addView(tipView);
        // Starts with the pull tip shown and the wheel hidden.
        changeElasticState(STATE_DONE);
    }

    View getElasticLayout() {
        return elasticLayout;
    }

    int getElasticHeight() {
        return elasticHeight;
    }

    void changeElasticState(int state) {
        progressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
        switch (state) {
            case STATE_RELEASE:
                tipView.setText("松开刷新");
                break;
            case STATE_REFRESHING:
                tipView.setText("正在刷新...");
                break;
            // STATE_PULL, STATE_DONE and any other value show the pull tip.
            default:
                tipView.setText("下拉刷新");
                break;
        }
    }
}
