/*
 * Guide pager built from the drawable ids in the drawableList resource, each shown by an
 * IntroduceFragment, plus one TransparentFragment page. afterInitViews shows the skip button only
 * when FIRST_PREF is already false, then builds the pages. A page event with a view on the last
 * drawable page moves on through launchNext. launchNext picks the next screen from FIRST_PREF and
 * the AdvertItems extra.
 */
package com.alsavo.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.PreferenceStore;
import com.alsavo.R;
import com.alsavo.fragments.IntroduceFragment;
import com.alsavo.fragments.TransparentFragment;

import java.util.ArrayList;

public class IntroduceActivity extends GuideActivity {

    private Button skipButton;
    /**
     * Number of entries in drawableList; onPageEvent also uses it to spot the last drawable page.
     */
    private int len;

    private void initPages() {
        Bundle bundle;
        GuideActivity.TabInfo tab;

        TypedArray typedArray = getResources().obtainTypedArray(R.array.drawableList);
        len = typedArray.length();
        int[] resId = new int[len];
        // Runs len + 1 times; index 4 produces the TransparentFragment page, and every other index
        // reads the drawable id at that index and uses it, as text, for the tag.
        for (int i = 0; i < len + 1; i++) {
            bundle = new Bundle();
            if (i == 4) {
                tab = new GuideActivity.TabInfo(TransparentFragment.class, "TransparentFragment", bundle);
            } else {
                resId[i] = typedArray.getResourceId(i, 0);
                bundle.putInt("resourceId", resId[i]);
                tab = new GuideActivity.TabInfo(IntroduceFragment.class, "" + resId[i], bundle);
            }

            // Tabs already in the list by TabInfo equality only get their arguments refreshed, so
            // running initPages again adds no duplicate pages.
            final ArrayList<GuideActivity.TabInfo> pageList = getPageList();
            if (pageList.contains(tab)) {
                updatePageArgs(tab.tag, bundle);
            } else {
                pageList.add(tab);
            }
        }

        // The typed array is recycled only after all ids are read; the adapter is then told the
        // list changed before onPagesLoaded runs.
        typedArray.recycle();
        pagerAdapter.notifyDataSetChanged();
        onPagesLoaded();
    }

    @Override
    public void onPageEvent(View view, Bundle bundle) {
        // Only a non-null view at position len - 1 ends the intro; with 4 drawables, page 3
        // launches the next screen and finishes this one.
        if (view != null && position == len - 1) {
            launchNext();
            finish();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        skipButton = (Button) findViewById(R.id.skip);
        skipButton.setOnClickListener(new IntroduceCloseListener(this));
    }

    @Override
    public void afterInitViews() {
        // FIRST_PREF defaults to true, so the skip button keeps its layout visibility until
        // launchNext has stored false.
        boolean showSkip = PreferenceStore.getBoolean("FIRST_PREF", true);
        if (!showSkip) {
            skipButton.setVisibility(View.VISIBLE);
        }
        initPages();
    }

    @Override
    protected void launchNext() {
        Bundle bundle = getIntent().getExtras();
        ArrayList unDecodeObjects = null;
        if (bundle != null)
            unDecodeObjects = bundle.getParcelableArrayList("AdvertItems");

        // Acts only while FIRST_PREF is true and then clears it, so the follow-up screen is
        // launched at most once: a non-empty AdvertItems list goes to GuideActivity with the same
        // extras, otherwise WapTabActivity.
        if (PreferenceStore.getBoolean("FIRST_PREF", true)) {
            final int size = unDecodeObjects != null ? unDecodeObjects.size() : 0;
            if (size > 0) {
                ActivityLauncher.launch(this, GuideActivity.class, bundle, false);
            } else {
                ActivityLauncher.launch(this,
                        WapTabActivity.class, false);
            }
            PreferenceStore.putBoolean("FIRST_PREF", false);
        }
    }
}
