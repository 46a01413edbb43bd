/*
 * Login screen for account-and-password sign-in and for the "QQ" and "WX" platforms from
 * SharePlatformManager. doInitViews binds the views, and bindData loads saved accounts from
 * UserConfigStore into the drop-down UserLayout and registers with EventBus; onDestroy undoes that
 * registration. The login button builds a UserConfig from the fields and sends a LoginRequest
 * answered by LoginResponseHandler, but once failCount reaches 2 it opens SlidetoVerifyActivity
 * first and logs in when that returns result code 5. A BundleWrapper event starts a
 * ThirdLoginRequest handled by ThirdPartyLoginHandler.
 */
package com.alsavo.fragments.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.b5m.core.commons.UrlUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleButton;
import com.b5m.core.views.TranslationView;
import com.alsavo.R;
import com.alsavo.activity.SlidetoVerifyActivity;
import com.alsavo.callbacks.UserConfigStore;
import com.alsavo.events.BundleWrapper;
import com.alsavo.fragments.UrlFragment;
import com.alsavo.modem.UserConfig;
import com.alsavo.request.LoginRequest;
import com.alsavo.request.ThirdLoginRequest;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.thirdparty.SharePlatformManager;
import com.alsavo.utils.AnimUtils;
import com.alsavo.utils.ToastUtils;
import com.alsavo.views.UserLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LoginFragment extends BaseFragment implements View.OnClickListener, TranslationView.DispatchTouchEventListener {

    private TranslationView translationView;
    UserLayout userLayout;
    private ImageView showImage;
    private LinearLayout thirdPartyLayout;
    private RelativeLayout moveUpLayout;
    private ImageView qqImage, wxImage;
    private Button loginButton;
    private TextView forgetPassView;
    private EditText usernameEdit;
    EditText passwordEdit;
    /**
     * One instance is reused: buildUserConfig overwrites its fields on each call.
     */
    UserConfig userConfig;
    /**
     * Created in bindData; the show_image click reads it, so that click relies on bindData having
     * run.
     */
    UserConfigStore history;
    /**
     * Counts failed logins; at 2 or more, the login button goes through slide verification before
     * any request is sent.
     */
    int failCount = 0;

    /**
     * Empty fields give "", not null, which onClick relies on for its TextUtils.isEmpty check.
     */
    private UserConfig buildUserConfig() {
        if (userConfig == null) userConfig = new UserConfig();
        userConfig.username = usernameEdit.getText() + "";
        userConfig.pass = passwordEdit.getText() + "";
        return userConfig;
    }

    /**
     * clickedView is null when login comes from the verification result, because then there is no
     * button to disable; the handler gets the same view.
     */
    private void login(View clickedView, UserConfig user) {
        if (clickedView != null) {
            clickedView.setClickable(false);
        }
        LoginRequest loginRequest = new LoginRequest(user.username, user.pass);
        loginRequest.setListener(new LoginResponseHandler(this, clickedView));
        loginRequest.start();
    }

    final void fillForm(UserConfig userConfig) {
        usernameEdit.setText(userConfig.username);
        passwordEdit.setText(userConfig.pass);
    }

    @Override
    public void doInitViews(View view) {
        // init runs before the views are bound because it touches only the header buttons;
        // checkThirdPartyApps2 comes last since it needs qqImage and wxImage.
        super.doInitViews(view);
        EventLogger.sendEventLevels(EventType.EVENT_REVEAL, "", "");
        init();
        userLayout = (UserLayout) view.findViewById(R.id.userlayout);
        showImage = (ImageView) view.findViewById(R.id.show_image);
        translationView = (TranslationView) view.findViewById(R.id.content_container);
        qqImage = (ImageView) view.findViewById(R.id.login_image_qq);
        wxImage = (ImageView) view.findViewById(R.id.login_image_wx);
        thirdPartyLayout = (LinearLayout) view.findViewById(R.id.login_thrid_rl);
        moveUpLayout = (RelativeLayout) view.findViewById(R.id.login_ani_move_up);

        usernameEdit = (EditText) view.findViewById(R.id.login_username_et);
        passwordEdit = (EditText) view.findViewById(R.id.login_pass_et);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        forgetPassView = (TextView) view.findViewById(R.id.login_forget_pass);
        translationView.setDispatchTouchEventListener(this);
        wxImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        showImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPassView.setOnClickListener(this);
        ((ToggleButton) view.findViewById(R.id.login_pass_toggle)).setOnToggleChanged(new PasswordToggleListener(this));
        // The left header button gets its own click listener here, separate from the shared
        // onClick.
        setTitle("");
        Button left = getLeftButton();
        if (left != null) {
            left.setText("");
            left.setOnClickListener(new LoginRegisterClickListener(this));
        }
        checkThirdPartyApps2();
    }

    @Override
    public void bindData() {
        super.bindData();
        history = new UserConfigStore();
        if (history.getList().size() == 0) {
            showImage.setVisibility(View.GONE);
        }
        userLayout.setUsers(history.getList());
        userLayout.setOnChildClickListener(new UserConfigClickListener(this));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void reinit() {
        init();
    }

    private void init() {
        // Header updates are posted rather than set immediately. The title image is hidden, and
        // the right button is shown with a LoginBackClickListener.
        ImageView title = getTitleImage();
        if (title != null) {
            com.b5m.core.commons.ViewUtils.postVisibility(title, View.GONE);
        }
        Button right = getRightButton();
        if (right != null) {
            com.b5m.core.commons.ViewUtils.postVisibility(right, View.VISIBLE);
            right.setText("");
            right.setOnClickListener(new LoginBackClickListener(this));
        }
        Button left = getLeftButton();
        if (left != null) {
            com.b5m.core.commons.ViewUtils.postVisibility(left, View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child returning 5 triggers a login with the current
        // field contents.
        switch (resultCode) {
            case 5:
                login(null, buildUserConfig());
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.login_btn:
                EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
                UserConfig user = buildUserConfig();
                if (!TextUtils.isEmpty(user.username) && !TextUtils.isEmpty(user.pass)) {
                    // For example, after two failures the third tap opens the verify screen with
                    // request code 5 instead of logging in.
                    if (failCount >= 2) {
                        startActivityForResult(new Intent(getActivity(), SlidetoVerifyActivity.class), 5);
                    } else {
                        login(v, user);
                    }
                } else {
                    ToastUtils.showToast("\u8d26\u6237\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                }
                break;
            case R.id.show_image:
                // Expanding and toggleUserList go together, so the arrow and the animation follow
                // the new expanded state.
                if (history.getList().size() != 0) {
                    userLayout.toggleExpand();
                    toggleUserList();
                }
                break;
            case R.id.login_forget_pass:
                Bundle bundle = new Bundle();
                // Forgot-password opens a UrlFragment on the API page built by UrlUtils.
                String url = UrlUtils.addApiBaseUrl("user/findpassword");
                bundle.putString("url", url);
                bundle.putString("title", "");
                page.startFragment(bundle, new UrlFragment());
                break;
            case R.id.login_image_qq:
                EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
                SharePlatformManager.getInstance().getPlatform("QQ").login(getActivity());
                break;
            case R.id.login_image_wx:
                EventLogger.sendEventWithLabel(EventType.EVENT_CLICK, "", "", "", "");
                SharePlatformManager.getInstance().getPlatform("WX").login(getActivity());
                break;
            default:
                break;
        }
    }

    /**
     * Scans every installed package for the platform client's package name and stops at the first
     * match; a null list counts as not installed.
     */
    private boolean isWeixinInstalled() {
        boolean isWxInstalled = false;
        List<PackageInfo> packages = getActivity().getPackageManager()
                .getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    isWxInstalled = true;
                    break;
                }
            }
        }
        return isWxInstalled;
    }

    private boolean isQqInstalled() {
        boolean isWxInstalled = false;
        List<PackageInfo> packages = getActivity().getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    isWxInstalled = true;
                    break;
                }
            }
        }
        return isWxInstalled;
    }

    /**
     * Hides each platform button whose client app is not on the device, so only platforms that can
     * be used are offered.
     */
    private void checkThirdPartyApps2() {
        boolean isqq = isQqInstalled();
        Log.d("[LoginFragment]", "checkThirdPartyApps() : isQQClientAvailable = " + isqq);
        if (!isqq) {
            qqImage.setVisibility(View.GONE);
        }
        boolean isWx = isWeixinInstalled();
        Log.d("[LoginFragment]", "checkThirdPartyApps() : isWeixinAvilible = " + isWx);
        if (!isWx) {
            wxImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in bindData, so no events reach this fragment after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this when a BundleWrapper is posted; the wrapper's bundle becomes the body of
     * the third-party login request.
     */
    public void onEvent(BundleWrapper wrapper) {
        ThirdLoginRequest loginRequest = new ThirdLoginRequest(wrapper.bundle);
        loginRequest.setListener(new ThirdPartyLoginHandler(this, wrapper));
        loginRequest.start();
    }

    @Override
    public void onStart() {
        // Shows the left button again each time the fragment starts.
        super.onStart();
        final Button left = getLeftButton();
        if (left != null) com.b5m.core.commons.ViewUtils.postVisibility(left, View.VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean closeUserList = false;
        page.hideSoftInput();
        if (userLayout.getisItemShow()) {
            int[] users = new int[2];
            userLayout.getLocationInWindow(users);
            int lx = users[0];
            int ly = users[1];
            Rect rect = new Rect(userLayout.getLeft() + lx, ly, lx + userLayout.getRight(), ly + userLayout.getBottom() - userLayout.getTop());
            if (!rect.contains((int) event.getX(), (int) event.getRawY())) {
                userLayout.toggleExpand();
                toggleUserList();
                closeUserList = true;
            }
        }
        return closeUserList;
    }

    /**
     * Must be called after userLayout.toggleExpand, because it reads the state that call has just
     * changed.
     */
    final void toggleUserList() {
        if (userLayout.getisItemShow()) {
            showImage.setImageResource(R.drawable.fragment_login_up);
            AnimUtils.startAnim(thirdPartyLayout, R.anim.login_alpha_in);
        } else {
            showImage.setImageResource(R.drawable.fragment_login_down);
            AnimUtils.startAnim(thirdPartyLayout, R.anim.login_alpha_out);
        }
    }

}
