/*
 * Ease-out curve for pager motion that starts fast and slows to a stop at the end.
 */
package com.b5m.core.views.viewpage;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.animation.TimeInterpolator#getInterpolation(float)
	 */
	@Override
	public float getInterpolation(float input) {
		// Computes (t - 1)^5 + 1, so 0 maps to 0, 1 maps to 1, and 0.5 maps to 0.96875.
		return (input - 1.0f) * ((input - 1.0f) * (input - 1.0f) * (input - 1.0f) * (input - 1.0f)) + 1.0f;
	}

}
