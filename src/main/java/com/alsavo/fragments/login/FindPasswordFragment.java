/*
 * Drives a password-reset screen: it sets up phone, code and two password inputs, requests a
 * verification code by SMS or by voice, and submits the new password. A watcher built with this
 * fragment is attached to each of the four inputs, and updateSubmitEnabled turns the four
 * package-visible validity flags into the submit button's enabled state. Tapping the timer view
 * requests a code and, in SMS mode, starts a 60-second countdown that onDestroy cancels. The
 * number sent with the reset is the one stored in mobileNum when the SMS code was requested, so
 * that request has to come before submit.
 */
package com.alsavo.fragments.login;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.android.volley.a.ErrorToastListener;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.EditTextItem;
import com.alsavo.R;
import com.alsavo.common.Encryptor;
import com.alsavo.common.UrlBuilder;
import com.alsavo.util.text.ColorTextHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordFragment extends BaseFragment implements View.OnClickListener{
	TextView timerView;
	CountDownTimer mCountDownTimer;
	Context mContext;
	EditTextItem passwordItem,passwordAgainItem;
	private EditTextItem msgCodeItem,phoneNumItem;
	private CheckBox  showPasswordCheck,showPasswordAgainCheck;
	private LinearLayout tipsLayout;
	Button findButton;
	/**
	 * Package-visible so the text watchers can set them; no method shown here assigns them, and
	 * updateSubmitEnabled reads all four.
	 */
	boolean phoneValid,msgCodeValid,passwordValid,passwordAgainValid;
	/**
	 * Makes the timer click call sendVoiceCode instead of sendMsgCode2 plus the countdown; it
	 * starts out false.
	 */
	private boolean voiceCodeMode = false; // 为 true 时改用语音验证码

	@Override
	public int getLayoutId() {
		return R.layout.fragment_find_password;
	}
	
	@Override
	public void doInitViews(View contentView) {
		super.doInitViews(contentView);
		
		
		setTitle(getString(R.string.find_password));
		
		mContext = getActivity();
		this.phoneNumItem = (EditTextItem) contentView.findViewById(R.id.phoneNum);
		// Phone input is capped at 11 characters and accepts digits only, which matches the length
		// check in onClick.
		phoneNumItem.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
		phoneNumItem.getInputEditText().setKeyListener(new DigitsKeyListener());  
		msgCodeItem = (EditTextItem) contentView.findViewById(R.id.msg_Et);
		// The verification code input is capped at 6 digits.
		msgCodeItem.getInputEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		msgCodeItem.getInputEditText().setKeyListener(new DigitsKeyListener());  
		this.passwordItem = (EditTextItem) contentView.findViewById(R.id.password);
		this.passwordAgainItem = (EditTextItem) contentView.findViewById(R.id.password_again);
		this.findButton = (Button) contentView.findViewById(R.id.find_button);
		findButton.setOnClickListener(this);
		timerView = (TextView) contentView.findViewById(R.id.timer);
		timerView.setOnClickListener(this);
		timerView.setEnabled(true);
		showPasswordCheck=(CheckBox) contentView.findViewById(R.id.cb_show_password);
		showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
		this.showPasswordAgainCheck = (CheckBox) contentView.findViewById(R.id.cb_show_password_again);
		showPasswordAgainCheck.setOnCheckedChangeListener(new PasswordAgainVisibilityListener(this));
		tipsLayout = (LinearLayout) contentView.findViewById(R.id.tips_layout);
		
		
		// Each watcher gets this fragment so it can update the matching validity flag.
		phoneNumItem.getInputEditText().addTextChangedListener(new PhoneTextWatcher(this));
		msgCodeItem.getInputEditText().addTextChangedListener(new MsgCodeTextWatcher(this));
		passwordItem.getInputEditText().addTextChangedListener(new PasswordTextWatcher(this));
		passwordAgainItem.getInputEditText().addTextChangedListener(new PasswordAgainTextWatcher(this));
		TextView label = (TextView) contentView.findViewById(R.id.tv_prompt_label);
		label.append(getString(R.string.register_propmt_label_1_before));
		// Builds the prompt from three strings, with only the middle one drawn in the rose color.
		label.append(ColorTextHelper.colorText(getString(R.string.register_propmt_label_1_middle),getResources().getColor(R.color.color_base_rose)));
		label.append(getString(R.string.register_propmt_label_1_after));

	}
	
	@Override
	public void doRefresh() {
		super.doRefresh();
		
	}
	
	/**
	 * Filled by sendMsgCode2 from the phone field and left empty until an SMS code is requested;
	 * findPassword2 sends this value, not the field's current text.
	 */
	String mobileNum="";
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.find_button:
			B5MDataTracker.trackEvent(getActivity(),"C_M注册","找回密码");
			// This comparison is case-sensitive, so entries that differ only in case are rejected.
			if(!passwordItem.getEditText().equals(passwordAgainItem.getEditText())){
				Toast.makeText(mContext, "密码输入不一致", Toast.LENGTH_SHORT).show();
			}else{
				
				// Passes the stored mobileNum, the first password and the code field text.
				findPassword2(mobileNum, passwordItem.getEditText(), msgCodeItem.getEditText());
			}
			break;
		case R.id.timer:
            // A code is requested only when the phone flag is set and the entered number has
            // exactly 11 digits.
            String enteredNum = phoneNumItem.getEditText();
            if (phoneValid && enteredNum.length() == 11) {
				B5MDataTracker.trackEvent(getActivity(),"C_M注册","获取验证码");
                // SMS mode sends the request and starts the countdown; voice mode sends the voice
                // request only and starts no countdown here.
                if(!this.voiceCodeMode){
                    sendMsgCode2();
                    getCheckCode();
                }else{
                    sendVoiceCode(enteredNum);
                }
            } else {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            }

			break;
		default:
			break;
		}
	}

    private void sendVoiceCode(String mobileNum) {
        String url = UrlBuilder.getUrl("api/ucenter?action=sendVoiceCode");
        JSONObject body = new JSONObject();
        try {
            body.put("mobile", mobileNum);
            body.put("appType","4");
            // The encrypted value is computed from a fixed prefix joined to the number.
            body.put("encryCode", Encryptor.encrypt("b5m4"+mobileNum));
        } catch (JSONException e) {
            // On a JSON error the trace is printed and the request still goes out with whatever
            // fields were added before the error.
            e.printStackTrace();
        }
        RequestBuilder request = new RequestBuilder(new SendVoiceCodeCallback(this));
        // This request is sent as a GET with a JSON body, while the other requests in this class
        // set no method.
        request.setRequestUrl(url).setRequestBody(body).setRequestMethod(Method.GET).start();
    }

    /**
	 * 修改密码
	 * @param mobile_Num
	 * @param phone_Pwd
	 * @param id_Code
	 */
	private void findPassword2(String mobile_Num, String phone_Pwd ,String id_Code) {
		Log.d("[FindPasswordFragment]","findPassword() : mobile_Num = " + mobile_Num);
		// Blocks repeated taps while the reset request is in flight; nothing in this class makes
		// the button clickable again.
		findButton.setClickable(false);
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile_Num);
			json.put("code", id_Code);
			json.put("newPassword", phone_Pwd);
			// The single password is sent as both the new and the confirmed value, because onClick
			// has already matched the two fields.
			json.put("confirmPassword",phone_Pwd);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    RequestBuilder request = new RequestBuilder(new FindPasswordCallback(this));
	    String url = UrlBuilder.getUrl("user/findpassword");
	    Log.d("[FindPasswordFragment]","findPassword() : url = " + url);
	    request.setRequestUrl(url).setRequestBody(json).start();
	    
	}
	
	/**
	 * 开始验证码倒计时
	 */
	private void getCheckCode(){
		// 60 * 1000 = 60000 ms with a 1000 ms interval gives 60 ticks, one per second.
		int total = 60 * 1000;
		// Kept in a field so onDestroy can cancel it.
		mCountDownTimer = new CheckCodeTimer(this, total, 1000);
		mCountDownTimer.start();	
	}
	
	private void sendMsgCode2(){
		String url = UrlBuilder.getUrl("user/getMobileCode");
		Log.d("[FindPasswordFragment]","sendMsgCode().doCsommplete() : url = " + url);
		RequestBuilder request = new RequestBuilder(new ErrorToastListener());
		request.setRequestUrl(url);
		
		JSONObject body = new JSONObject();
		try {
			// Read before the request is sent, so the number findPassword2 later submits is the
			// one the code was sent to.
			mobileNum = phoneNumItem.getEditText();
			body.put("mobile", mobileNum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request.setRequestBody(body).start();
	
	}
	
	/**
	 * 处理提交按钮的可按状态
	 */
	final void updateSubmitEnabled(){
		// All four flags must be true; for example, a valid phone, code and password with the
		// second password not yet valid leaves the button disabled.
		boolean currentState=phoneValid&&msgCodeValid&&passwordValid&&passwordAgainValid;
		findButton.setEnabled(currentState);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from reaching this fragment after it is destroyed, and
        // clearing the field lets the timer be collected.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }
}
