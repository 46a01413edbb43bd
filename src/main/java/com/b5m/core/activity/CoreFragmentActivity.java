/*
 * Has the same create sequence as BaseFragmentActivity, on the plain Activity. onCreate also reads
 * the theme's close animations, and finish applies them after hiding the soft keyboard. Pause and
 * resume go to the tracker under pageName, which starts as the class name and can be replaced with
 * setPageName.
 */
package com.b5m.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.b5m.core.commons.B5MDataTracker;
import com.umeng.a.b_2;

public abstract class CoreFragmentActivity extends Activity {

	protected String pageName = this.getClass().getName();

	public abstract int getContentLayoutId();

	public void doInitViews(View contentView) {
	}

	public void afterInitViews() {
	}

    public void hideKeyboard(){
        try{
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View currentView = getCurrentFocus();
            // With nothing focused, a new unattached view stands in and its window token is null;
            // any exception from the lookup or the hide call is printed, not thrown.
            if(currentView == null)
                currentView = new View(this);

            imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideKeyboard();
        // Uses the ids cached in onCreate; a 0 in either one means no animation for that side.
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
    }

    public void trackEvent(String event, String key){
        B5MDataTracker.onEvent(this, event, key);
    }


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View contentView = getLayoutInflater().inflate(getContentLayoutId(), null);
		setContentView(contentView);
		doInitViews(contentView);
		afterInitViews();

        b_2.aC(true);

        // An array of indices of the attributes we want to get
        final int[] WINDOW_ANIMATION_STYLE = {
                android.R.attr.windowAnimationStyle
        };

        // Get the resource id for the window animation style
        TypedArray windowAnimationStyleResId = getTheme().obtainStyledAttributes(WINDOW_ANIMATION_STYLE);
        // Falls back to 0 when the theme sets no window animation style; the next lookup is then
        // resolved against the theme alone.
        int windowAnimationStyle = windowAnimationStyleResId.getResourceId(0, 0);
        windowAnimationStyleResId.recycle();

        TypedArray a = getTheme().obtainStyledAttributes(windowAnimationStyle, new int[] {
                android.R.attr.activityCloseEnterAnimation, // 0
                android.R.attr.activityCloseExitAnimation   // 1
        });

        // Actually get the values you need.
        activityCloseEnterAnimation = a.getResourceId(0, 0);
        // Indices 0 and 1 follow the order of the attribute array above; each falls back to 0 when
        // the style leaves it unset.
        activityCloseExitAnimation = a.getResourceId(1, 0);
        a.recycle();
    }

    private int activityCloseEnterAnimation;
    private int activityCloseExitAnimation;

	@Override
	protected void onPause() {
		super.onPause();
		B5MDataTracker.onPause(this, pageName);
	}

	@Override
	protected void onResume() {
		super.onResume();
		B5MDataTracker.onResume(this, pageName);

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

}
