/*
 * Loading indicator that turns its header image through a matrix while the user pulls, and spins
 * it with an endless animation while refreshing. onPullImpl turns the pull fraction into an angle
 * around the pivot that onLoadingDrawableSet computes. refreshingImpl starts the animation, and
 * resetImpl stops it and returns the matrix to identity. The pivot stays at 0,0 until a non-null
 * drawable has been set.
 */
package com.b5m.core.views.pulltorefersh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.b5m.core.views.pulltorefersh.PullToRefreshBase;

public class RotateLoadingLayout extends LoadingLayout {
	private final Animation rotateAnimation;
	private final Matrix matrix;
	private final boolean rotateWhilePulling;
	private float pivotX, pivotY;

	public RotateLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.OnRefreshListener2 listener2, TypedArray attrs) {
		super(context, mode, listener2, attrs);
		
		rotateWhilePulling = attrs.getBoolean(com.b5m.core.R.styleable.PullToRefresh_ptrRotateDrawableWhilePulling, true);

		// The MATRIX scale type is required, or the rotation matrix set in onPullImpl has no
		// effect on the image.
		headerImage.setScaleType(ImageView.ScaleType.MATRIX);
		matrix = new Matrix();
		headerImage.setImageMatrix(matrix);

		// Two full turns per 1200 ms cycle around the view's centre, restarting forever until
		// resetImpl clears the animation.
		rotateAnimation = new RotateAnimation(0, 720, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(animationInterpolator);
		rotateAnimation.setDuration(1200);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}
	

	private void resetMatrix() {
		if (null != matrix) {
			matrix.reset();
			headerImage.setImageMatrix(matrix);
		}
	}

	@Override
	public void onLoadingDrawableSet(Drawable imageDrawable) {
		if (null != imageDrawable) {
			// The pivot is the drawable's centre in image pixels, rounded; for example, a 45 by 45
			// drawable gives 22.5, which rounds to 23.
			pivotX = Math.round((float) imageDrawable.getIntrinsicWidth() / 2f);
			pivotY = Math.round((float) imageDrawable.getIntrinsicHeight() / 2f);
		}
	}

	@Override
	protected void pullToRefreshImpl() {
	}

	@Override
	protected void refreshingImpl() {
		headerImage.startAnimation(rotateAnimation);
	}

	@Override
	protected void releaseToRefreshImpl() {

	}

	@Override
	protected void resetImpl() {
		headerImage.clearAnimation();
		resetMatrix();
	}
	

	@Override
	protected int getDefaultDrawableResId() {
		return com.b5m.core.R.drawable.default_ptr_rotate;
	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {
		float angle;
		if (rotateWhilePulling) {
			// The angle follows the pull directly, so a pull fraction of 1.0 gives 90 degrees.
			angle = scaleOfLayout * 90f;
		} else {
			// The angle stays at 0 until half the pull, then rises to 180 at a full pull; for
			// example, 0.75 gives 270 - 180 = 90 degrees, and anything past 1.0 is capped at 180.
			angle = Math.max(0f, Math.min(180f, scaleOfLayout * 360f - 180f));
		}

		matrix.setRotate(angle, pivotX, pivotY);
		headerImage.setImageMatrix(matrix);

	}
}
