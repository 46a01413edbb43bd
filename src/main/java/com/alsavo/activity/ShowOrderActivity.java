package com.alsavo.activity;

import com.b5m.core.activity.BaseActivity;
import com.b5m.core.fragments.BaseFragment;
import com.alsavo.fragments.comment.CommentFragment;

/**
 * 晒单: the comment form of an order (extra "url" names the order).
 */
public class ShowOrderActivity extends BaseActivity {

	@Override
	protected BaseFragment createRootFragment() {
		return new CommentFragment();
	}

}
