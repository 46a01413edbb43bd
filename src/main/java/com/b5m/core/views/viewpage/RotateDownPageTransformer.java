/*
 * Tilts each page around its bottom centre as the pager scrolls, by 20 degrees per page of offset
 * from the centre. Pages more than one page away are reset to no rotation. Rotation and pivot are
 * set through nineoldandroids ViewHelper, and the angle field holds only the last computed value.
 */
package com.b5m.core.views.viewpage;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

public class RotateDownPageTransformer implements ViewPager.PageTransformer {

	private float angle;

	@Override
	@SuppressLint("NewApi")
	public void transformPage(View view, float position) {
		Log.e("TAG", view + " , " + position);

		if (position < -1) { // [-Infinity,-1)
			// This page is way off-screen to the left.
			com.nineoldandroids.view.ViewHelper.setRotation(view, 0);

		} else if (position <= 1) { // [-1,1]
			// Pages left of centre get a negative angle; for example, position -0.5 gives -10
			// degrees.
			if (position < 0) {
				angle = (20.0f * position);
				com.nineoldandroids.view.ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
				// The pivot sits on the bottom edge, so the top of the page swings while the
				// bottom stays in place.
				com.nineoldandroids.view.ViewHelper.setPivotY(view, view.getMeasuredHeight());
				com.nineoldandroids.view.ViewHelper.setRotation(view, angle);
			} else {
				// Pages right of centre get a positive angle; for example, position 1 gives the
				// full 20 degrees.
				angle = (20.0f * position);
				com.nineoldandroids.view.ViewHelper.setPivotX(view, view.getMeasuredWidth() * 0.5f);
				com.nineoldandroids.view.ViewHelper.setPivotY(view, view.getMeasuredHeight());
				com.nineoldandroids.view.ViewHelper.setRotation(view, angle);
			}

		} else { // (1,+Infinity]
			// This page is way off-screen to the right.
			com.nineoldandroids.view.ViewHelper.setRotation(view, 0);
		}

	}
}
