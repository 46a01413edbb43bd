/*
 * Inflates its row layout into itself and applies three XML attributes once, at construction. A
 * missing label hides the label view, the hint goes straight to the field, and the input type
 * defaults to plain text.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.R;

/**
 * A form row: a label and an input field. Label, hint and input type come from XML
 * (R.styleable.EditTextItem).
 */
public class EditTextItem extends LinearLayout {

    private TextView labelView;
    private EditText inputEditText;

    public EditTextItem(Context context) {
        this(context, null);
    }

    public EditTextItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.core_edit_text_item, this, true);
        labelView = (TextView) findViewById(R.id.edit_item_label);
        inputEditText = (EditText) findViewById(R.id.edit_item_input);

        // The TypedArray is recycled once the attributes have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EditTextItem);
        CharSequence label = a.getText(R.styleable.EditTextItem_itemLeftText);
        if (label != null) {
            labelView.setText(label);
        } else {
            labelView.setVisibility(GONE);
        }
        inputEditText.setHint(a.getText(R.styleable.EditTextItem_android_hint));
        // Without an inputType attribute the field takes plain text.
        inputEditText.setInputType(a.getInt(R.styleable.EditTextItem_android_inputType, InputType.TYPE_CLASS_TEXT));
        a.recycle();
    }

    /**
     * Gives callers the field itself, to add listeners or change its hint or type after
     * construction.
     */
    public EditText getInputEditText() {
        return inputEditText;
    }

    /**
     * The text typed in.
     */
    public String getEditText() {
        // Gives an empty string when nothing has been typed.
        return inputEditText.getText().toString();
    }
}
