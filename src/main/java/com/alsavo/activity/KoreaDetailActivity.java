/*
 * Hosts a KoreaDetailFragment as the root fragment. Before base initialization runs, it stores the
 * launch intent's source_dr in a static field and copies the data URI of a VIEW intent into the
 * intent's url extra.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.view.View;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.fragments.koreadetail.KoreaDetailFragment;

public class KoreaDetailActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance and overwritten by each doInitViews. A missing
     * extra is stored as an empty string.
     */
    public static String sourceDr = "";

    @Override
    protected BaseFragment createRootFragment() {
        return new KoreaDetailFragment();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    public void doInitViews(View view) {
        String str = getIntent().getStringExtra("source_dr");
        if (str == null) {
            sourceDr = "";
        } else {
            sourceDr = str;
        }
        // Runs before super.doInitViews, so the url extra is already on the intent when base
        // initialization happens.
        if ("android.intent.action.VIEW".equals(getIntent().getAction())) {
            getIntent().putExtra("url", getIntent().getData().toString());
        }
        super.doInitViews(view);
        // KoreaDetailFragment shows its own title bar.
        view.findViewById(R.id.title_bar).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "帮韩品详情页";
    }
}
