/*
 * Runs the login screen: username and password sign-in, sign-in through two third-party platforms,
 * and a drop-down list of previously used accounts. Button taps go through onClick, and a password
 * login posts the username and the encrypted password to the server. A third-party login arrives
 * as a ThirdLoginEvent and is forwarded with a JSON body built from the event's bundle. The
 * saved-account list comes from LoginHistoryManager; togglePanel opens and closes it, triggered
 * either by the arrow image or by a touch outside the list, which onInterceptTouchEvent sees
 * first.
 */
package com.alsavo.fragments;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.a.PagedRequestBuilder;
import com.b5m.core.commons.ViewUtils;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.ToggleButton;
import com.b5m.core.views.TranslationView;
import com.alsavo.R;
import com.alsavo.event.ThirdLoginEvent;
import com.alsavo.logic.LoginHistoryManager;
import com.alsavo.modem.UserInfo;
import com.alsavo.thirdparty.ThirdPartyLoginManager;
import com.alsavo.util.PasswordEncryptor;
import com.alsavo.util.ToastUtils;
import com.alsavo.views.UserLayout;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Set;

public class LoginFragment extends BaseFragment implements View.OnClickListener, TranslationView.DispatchTouchEventListener {
    UserInfo userInfo;

    RelativeLayout moveUpLayout;

    private ImageView qqImage, wxImage;

    LinearLayout thirdLoginLayout;

    EditText usernameEdit, passEdit;
    private Button loginButton;
    private TextView forgetPassView;
    private TranslationView contentContainer;
    LoginHistoryManager loginHistory;
    UserLayout userLayout;
    private ImageView showImage;
    private Handler handler = new Handler();

