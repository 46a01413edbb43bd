/*
 * Closes the owning NoResultActivity when the attached view is clicked, by calling its finish
 * method.
 */
package com.alsavo.goodsresult;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
	final NoResultActivity activity;

	FinishClickListener(NoResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();

	}


}
