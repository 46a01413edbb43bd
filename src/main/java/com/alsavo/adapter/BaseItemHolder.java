/*
 * Holds the views of one list item and connects them to events. A subclass finds its views in the
 * bindViews hook, then setupViewListener attaches click and long-click listeners to item_layout.
 * Each click becomes an integer event code through initOnClick and is passed, with a Bundle, to
 * onPostEvent, which is empty here. The helper methods set text and visibility and skip null
 * views. item_layout must be assigned in bindViews before setupViewListener runs, or no listener
 * is attached.
 */
package com.alsavo.adapter;

import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.b5m.core.activitys.CoreFragmentActivity;
import com.b5m.core.fragments.B5MFragment;
import com.alsavo.R;
import com.alsavo.common.OnEventHandlerListener;

public class BaseItemHolder {

    public TextView tv_content;
    public TextView tv_name;
    public TextView tv_title;

    /**
     * Posts event code 0 with the bundle it was created with. It returns true, which consumes the
     * long press so the normal click listener does not fire as well.
     */
    protected class OnBtnLongClickListener implements OnLongClickListener {

        protected Bundle mBundle;
        protected int eventCode = 0;

        public OnBtnLongClickListener(Bundle bundle) {
            this.mBundle = bundle;
        }

        @Override
        public boolean onLongClick(View v) {
            onPostEvent(eventCode, mBundle);
            return true;
        }

    }

    /**
     * The no-argument constructor keeps a fresh empty Bundle, so onPostEvent gets a non-null
     * bundle unless null is passed in explicitly.
     */
    protected class OnItemBtnClickListener implements OnClickListener {
        protected Bundle mBundle = new Bundle();
        protected int eventCode = 0;

        public OnItemBtnClickListener() {
        }

        public OnItemBtnClickListener(Bundle bundle) {
            this.mBundle = bundle;
        }

        @Override
        public void onClick(View v) {
            // The event code is worked out for each tapped view: the photo view gives 1, and any
            // other view keeps 0.
            onPostEvent(initOnClick(v, eventCode), mBundle);
        }
    }

    protected OnEventHandlerListener eventHandlerListener;
    protected CoreFragmentActivity activity;
    protected B5MFragment fragment;
    public View item_layout;
    protected Button item_btn;
    public View view;
    public ImageView imageView;

    /**
     * Each constructor stores its context and then calls the overridable bindViews. In a subclass
     * this runs before the subclass's own field initializers, which would overwrite any field that
     * bindViews has just set.
     */
    public BaseItemHolder(CoreFragmentActivity activity, View view) {
        this.activity = activity;
        this.view = view;
        this.bindViews();
    }

    public BaseItemHolder(B5MFragment fragment, View view) {
        this.fragment = fragment;
        // The fragment's activity must be a CoreFragmentActivity, or this cast throws. If
        // getActivity() returns null, activity stays null.
        this.activity = (CoreFragmentActivity) fragment.getActivity();
        this.view = view;
        this.bindViews();
    }

    /**
     * Leaves activity and fragment null.
     */
    public BaseItemHolder(View view) {
        this.view = view;
        this.bindViews();
    }

    protected void bindViews() {
    }

    protected void setText(TextView tv, String value) {
        //去null
        if (tv != null) {
            // The raw string is also kept as the view's tag so it can be read back later. The
            // Spanned overload leaves the tag unchanged.
            tv.setTag(value);
            tv.setText(value);
        }

    }

    protected void setText(TextView tv, Spanned value) {
        //去null
        if (tv != null) {
            tv.setText(value);
        }

    }

    protected void setOnClickListener(OnClickListener lis, View... args) {
        // A null varargs array counts as zero views and null entries are skipped, so callers can
        // pass views that a given layout may not contain.
        int count = args != null ? args.length : 0;
        for (int i = 0; i < count; i++) {
            View item = args[i];
            if (item != null) {
                item.setOnClickListener(lis);
            }
        }
    }

    /**
     * Attaches both a click and a long-click handler that share the same bundle. The listener is
     * only kept in eventHandlerListener; the events themselves go through onPostEvent.
     */
    public void setupViewListener(OnEventHandlerListener listener, Bundle bundle) {
        this.eventHandlerListener = listener;
        setOnBtnClickListener(listener, bundle);

        setLongClickListener(listener, bundle);
    }

    /**
     * Attaches only a click handler, with an empty bundle; no long-click handler is set.
     */
    public void setupViewListener(OnEventHandlerListener listener) {
        this.eventHandlerListener = listener;

        setOnBtnClickListener(listener);
    }

    private void setOnBtnClickListener(OnEventHandlerListener listener, Bundle bundle) {
        OnItemBtnClickListener btnclickListener = new OnItemBtnClickListener(bundle);
        bindViewListener(btnclickListener);
    }

    private void setOnBtnClickListener(OnEventHandlerListener listener) {
        OnItemBtnClickListener btnclickListener = new OnItemBtnClickListener();
        bindViewListener(btnclickListener);
    }

    /**
     * Example: a click on R.id.iv_global_photo_item returns 1, while a click on item_layout or any
     * other id returns the eventCode passed in, which is 0 by default.
     */
    protected int initOnClick(View v, int eventCode) {
        int id = v.getId();

        switch (id) {
            case R.id.iv_global_photo_item://点击图片消息
                eventCode = 1;
                break;
        }
        return eventCode;
    }

    private void setLongClickListener(OnEventHandlerListener listener, Bundle bundle) {
        OnBtnLongClickListener btnclickListener = new OnBtnLongClickListener(bundle);
        bindViewListener(btnclickListener);
    }

    protected void setOnLongClickListener(OnLongClickListener lis, View... args) {
        int count = args != null ? args.length : 0;
        for (int i = 0; i < count; i++) {
            View item = args[i];
            if (item != null) {
                item.setOnLongClickListener(lis);
            }
        }
    }

    protected void onPostEvent(int eventCode, Bundle bundle) {

    }

    /**
     * Only item_layout receives the listener, and nothing is bound while it is still null.
     */
    protected void bindViewListener(OnClickListener listener) {
        setOnClickListener(listener, item_layout);
    }

    protected void bindViewListener(OnLongClickListener listener) {
        setOnLongClickListener(listener, item_layout);
    }

    public void show(View... thisView) {
        for (View v : thisView) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE removes the view from the layout and frees its space, while invisible() keeps the
     * space.
     */
    public void hide(View... thisView) {
        for (View v : thisView) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    public void invisible(View... thisView) {
        for (View v : thisView) {
            if (v != null) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setEnable(View v) {
        v.setEnabled(true);
    }

    public void setUnEnable(View v) {
        v.setEnabled(false);
    }
}
