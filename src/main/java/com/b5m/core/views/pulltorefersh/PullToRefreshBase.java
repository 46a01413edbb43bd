/*
 * Wraps a subclass-built view between two loading layouts in a vertical LinearLayout, and brings
 * them into sight by scrolling this layout itself: a negative scrollY shows the header and a
 * positive one shows the footer. onInterceptTouchEvent uses the mode and the subclass's
 * isReadyForPull checks to decide whether a vertical move starts a pull and from which end.
 * onTouchEvent then passes moves to pullEvent and the release to setState. The state moves between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH as the pull crosses the layout height, becomes REFRESHING
 * on release past it, and returns to RESET on an early release or through onRefreshComplete.
 */
package com.b5m.core.views.pulltorefersh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.b5m.core.R;
import com.b5m.core.views.pulltorefersh.internal.LoadingLayout;
import com.b5m.core.views.pulltorefersh.internal.RotateLoadingLayout;

/**
 * A view of type T with a header above it and a footer below it. Pulling down while T is at its
 * start shows the header; pulling past its height and letting go refreshes. Pulling up at the end
 * does the same with the footer when the mode allows. onRefreshComplete() hides them again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * The content moves by the finger distance divided by this value, so an 80 px pull scrolls 40
	 * px.
	 */
	private static final float FRICTION = 2.0f;
	private static final int SCROLL_DURATION = 200;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullToRefresh() {
			return this != DISABLED;
		}

		boolean showHeaderLoadingLayout() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooterLoadingLayout() {
			return this == PULL_FROM_END || this == BOTH;
		}

		/**
		 * Mode is matched by ordinal: 0 DISABLED, 1 PULL_FROM_START, 2 PULL_FROM_END, 3 BOTH. Any
		 * other number gives PULL_FROM_START.
		 */
		static Mode mapIntToValue(int modeInt) {
			for (Mode value : values()) {
				if (value.ordinal() == modeInt) {
					return value;
				}
			}
			return PULL_FROM_START;
		}
	}

	private enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);

		/** A pull from the end; a listener that does not tell the ends apart refreshes. */
		default void onLoadMore(PullToRefreshBase<V> refreshView) {
			onRefresh(refreshView);
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Another name of OnRefreshListener2.
	 */
	public interface OnPullRefreshListener<V extends View> extends OnRefreshListener2<V> {
	}

	private final T refreshableView;
	private final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final int loadingLayoutSize;
	private final int touchSlop;

	private Mode mode = Mode.PULL_FROM_START;
	private Mode currentMode = Mode.PULL_FROM_START;
	private State state = State.RESET;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	private boolean isBeingDragged;
	private float initialMotionY, lastMotionY;
	private ValueAnimator scrollAnimator;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp, which is 180 px at density 3; this is both the layouts' height and the pull
		// threshold.
		loadingLayoutSize = (int) (60 * getResources().getDisplayMetrics().density);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
			mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 1));
		}
		// Both layouts read the same TypedArray, so they must be built before it is recycled.
		headerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_START, null, a);
		footerLayout = new RotateLoadingLayout(context, Mode.PULL_FROM_END, null, a);
		a.recycle();

		refreshableView = createRefreshableView(context, attrs);
		// The view is built from this view's attributes; it must not share its id.
		refreshableView.setId(View.NO_ID);

		// Header, view and footer are added in this order so that the negative padding hides the
		// first above and the last below.
		addView(headerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, loadingLayoutSize));
		// Header and footer sit outside the padding, so only the refreshable view shows at rest.
		setPadding(0, -loadingLayoutSize, 0, -loadingLayoutSize);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayout getHeaderLayout() {
		return headerLayout;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		// Setting one listener kind clears the other, so callRefreshListener never calls both.
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final void onRefreshComplete() {
		// Nothing happens when already at rest, which avoids resetting the layouts and animating
		// again.
		if (state != State.RESET) {
			setState(State.RESET);
		}
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!mode.permitsPullToRefresh()) {
			return false;
		}
		int action = event.getActionMasked();
		// An up or cancel ends any drag and is never intercepted.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			isBeingDragged = false;
			return false;
		}
		// Once a drag has started, every following move is taken from the child.
		if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
			return true;
		}
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				initialMotionY = lastMotionY = event.getY();
				isBeingDragged = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (isRefreshing()) {
					return false;
				}
				float y = event.getY();
				// lastMotionY changes only when a drag starts, so diff is measured from the down
				// point; a pull toward the start needs a downward move, and one toward the end
				// needs an upward move.
				float diff = y - lastMotionY;
				if (Math.abs(diff) > touchSlop) {
					if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
						lastMotionY = y;
						isBeingDragged = true;
						currentMode = Mode.PULL_FROM_START;
					} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
						lastMotionY = y;
						isBeingDragged = true;
						currentMode = Mode.PULL_FROM_END;
					}
				}
				break;
			default:
				break;
		}
		return isBeingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Touches are not handled during a refresh, so the held layout cannot be dragged.
		if (!mode.permitsPullToRefresh() || isRefreshing()) {
			return false;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The down event is claimed only when an end is ready, so other gestures fall
				// through to the parent.
				if (isReadyForPullStart() || isReadyForPullEnd()) {
					initialMotionY = lastMotionY = event.getY();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (isBeingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (isBeingDragged) {
					isBeingDragged = false;
					// A refresh starts only when released past the threshold and a listener
					// exists; otherwise the layouts slide back.
					if (state == State.RELEASE_TO_REFRESH
							&& (onRefreshListener != null || onRefreshListener2 != null)) {
						setState(State.REFRESHING);
					} else {
						setState(State.RESET);
					}
					return true;
				}
				break;
			default:
				break;
		}
		return false;
	}

	private void pullEvent() {
		int newScrollValue;
		if (currentMode == Mode.PULL_FROM_END) {
			// Each side is clamped at 0, so moving back past the start point never reveals the
			// other layout. For example, with a start of 100 and a finger at 180: min(−80, 0) / 2
			// = −40, showing 40 px of header.
			newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
		} else {
			newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
		}
		scrollTo(0, newScrollValue);
		// At exactly 0 the state is left as it is.
		if (newScrollValue != 0) {
			LoadingLayout layout = (currentMode == Mode.PULL_FROM_END) ? footerLayout : headerLayout;
			layout.onPull(Math.abs(newScrollValue) / (float) loadingLayoutSize);
			// With a 180 px layout, a pull of up to 180 px is PULL_TO_REFRESH and anything beyond
			// is RELEASE_TO_REFRESH; the state switches back and forth as the pull crosses that
			// point.
			if (state != State.PULL_TO_REFRESH && loadingLayoutSize >= Math.abs(newScrollValue)) {
				setState(State.PULL_TO_REFRESH);
			} else if (state == State.PULL_TO_REFRESH && loadingLayoutSize < Math.abs(newScrollValue)) {
				setState(State.RELEASE_TO_REFRESH);
			}
		}
	}

	private void setState(State newState) {
		state = newState;
		LoadingLayout layout = (currentMode == Mode.PULL_FROM_END) ? footerLayout : headerLayout;
		switch (newState) {
			case RESET:
				// Both layouts are reset because the state alone does not say which end was
				// pulled.
				headerLayout.reset();
				footerLayout.reset();
				smoothScrollTo(0);
				break;
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
				layout.refreshing();
				// The refreshing layout is held fully in view at ±loadingLayoutSize; the listener
				// is called after this scroll starts.
				smoothScrollTo(currentMode == Mode.PULL_FROM_END ? loadingLayoutSize : -loadingLayoutSize);
				callRefreshListener();
				break;
			default:
				break;
		}
	}

	private void callRefreshListener() {
		if (onRefreshListener != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				// onLoadMore falls back to onRefresh unless the listener overrides it.
				onRefreshListener.onLoadMore(this);
			} else {
				onRefreshListener.onRefresh(this);
			}
		} else if (onRefreshListener2 != null) {
			if (currentMode == Mode.PULL_FROM_END) {
				onRefreshListener2.onPullUpToRefresh(this);
			} else {
				onRefreshListener2.onPullDownToRefresh(this);
			}
		}
	}

	private void smoothScrollTo(int scrollValue) {
		if (scrollAnimator != null) {
			// The previous animation is cancelled so that two animators do not fight over scrollY.
			scrollAnimator.cancel();
		}
		// Nothing is animated when the view is already at the target.
		if (getScrollY() == scrollValue) {
			return;
		}
		scrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
		scrollAnimator.setDuration(SCROLL_DURATION);
		scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofInt produces boxed Integer values, hence the cast.
				scrollTo(0, (Integer) animation.getAnimatedValue());
			}
		});
		scrollAnimator.start();
	}
}
