/*
 * Lets the user choose male or female. A choice is written into the shared UserInfo's gender and
 * the page pops back at once, which is why the bar button is hidden. updateGenderView marks the
 * selected row with a check drawable, both at bind time and after a click.
 */
package com.alsavo.fragments.modify;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ItemView;
import com.alsavo.R;
import com.alsavo.modem.UserInfo;

public class ModifyGenderFragment extends BaseFragment implements View.OnClickListener{
	private UserInfo userInfo;
	private ItemView maleItem;
	private ItemView femaleItem;
	
	/**
	 * One row gets the drawable for "female" or "male" and 0 clears the other; any other value
	 * clears both.
	 */
	private void updateGenderView(){
		if(TextUtils.equals(userInfo.gender, "female")){
			femaleItem.setRightIVSrc(R.drawable.modify_gender_select);
			maleItem.setRightIVSrc(0);
		}else if(TextUtils.equals(userInfo.gender, "male")){
			maleItem.setRightIVSrc(R.drawable.modify_gender_select);
			femaleItem.setRightIVSrc(0);
		}else{
			maleItem.setRightIVSrc(0);
			femaleItem.setRightIVSrc(0);
		}
	}
	
	@Override
	public Bundle preprocessArgs(Bundle args) {
		args.putParcelable("userinfo", userInfo);
		return super.preprocessArgs(args);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.fragment_modify_gender;
	}
	
	@Override
	protected void initBundle2(Bundle args) {
		super.initBundle2(args);
		userInfo = args.getParcelable("userinfo");
	}
	
	@Override
	public void doInitViews(View content) {
		super.doInitViews(content);
		maleItem = (ItemView)content.findViewById(R.id.modify_gender_male);
		femaleItem = (ItemView)content.findViewById(R.id.modify_gender_female);
		maleItem.setOnClickListener(this);
		femaleItem.setOnClickListener(this);
		setTitle("修改性别");
		getLeftButton().setVisibility(View.INVISIBLE);
	}
	
	@Override
	protected void bindData() {
		super.bindData();
		updateGenderView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_gender_male:
			userInfo.gender = "male";
			break;
		case R.id.modify_gender_female:
			userInfo.gender = "female";
			break;
		}
		updateGenderView();
		navigator.popBack();
	}
	
}
