/*
 * Runs the change-password screen. Text watchers are attached to the old, new and confirm fields,
 * and updateSaveButton enables the save button only when all three filled flags are true. Tapping
 * save calls submitPasswordChange, which reads the fields, checks them through validateInputs and
 * checkPasswords, shows the loading view and sends an UpdatePasswordRequest with the old and new
 * passwords. Both callbacks hide the loading view. A reply goes to handleChangeResult, which on
 * code "2000" logs the user out and returns to the main tab. While the fragment is attached, it
 * also toasts the server's msg.
 */
package com.alsavo.fragments.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.b5m.common.utils.CookieUtils;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.alsavo.R;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeHolder;
import com.alsavo.request.UpdatePasswordRequest;

import de.greenrobot.event.EventBus;

public class ChangePwdFragment extends BaseFragment {
    private EditText oldPwdEdit, newPwdEdit, verifyPwdEdit;
    private Button saveButton;
    private LoadingAnimation loadingAnimation;
    /**
     * Read by updateSaveButton; this class never assigns them, and they are package-visible.
     */
    boolean oldPwdFilled, newPwdFilled, verifyPwdFilled;

    /**
     * Only the save button's id is handled; any other id is ignored.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_sava_change:
                    submitPasswordChange();
                    break;
            }
        }
    };

    /**
     * Bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail. A null password throws
     * NullPointerException.
     */
    final boolean isLengthValid(String password) {
        return password.length() >= 6 && password.length() <= 20;
    }

    /**
     * Returns a code rather than a boolean so validateInputs can pick the message: -1 if any field
     * is empty, -2 if new and confirm differ, 0 otherwise. Emptiness is checked first, so ("",
     * "a", "b") gives -1, not -2.
     */
    private int checkPasswords(String oldPwd, String newPwd, String verifyPwd) {
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)
                || TextUtils.isEmpty(verifyPwd)) {
            return -1;
        }
        if (!newPwd.equals(verifyPwd)) {
            return -2;
        }
        return 0;
    }

    final void handleChangeResult(String jsonText) {
        // The reply counts as success only when its "code" field is exactly the string "2000"; a
        // missing code means failure.
        boolean success = "2000".equals(JSON.parseObject(
                jsonText).getString("code"));
        if (success) {
            // On success the login state is cleared and WapTabActivity opens with tabId "0". After
            // that, CodeCount(1) and CodeHolder(1) are posted to EventBus. The logout in
            // SettingFragment does the same.
            CookieUtils.clearLoginState();
            Bundle bundle = new Bundle();
            bundle.putString("tabId", "0");
            if (getActivity() != null) {
                ActivityLauncher.startWithExtras(getActivity(), WapTabActivity.class,
                        bundle);
            }
            EventBus.getDefault().post(new CodeCount(1));
            EventBus.getDefault().post(new CodeHolder(1));
        }
        // The toast is shown on success and failure alike but skipped once the fragment is
        // detached. A success with no activity still clears the login state and posts both events.
        if (getActivity() == null) {
            return;
        }
        // The text is parsed a second time here to read "msg" from the same reply.
        Toast.makeText(getActivity(),
                JSON.parseObject(jsonText).getString("msg"),
                Toast.LENGTH_SHORT).show();
    }

    private boolean validateInputs(String oldPwd, String newPwd,
                                   String verifyPwd) {
        // Any code other than -1, -2 or 0 falls through to false, though checkPasswords returns
        // only those three.
        switch (checkPasswords(oldPwd, newPwd, verifyPwd)) {
            case -1:
                Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT)
                        .show();
                return false;
            case -2:
                Toast.makeText(getActivity(), "请确认新密码一致",
                        Toast.LENGTH_SHORT).show();
                return false;
            case 0:
                return true;
            default:
                break;
        }
        return false;
    }

    public static BaseFragment newInstance() {
        return new ChangePwdFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_password;
    }

    @Override
    public void doInitViews(View v) {
        super.doInitViews(v);
        setTitle(getString(R.string.change_password));
        oldPwdEdit = (EditText) v.findViewById(R.id.et_old_pwd);
        newPwdEdit = (EditText) v.findViewById(R.id.et_new_pwd);
        verifyPwdEdit = (EditText) v.findViewById(R.id.et_verify_pwd);
        saveButton = (Button) v.findViewById(R.id.btn_sava_change);
        loadingAnimation = (LoadingAnimation) v.findViewById(R.id.loadind_progress);
        oldPwdEdit.addTextChangedListener(new OldPwdWatcher(this));
        newPwdEdit.addTextChangedListener(new NewPwdWatcher(this));
        verifyPwdEdit.addTextChangedListener(new VerifyPwdWatcher(this));
        saveButton.setOnClickListener(saveClickListener);
    }

    final void updateSaveButton() {
        if (oldPwdFilled && newPwdFilled && verifyPwdFilled) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    final void submitPasswordChange() {
        String oldPwd = oldPwdEdit.getText().toString();
        String newPwd = newPwdEdit.getText().toString();
        String verifyPwd = verifyPwdEdit.getText().toString();
        // When validation fails nothing is sent and no loading view appears; the toast from
        // validateInputs is the only feedback.
        if (validateInputs(oldPwd, newPwd, verifyPwd)) {
            showLoading();
            UpdatePasswordRequest request = new UpdatePasswordRequest(oldPwd, newPwd);
            request.setListener(new com.android.volley.a.ErrorToastListener() {
                @Override
                public void onResponse(com.android.volley.a.ResponseEntry result) {
                    // super runs first, so the base listener's handling happens before the loading
                    // view is hidden and the reply is handled.
                    super.onResponse(result);
                    hideLoading();
                    // hideLoading runs before the result is handled, so the request has already
                    // ended from the UI's view when navigation or the toast happens.
                    handleChangeResult(result.rawJson);
                }

                @Override
                public void onResponseError(VolleyError error) {
                    super.onResponseError(error);
                    hideLoading();
                    // A detached fragment has no activity to show a toast on, so the network-error
                    // message is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    Toast.makeText(getActivity(), "当前网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            });
            request.start();
        }
    }

    public void showLoading() {
        // The null check covers calls made before doInitViews has bound the view.
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation,
                    View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingAnimation != null) {
            ViewUtils.postVisibility(loadingAnimation,
                    View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each field's window token is passed in turn, so the keyboard is hidden whichever field
        // held focus.
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(
                oldPwdEdit.getApplicationWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(
                newPwdEdit.getApplicationWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(
                verifyPwdEdit.getApplicationWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focus goes to the old-password field first, so the forced keyboard opens for it.
        oldPwdEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(oldPwdEdit, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
