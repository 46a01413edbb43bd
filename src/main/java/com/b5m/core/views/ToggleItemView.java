/*
 * A settings row that inflates core_toggle_item_view into itself, takes its label from the
 * itemLeftText attribute, and forwards state and listener calls to the inner ToggleButton.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.R;

/**
 * A settings row with a label (R.styleable.ToggleItemView) and a ToggleButton.
 */
public class ToggleItemView extends RelativeLayout {

    private TextView labelView;
    private ToggleButton toggleButton;

    public ToggleItemView(Context context) {
        this(context, null);
    }

    public ToggleItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true, the inflated views become children of this layout, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.core_toggle_item_view, this, true);
        labelView = (TextView) findViewById(R.id.toggle_item_tv);
        toggleButton = (ToggleButton) findViewById(R.id.toggle_item_button);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToggleItemView);
        labelView.setText(a.getText(R.styleable.ToggleItemView_itemLeftText));
        // The TypedArray must be recycled once read; the text is read before this call because the
        // array must not be used after it.
        a.recycle();
    }

    /**
     * Shows the state without telling the listener.
     */
    public void setToggleStatus(boolean on) {
        toggleButton.setToggleOn(on);
    }

    public void setOnToggleChangeListener(ToggleButton.OnToggleChangeListener listener) {
        // This replaces any listener set earlier on the button, because the button holds only one.
        toggleButton.setOnToggleChangeListener(listener);
    }
}
