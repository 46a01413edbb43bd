/*
 * First step of registration: takes an 11-digit phone number, requires the agreement checkbox, and
 * posts the number to the send endpoint, with SendMsgCallback handling the reply. Tapping the
 * underlined agreement text opens UrlFragment on the protocol page through fragmentHost.
 */
package com.alsavo.fragments.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.volley.a.RequestBuilder;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;
import com.alsavo.R;
import com.alsavo.common.UrlBuilder;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMsgFragment extends BaseFragment implements View.OnClickListener{
	Button sendButton;
	EditTextItem phoneNumItem;
	private CheckBox agreementCheck;
	private TextView agreementView;
	@Override
	public int getLayoutId() {
		return R.layout.fragment_send_msg;
	}

	@Override
	public void doInitViews(View contentView) {
		super.doInitViews(contentView);
		setTitle(getString(R.string.register));

		agreementCheck = (CheckBox) contentView.findViewById(R.id.agreement_check);
		this.sendButton = (Button) contentView.findViewById(R.id.send_msg_btn);
		this.phoneNumItem = (EditTextItem) contentView.findViewById(R.id.phoneNum);
		// DigitsKeyListener(false, false) accepts plain digits with no sign or decimal point, and
		// the filter caps the input at 11 characters.
		phoneNumItem.getInputEditText().setKeyListener(new DigitsKeyListener(false, false));  
		phoneNumItem.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		phoneNumItem.getInputEditText().addTextChangedListener(new SendMsgPhoneTextWatcher(this));
		agreementView = (TextView) contentView.findViewById(R.id.agreement_tv);
		agreementView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG ); 
		agreementView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	/**
	 * Holds the number last submitted; it is set when the request is built.
	 */
	String mobileNum="";
	private void submitMobile() {
        // If the agreement is not ticked, only a toast is shown and no request is made.
        if (!agreementCheck.isChecked()) {
            ToastUtils.show("请同意用户协议");
            return;
        }
		RequestBuilder request = new RequestBuilder(new SendMsgCallback(this));
		String url = UrlBuilder.getUrl("userInfo/send");
		request.setRequestUrl(url);

		JSONObject body = new JSONObject();
		try {
			mobileNum = phoneNumItem.getEditText();
			body.put("mobile", mobileNum);
			// After the number is read the field is made unfocusable so it cannot be edited once
			// submitted; nothing here makes it focusable again.
			phoneNumItem.getInputEditText().setFocusableInTouchMode(false);  
			phoneNumItem.getInputEditText().setFocusable(false);  
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequestBody(body).start();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.send_msg_btn:
			submitMobile();
			break;
		case R.id.agreement_tv:
			Bundle bundle=new Bundle();
			// UrlFragment receives the page address and the title through this bundle.
			bundle.putString("url", UrlBuilder.getUrl("user/protocol"));
			bundle.putString("title", "用户协议");
			fragmentHost.startFragment(bundle, new UrlFragment());
			break;
		default:
			break;
		}
	}

}
