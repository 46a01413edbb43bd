/*
 * Edits the nickname: the text field is filled from the shared UserInfo, and the clear icon and
 * the bar button, reused here as save, get listener objects that receive this fragment.
 */
package com.alsavo.fragments.modify;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.b5m.core.fragments.BaseFragment;
import com.alsavo.R;
import com.alsavo.modem.UserInfo;

public class ModifyNickFragment extends BaseFragment{
	EditText nickEdit;
	UserInfo userInfo;
	private ImageView clearButton;
	
	@Override
	public Bundle preprocessArgs(Bundle args) {
		args.putParcelable("userinfo", userInfo);
		return super.preprocessArgs(args);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_modify_nickname;
	}
	
	@Override
	protected void initBundle2(Bundle args) {
		super.initBundle2(args);
		userInfo = args.getParcelable("userinfo");
	}
	
	@Override
	public void doInitViews(View content) {
		super.doInitViews(content);
		nickEdit = (EditText) content.findViewById(R.id.modify_nickname);
		clearButton=(ImageView) content.findViewById(R.id.deleteAll);
		clearButton.setOnClickListener(new NickClearListener(this));
		setTitle("修改昵称");
		Button rightButton = getLeftButton();
		rightButton.setText("保存");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(new NickSaveListener(this));
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		// bindData runs after doInitViews has found nickEdit and needs userInfo already set by
		// initBundle2.
		nickEdit.setText(userInfo.nickName);
	}
}
