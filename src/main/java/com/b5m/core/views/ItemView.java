/*
 * Inflates its row layout into itself, keeps its five child views and applies the XML attributes
 * once, at construction. The constructor sets the left text, left icon and right icon through the
 * same setters that callers use. The avatar appears only after setIconImage gets a non-empty url,
 * which it loads through ImageLoader2.
 */
package com.b5m.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.R;
import com.b5m.core.image.ImageLoader2;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A settings row: optional left icon, left label, right text, optional avatar and a right icon
 * (an arrow unless set otherwise). The labels and icons can be given in XML (R.styleable.ItemView).
 */
public class ItemView extends RelativeLayout {

    private ImageView leftImageView;
    private TextView leftTextView;
    private SimpleDraweeView iconImageView;
    /**
     * Public so that callers can change the right text and icon directly.
     */
    public TextView rightTextView;
    public ImageView rightIconView;

    public ItemView(Context context) {
        this(context, null);
    }

    public ItemView(Context context, AttributeSet attrs) {
        // Passes a default style attribute of 0.
        this(context, attrs, 0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.core_item_view, this, true);
        leftImageView = (ImageView) findViewById(R.id.item_left_iv);
        leftTextView = (TextView) findViewById(R.id.item_left_tv);
        iconImageView = (SimpleDraweeView) findViewById(R.id.item_icon_iv);
        rightTextView = (TextView) findViewById(R.id.item_right_tv);
        rightIconView = (ImageView) findViewById(R.id.item_right_iv);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ItemView);
        // Without the attribute the text is null, which leaves the left label empty.
        setLeftTVText(a.getText(R.styleable.ItemView_itemLeftText));
        CharSequence rightText = a.getText(R.styleable.ItemView_itemRightText);
        rightTextView.setText(rightText);
        // Without a left image attribute the id reads as 0, which hides the left icon.
        setLeftImageView(a.getResourceId(R.styleable.ItemView_itemLeftImage, 0));
        // The right icon changes only when the attribute is present; otherwise the layout's own
        // image stays. A value that is not a resource reads as 0 and hides the icon.
        if (a.hasValue(R.styleable.ItemView_itemRightImage)) {
            setRightIVSrc(a.getResourceId(R.styleable.ItemView_itemRightImage, 0));
        }
        a.recycle();
    }

    public void setLeftTVText(CharSequence text) {
        leftTextView.setText(text);
    }

    public CharSequence getLeftTVText() {
        return leftTextView.getText();
    }

    public void setRightTVText(String text) {
        rightTextView.setText(text);
    }

    /**
     * 0 hides the right icon.
     */
    public void setRightIVSrc(int resId) {
        if (resId == 0) {
            // Clears the drawable as well, so the hidden view holds no image.
            rightIconView.setImageDrawable(null);
            rightIconView.setVisibility(View.GONE);
        } else {
            rightIconView.setImageResource(resId);
            rightIconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 0 hides the left icon.
     */
    public void setLeftImageView(int resId) {
        if (resId == 0) {
            leftImageView.setVisibility(View.GONE);
        } else {
            leftImageView.setImageResource(resId);
            leftImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the image at the url (the user's avatar) before the right icon.
     */
    public void setIconImage(String url) {
        // A null or empty url leaves the avatar as it was, including one shown earlier.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        iconImageView.setVisibility(View.VISIBLE);
        // The avatar is made visible before its image is loaded.
        ImageLoader2.getInstance().loaderImage(iconImageView, url);
    }
}
