/*
 * ImageButton that attaches a BackButtonClickListener in both constructors, so a click finishes
 * the hosting Activity; it has no single-argument constructor.
 */
package com.alsavo.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 操作返回按钮的控件，放在Activity中的时候，点击一下会退出
 */
public class BackImgButton extends ImageButton {

	public BackImgButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public BackImgButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		setOnClickListener(new BackButtonClickListener(this));
	}

}
