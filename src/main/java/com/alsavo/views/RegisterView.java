/*
 * Builds a registration form with three input fields, an agreement checkbox, a code-request button
 * and a submit button, and hands validated input to a caller-supplied listener. The view itself is
 * the text watcher for all three fields, the checkbox listener and the click listener for both
 * buttons, so every edit or toggle re-evaluates whether the submit button is enabled. Tapping the
 * code button validates the phone number, then either starts a send-code request or, on a repeat
 * for the same number, a voice-code request. Callers should set the register type and the listener
 * before the user submits.
 */
package com.alsavo.views;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b5m.core.views.EditTextItem;
import com.b5m.messagecenter.common.PWCode;
import com.alsavo.R;
import com.alsavo.activity.B5MApplication;
import com.alsavo.request.SendCodeRequest;
import com.alsavo.search.model.voicecode.VoiceCodeRequestModel;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 注册控件
 */
public class RegisterView extends LinearLayout implements TextWatcher,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Receives the contents of the first two fields and the password once submitRegister has
     * validated them; v is always the register button.
     */
    public static interface OnRegisterClickListener {
        void onClick(View v, String phone, String mobile, String pwd);
    }

    private Button registerBtn;
    TextView mobileNumTv;

    private EditTextItem phoneNumEt;
    private EditTextItem mobileNumEt;
    private TextView noticeView;

    private EditTextItem passEt;
    private CheckBox agreementCheck;
    TextView agreementTv;

    private OnRegisterClickListener clickListener;

    /**
     * 控制是否是需要电话请求,true:需要，false：不需要（请求过直接发送）
     */
    private boolean needNewVoiceCode = true;

    /**
     * Starts false, and updateFieldsFocus then makes the second field and the password field
     * unfocusable by touch.
     */
    private boolean fieldsEditable = false;

    /**
     * Only 0 or 1, enforced by setRegisterType; passed to SendCodeRequest.
     */
    private int registerType = 0;

    public RegisterView(Context context) {
        super(context);
        initView(context, null);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    Context mContext;
    EditText phoneInput;

    /**
     * Number of the last send-code request, compared with the next requested number to decide
     * whether a voice code can be asked for instead.
     */
    String lastMobile = "";

    /**
     * Attached to the phone input in addition to this view's own watcher, so both see every edit.
     */
    TextWatcher phoneTextWatcher = new VoiceCodeTextWatcher(this);

    /**
     * 请求验证码
     */
    private void requestVoiceCode(String mobile) {
        // First tap for a number sends a SendCodeRequest and clears needNewVoiceCode; a second tap
        // with the same number takes the voice-code path; a different number starts a new
        // SendCodeRequest.
        if (!needNewVoiceCode && lastMobile.equals(mobile)) {
            sendVoiceCodeRequest(mobile);
        } else {
            lastMobile = mobile;
            needNewVoiceCode = false;
            SendCodeRequest sendCodeRequest = new SendCodeRequest(registerType,
                    mobile);
            sendCodeRequest.setListener(new VoiceCodeListener(RegisterView.this));
            sendCodeRequest.start();
        }
    }

    /**
     * 发送请求语音验证码
     */
    private void sendVoiceCodeRequest(String mobile) {
        VoiceCodeRequestModel model = new VoiceCodeRequestModel();
        model.appType = "4";
        model.mobile = mobile;

        // The result of PWCode.getMD5String on the number is sent as encryCode.
        String m = "" + mobile;
        String encryCode = PWCode.getMD5String(m);
        model.encryCode = encryCode;

        noticeView.setText("* 亲，请注意接听400开头的来电，并填写语音播报验证码哦！");

        VoiceCodeSubscriber voiceCodeSubscriber = new VoiceCodeSubscriber(RegisterView.this);
        // The request runs on the io scheduler, and VoiceCodeSubscriber receives its result on the
        // Android main thread, so it may touch views.
        B5MApplication.getInstance()
                .getApiService().requestVoiceCode(model).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voiceCodeSubscriber);
    }

    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Inflated with a null parent, so the layout's own root params are dropped; explicit
        // full-width, wrap-height params are supplied instead.
        this.addView(inflater.inflate(R.layout.child_register, null, false),
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT));

        registerBtn = (Button) findViewById(R.id.register_btn);
        mobileNumTv = (TextView) findViewById(R.id.register_mobile_num);

        phoneNumEt = (EditTextItem) findViewById(R.id.register_phone_num_et);
        // With the 11-character cap, getMobileNum's else branch always sees exactly 11 characters.
        phoneNumEt.getInputEditText().setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(11)}); // 限制长度为11
        // DigitsKeyListener(sign=false, decimal=true) accepts digits and a decimal point only.
        phoneNumEt.getInputEditText().setKeyListener(
                new DigitsKeyListener(false, true));

        mobileNumEt = (EditTextItem) findViewById(R.id.register_mobile_num_et);
        noticeView = (TextView) findViewById(R.id.noticeView);

        passEt = (EditTextItem) findViewById(R.id.register_pass_et);

        agreementCheck = (CheckBox) findViewById(R.id.register_agreement_check);
        agreementTv = (TextView) findViewById(R.id.register_agreement_tv);

        agreementTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        agreementCheck.setOnCheckedChangeListener(this);
        registerBtn.setOnClickListener(this);
        mobileNumTv.setOnClickListener(this);

        phoneNumEt.getInputEditText().addTextChangedListener(this);
        mobileNumEt.getInputEditText().addTextChangedListener(this);
        passEt.getInputEditText().addTextChangedListener(this);

        phoneInput = phoneNumEt.getInputEditText();

        phoneInput.addTextChangedListener(phoneTextWatcher);
        // Called with false, which leaves the button background unchanged.
        setMobileBtnType(false);

        // Runs after all listeners are attached, so the initial button state matches the checkbox
        // and the fields, which are normally empty here.
        setRegisterBtnType(agreementCheck.isChecked());

        updateFieldsFocus();
    }

    /**
     * 设置业务类型
     */
    public void setRegisterType(int type) {
        // Values other than 0 and 1 are ignored and the previous type stays.
        if (type >= 0 && type <= 1) {
            registerType = type;
        }
    }

    private void getMobileNum() {
        String phoneNum = phoneNumEt.getEditText();
        int length = phoneNum.length();
        if (length == 0) {
            ToastUtils.showToast("请输入手机号码");
        } else if (length < 11) {
            ToastUtils.showToast("手机长度不对");
        } else {
            // Blocks repeat taps and phone-number edits by touch once a request starts; nothing in
            // this class re-enables them.
            mobileNumTv.setClickable(false);
            phoneNumEt.setFocusableInTouchMode(false);
            requestVoiceCode(phoneNum);
            EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "",
                    "");
        }
    }

    /**
     * 设置密码和手机号是否需要重新编辑
     */
    private void updateFieldsFocus() {
        if (!fieldsEditable) {
            mobileNumEt.setFocusableInTouchMode(false);
            mobileNumEt.clearFocus();

            passEt.setFocusableInTouchMode(false);
            passEt.clearFocus();
        } else {
            mobileNumEt.setFocusableInTouchMode(true);
            passEt.setFocusableInTouchMode(true);
        }
    }

    private void submitRegister() {
        String phone = phoneNumEt.getEditText();
        String mobile = mobileNumEt.getEditText();
        String pass = passEt.getEditText();
        // Checked before the emptiness test, so an empty password reports the minimum-length
        // message rather than incomplete data.
        if (pass.length() < 6) {
            ToastUtils.showToast("密码最小长度6位");
        } else if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(mobile)
                | TextUtils.isEmpty(pass)) {
            Toast.makeText(getContext(), "注册信息不完整", Toast.LENGTH_LONG).show();
        } else if (clickListener != null) {
            clickListener.onClick(registerBtn, phone, mobile, pass);
        }
    }

    /**
     * 手机验证码等待
     */
    final void startMobileCountdown() {
        // 60,000 ms total with a 1,000 ms tick.
        VoiceCodeCountDownTimer voiceTimer = new VoiceCodeCountDownTimer(this, 60 * 1000, 1 * 1000);
        voiceTimer.start();
    }

    /**
     * 语音验证码控制
     */
    final void startVoiceCountdown() {
        // 60,000 ms total with a 1,000 ms tick.
        PhoneCallCountDownTimer phoneCallTimer = new PhoneCallCountDownTimer(this, 60 * 1000, 1 * 1000);
        phoneCallTimer.start();
    }

    private void setMobileBtnType(boolean clickable) {
        if (clickable) {
            mobileNumTv.setBackgroundResource(R.drawable.login_btn_selector);
        }
    }

    private void setRegisterBtnType(boolean clickable) {
        // Disabled first, then enabled only when the agreement is checked and all three fields are
        // non-empty.
        registerBtn.setClickable(false);
        if (clickable && !TextUtils.isEmpty(phoneNumEt.getEditText())
                && !TextUtils.isEmpty(mobileNumEt.getEditText())
                && !TextUtils.isEmpty(passEt.getEditText())) {
            registerBtn.setClickable(true);
            registerBtn.setBackgroundResource(R.drawable.login_btn_selector);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Called for edits in any of the three fields, so the 11-character test applies to
        // whichever field changed.
        setMobileBtnType(s.toString().length() == 11);
        setRegisterBtnType(agreementCheck.isChecked());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    /**
     * 隐藏键盘
     */
    public void hide() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setRegisterBtnType(isChecked);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_mobile_num:
                getMobileNum();
                updateFieldsFocus();
                break;
            case R.id.register_btn:
                // Tapping while the agreement is unchecked does nothing; when checked, the click
                // event is logged whether or not validation passes.
                if (agreementCheck.isChecked()) {
                    submitRegister();
                    EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "",
                            "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch passing through this layout hides the soft keyboard before normal
        // interception runs.
        hide();
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setOnRegisterClckListener(OnRegisterClickListener listener) {
        clickListener = listener;
    }

    public void setRegisterBtnText(String content) {
        registerBtn.setText(content);
    }

    public void setUserAgreement(View.OnClickListener listener) {
        agreementTv.setOnClickListener(listener);
    }
}
