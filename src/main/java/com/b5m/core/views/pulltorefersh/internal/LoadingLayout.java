/*
 * Builds a centred row holding a 24 dp image and a label, takes the image from the ptrDrawable
 * attribute or the subclass default, and starts in the reset state. The owner moves it through the
 * gesture states. Each state call first shows that state's label, then runs a subclass hook that
 * animates the image. A pull label set later shows at once, while the refreshing and release
 * labels show only at the next matching state call.
 */
package com.b5m.core.views.pulltorefersh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.R;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;

/**
 * The header or footer of a pull-to-refresh view: an image and a label that reads "pull",
 * "release" or "refreshing" as the gesture goes on. Subclasses animate the image.
 */
public abstract class LoadingLayout extends FrameLayout {

	/**
	 * Static and stateless, so one instance serves every layout.
	 */
	protected static final Interpolator animationInterpolator = new LinearInterpolator();

	protected final ImageView headerImage;
	protected final PullToRefreshBase.Mode mode;
	private final TextView headerText;

	private CharSequence mPullLabel = "下拉刷新";
	private CharSequence mRefreshingLabel = "正在刷新...";
	private CharSequence mReleaseLabel = "松开刷新";

	public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.OnRefreshListener2 listener2, TypedArray attrs) {
		super(context);
		this.mode = mode;

		LinearLayout inner = new LinearLayout(context);
		inner.setOrientation(LinearLayout.HORIZONTAL);
		inner.setGravity(Gravity.CENTER);
		headerImage = new ImageView(context);
		// This is 24 dp in pixels; at density 2 it is 48 px, and the label gets half of it, 24 px,
		// as left padding.
		int imageSize = (int) (24 * getResources().getDisplayMetrics().density);
		inner.addView(headerImage, new LinearLayout.LayoutParams(imageSize, imageSize));
		headerText = new TextView(context);
		headerText.setPadding(imageSize / 2, 0, 0, 0);
		inner.addView(headerText);
		addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

		Drawable imageDrawable = null;
		// attrs may be null; when the attribute is missing or gives no drawable, the subclass's
		// default resource is used.
		if (attrs != null && attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
			imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
		}
		if (imageDrawable == null) {
			imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
		}
		setLoadingDrawable(imageDrawable);
		// Shows the pull label and lets the subclass put its image into the idle state before the
		// first display.
		reset();
	}

	public final void setLoadingDrawable(Drawable imageDrawable) {
		headerImage.setImageDrawable(imageDrawable);
		// The hook runs after the image is set, so it sees the new drawable already in place.
		onLoadingDrawableSet(imageDrawable);
	}

	/**
	 * Unlike the other two setters, this one also shows the label at once, because the pull label
	 * is the one shown while idle.
	 */
	public void setmPullLabel(String pullLabel) {
		mPullLabel = pullLabel;
		headerText.setText(pullLabel);
	}

	public void setmRefreshingLabel(String refreshingLabel) {
		mRefreshingLabel = refreshingLabel;
	}

	public void setmReleaseLabel(String releaseLabel) {
		mReleaseLabel = releaseLabel;
	}

	public final void onPull(float scaleOfLayout) {
		onPullImpl(scaleOfLayout);
	}

	public final void pullToRefresh() {
		headerText.setText(mPullLabel);
		pullToRefreshImpl();
	}

	public final void releaseToRefresh() {
		headerText.setText(mReleaseLabel);
		releaseToRefreshImpl();
	}

	public final void refreshing() {
		headerText.setText(mRefreshingLabel);
		refreshingImpl();
	}

	public final void reset() {
		headerText.setText(mPullLabel);
		resetImpl();
	}

	/**
	 * Used only when no ptrDrawable attribute gives an image.
	 */
	protected abstract int getDefaultDrawableResId();

	protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

	protected abstract void onPullImpl(float scaleOfLayout);

	protected abstract void pullToRefreshImpl();

	protected abstract void refreshingImpl();

	protected abstract void releaseToRefreshImpl();

	protected abstract void resetImpl();
}