    /**
     * Reuses one UserInfo per fragment and overwrites both fields each time. Appending an empty
     * string turns the Editable text into a String, so an empty field yields an empty string
     * rather than null.
     */
    private UserInfo collectUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userInfo.username = usernameEdit.getText() + "";
        userInfo.pass = passEdit.getText() + "";
        return userInfo;

    }

    /**
     * Copies every key of the bundle into a flat JSON object; for example, a bundle holding
     * loginType="1" and nickname="Tom" becomes {"loginType":"1","nickname":"Tom"}. A key that
     * JSONObject rejects is logged and skipped, and the remaining keys are still copied.
     */
    private JSONObject bundleToJson(Bundle bundle) {
        JSONObject jsonObject = new JSONObject();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            try {
                jsonObject.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    private void requestLogin(final View target, UserInfo userInfo) {
        // The tapped view stops accepting clicks from here on, and the same view is handed to
        // LoginResponseListener.
        target.setClickable(false);
        LoginResponseListener listener = new LoginResponseListener(this,target);
        PagedRequestBuilder request = new PagedRequestBuilder(
                listener);
        JSONObject parmJson = new JSONObject();
        try {
            parmJson.put("username", userInfo.username);
            parmJson.put("password", PasswordEncryptor.encrypt(userInfo.pass));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.setRequestBody(parmJson);
        request.setRequestUrl("https://m.shopping.example/userInfo/login").setRequestBody(parmJson).a_5();
    }

    final void fillUserInfo(UserInfo userInfo) {
        usernameEdit.setText(userInfo.username);
        passEdit.setText(userInfo.pass);
    }

    /**
     * Sets the title bar for this screen: back image hidden, close button shown with its label,
     * right button shown. Each view is null-checked, and refreshTitleBar calls this again so the
     * same setup is reapplied.
     */
    private void init() {
        ImageView imageView = getBackImage();
        if (imageView != null) {
            ViewUtils.setVisibility(imageView, View.GONE);
        }
        Button button = getCloseButton();
        if (button != null) {
            ViewUtils.setVisibility(button, View.VISIBLE);
            button.setText("关闭");
        }
        Button relatedButton = getRightButton();
        if (relatedButton != null) {
            ViewUtils.setVisibility(relatedButton, View.VISIBLE);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Relies on doInitViews having already bound showImage and userLayout. With no saved
        // accounts the arrow image is hidden, so the list cannot be opened.
        loginHistory = new LoginHistoryManager();
        if (loginHistory.getHistory().size() == 0) {
            showImage.setVisibility(View.GONE);
        }
        userLayout.setUsers(loginHistory.getHistory());

        userLayout.setOnChildClickListener(new UserLayoutChildClickListener(this));
        // The isRegistered check skips the call when EventBus already has this fragment as a
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().l(this);
        }

    }

    @Override
    public void refreshTitleBar() {
        init();
    }

    @Override
    public void doInitViews(View view) {
        super.doInitViews(view);

        init();

        userLayout = (UserLayout) view.findViewById(R.id.userlayout);
        showImage = (ImageView) view.findViewById(R.id.show_image);
        contentContainer = (TranslationView) view.findViewById(R.id.content_container);
        qqImage = (ImageView) view.findViewById(R.id.login_image_qq);
        wxImage = (ImageView) view.findViewById(R.id.login_image_wx);
        thirdLoginLayout = (LinearLayout) view.findViewById(R.id.login_thrid_rl);
        moveUpLayout = (RelativeLayout) view.findViewById(R.id.login_ani_move_up);
        usernameEdit = (EditText) view.findViewById(R.id.login_username_et);
        passEdit = (EditText) view.findViewById(R.id.login_pass_et);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        forgetPassView = (TextView) view.findViewById(R.id.login_forget_pass);
        contentContainer.setDispatchTouchEventListener(this);
        wxImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        showImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPassView.setOnClickListener(this);
        ToggleButton pwdToggle = (ToggleButton) view.findViewById(R
                .id.login_pass_toggle);
        pwdToggle.setOnToggleChanged(new PasswordToggleListener(this));

        userLayout.setOnScrollerEndListener(new ScrollerEndListener(this));

        setTitle("登录");

        Button relatedButton = getRightButton();
        relatedButton.setText("注册");
        relatedButton.setOnClickListener(new RegisterButtonListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.show_image:
                // An empty history is checked here as well. setItemShow(true) must come before
                // togglePanel, which reads that flag to choose its opening branch.
                if (loginHistory.getHistory().size() == 0) {

                    return;
                }
                userLayout.setItemShow(true);
                togglePanel();
                break;

            case R.id.login_forget_pass:
                Bundle resetPassUrlBundle = new Bundle();
                resetPassUrlBundle.putString("url", "https://m.shopping.example/user/findpassword");
                resetPassUrlBundle.putString("title", "找回密码");
                navigator.showFragmentWithArgs(resetPassUrlBundle, new UrlFragment());

                break;

            case R.id.login_btn:
                UserInfo userInfo = collectUserInfo();
                // Both fields must be non-empty; otherwise a toast is shown and nothing is sent.
                if (TextUtils.isEmpty(userInfo.username) || TextUtils.isEmpty(userInfo.pass)) {
                    ToastUtils.show("账户密码不能为空");
                    return;
                }
                requestLogin(v, userInfo);
                break;

            case R.id.login_image_qq:
                ThirdPartyLoginManager.getInstance().getPlatform("QQ").login(getActivity());
                break;

            case R.id.login_image_wx:
                ThirdPartyLoginManager.getInstance().getPlatform("WX").login(getActivity());
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().m(this);
    }

    /**
     * EventBus calls this, by its onEvent name, for each posted ThirdLoginEvent while the fragment
     * is subscribed. The event's bundle becomes the request body, and the event itself goes to
     * ThirdLoginResponseListener.
     */
    public void onEvent(ThirdLoginEvent event) {
        PagedRequestBuilder req = new PagedRequestBuilder(
                new ThirdLoginResponseListener(this, event));
        req.setRequestUrl("https://m.shopping.example/userInfo/thirdLogin").setRequestBody(bundleToJson(event.bundle)).a_5();
    }


    /**
     * Hides the keyboard and, while the saved-account list is shown, collapses it
     * and consumes the touch when it lands outside the list.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The keyboard is hidden on every touch, whether or not the list is open.
        hideSoftKeyboard();
        if (userLayout.getisItemShow()) {
            int[] location = new int[2];
            userLayout.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            // The rectangle starts at the list's window position, is widened horizontally by its
            // left and right offsets, and spans its height vertically. Example: a list at window
            // y=200 with top 0 and bottom 300 covers y 200 to 500, so a touch at raw y 600 closes
            // the list and is consumed, while a touch at raw y 350 is passed on.
            Rect rect = new Rect(x + userLayout.getLeft(), y, x + userLayout.getRight(),
                    y + userLayout.getBottom() - userLayout.getTop());
            if (!rect.contains((int) ev.getX(), (int) ev.getRawY())) {
                userLayout.setItemShow(false);
                togglePanel();
                return true;
            }
        }
        return false;
    }

    final void togglePanel() {
        if (userLayout.getisItemShow()) {
            // When opening, the work is handed to TogglePanelRunnable after a 100 ms delay, and
            // the arrow switches to its up image.
            handler.postDelayed(new TogglePanelRunnable(this), 100L);
            showImage.setImageResource(R.drawable.fragment_login_up);
        } else {
            // When closing, the layout below slides up by the list's height; for example, a
            // 240-pixel list moves it from 0 to -240 over 700 ms, and setFillAfter keeps it at
            // that end position.
            float toYPositon = -userLayout.getHeight();
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0,
                    toYPositon);
            translateAnimation.setDuration(700);
            translateAnimation.setFillAfter(true);
            moveUpLayout.startAnimation(translateAnimation);
            showImage.setImageResource(R.drawable.fragment_login_down);
        }
    }

}
