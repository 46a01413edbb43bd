/*
 * Hosts the category screen: after the base class sets up views from normal_activity_container, it
 * places one ClassifyParentFragment into the FragmentContainer view.
 */
package com.alsavo.fragments.classify;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.b5m.core.activity.CoreFragmentActivity;
import com.alsavo.R;

public class ClassifyActivity extends CoreFragmentActivity {
	
    private void addParentFragment() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ClassifyParentFragment classifyParentFragment = new ClassifyParentFragment();
        // This uses replace rather than add, so a second call swaps the fragment instead of
        // stacking another, and the tag lets it be found again by name.
        transaction.replace(R.id.FragmentContainer, classifyParentFragment, "ClassifyParentFragment").commit();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.normal_activity_container;
    }

    @Override
    public void afterInitViews() {
        super.afterInitViews();
        addParentFragment();
    }
}
