/*
 * Opens ActionActivity on one HTTP page before each test and imitates taps on that page's links by
 * handing each link's href to the web fragment's shouldOverrideUrlLoading, the path a followed
 * link takes. tap fetches the page's HTML over the network, so every tap needs HOST to answer.
 * Tests then find the resulting DialogFragment by tag, act on its views, and check either the
 * javascript: callback loaded back into the web view or, for the share sheet, the request recorded
 * in WXAPIFactory.sentRequests.
 */
package com.alsavo;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.utils.JsPackageRegistry;
import com.b5m.core.fragments.BaseWebFragment;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The native dialogs a web page opens through the JS bridge (showNativeDialog, showLoading) and the
 * share sheet (shareAll), on the stand-in server's page/dialogs. The server must be running
 * (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    /**
     * Loopback address and port the page is fetched from; PAGE appends /page/dialogs.
     */
    static final String HOST = "http://127.0.0.1:18080";
    static final String PAGE = HOST + "/page/dialogs";

    ActionActivity activity;
    BaseWebFragment web;

    @Before
    public void openThePage() {
        // Runs before the activity is built, so the registrations are in place when the page's
        // links are tapped.
        JsPackageRegistry.registerJsPackages();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionActivity.class).putExtra("url", PAGE);
        activity = Robolectric.buildActivity(ActionActivity.class, intent).setup().get();
        // The web fragment taken from navigator is the one whose shouldOverrideUrlLoading receives
        // the links and whose web view gets the callbacks.
        web = activity.navigator.getWebFragment();
    }

    /** Taps a link of the page: the web view hands its bridge address to the app. */
    void tap(String linkId) throws Exception {
        String html;
        try (InputStream in = new URL(PAGE).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Matches the id attribute followed directly by href, e.g. id="confirm" href="..."; the
        // capture stops at the next double quote, and &amp; is turned back into & as a browser
        // would.
        Matcher m = Pattern.compile("id=\"" + linkId + "\" href=\"([^\"]+)\"").matcher(html);
        assertTrue(m.find());
        web.shouldOverrideUrlLoading(web.getWebView(), m.group(1).replace("&amp;", "&"));
        // Commits any dialog fragment the handler added, then runs posted work, so shown() finds
        // it by tag straight after.
        activity.getFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    Dialog shown(String tag) {
        // Fails unless the fragment exists and its dialog is on screen, then returns that dialog.
        DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(f);
        assertTrue(f.getDialog().isShowing());
        return f.getDialog();
    }

    String lastScript() {
        return shadowOf(web.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void aConfirmAnswersThePageWithTheButtonTapped() throws Exception {
        tap("confirm");
        Dialog dialog = shown("showalert1");
        assertEquals("确定删除这条记录吗？", ((TextView) dialog.findViewById(R.id.toastTv)).getText().toString());
        TextView keep = (TextView) dialog.findViewById(R.id.negativeBtn);
        assertEquals("保留", keep.getText().toString());
        keep.performClick();
        ShadowLooper.idleMainLooper();
        // The negative button answers buttonIndex 1 with code 0, addressed to the confirm
        // callback.
        assertEquals("javascript:window.B5MApp.callback(\"confirm\",{\"code\":\"0\",\"buttonIndex\":\"1\"});", lastScript());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPasswordPromptShowsWhileHeldAndAnswersTheTypedText() throws Exception {
        tap("password");
        Dialog dialog = shown("showalert1");
        assertEquals("支付密码", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        EditText field = (EditText) dialog.findViewById(R.id.dialog_et);
        assertEquals("6位数字", field.getHint().toString());
        field.setText("123456");
        View toggle = dialog.findViewById(R.id.show_pass);
        // The toggle reacts to touch, not click: holding it (DOWN) shows the text as a visible
        // password, and releasing it (UP) restores TYPE_CLASS_TEXT with the password variation.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        dialog.findViewById(R.id.positiveBtn).performClick();
        ShadowLooper.idleMainLooper();
        // The positive button answers buttonIndex 0 and passes the field's text as response.
        assertEquals("javascript:window.B5MApp.callback(\"password\",{\"code\":\"0\",\"buttonIndex\":\"0\",\"response\":\"123456\"});",
                lastScript());
    }

    @Test
    public void showLoadingShowsTheErrorWithItsIcon() throws Exception {
        tap("loading");
        // The loading dialog is added under the empty tag.
        Dialog dialog = shown("");
        assertEquals("网络不给力", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        TextView content = (TextView) dialog.findViewById(R.id.toastTv);
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("请稍后再试", content.getText().toString());
        ImageView icon = (ImageView) dialog.findViewById(R.id.dialog_image);
        // getCreatedFromResId reports which drawable resource was set on the icon.
        assertEquals(R.drawable.dialog_showloading_error, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareListsTheFourPlatformsAndHandsTheContentToWeChatTimeline() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // A package named com.tencent.mm makes WeChat appear installed; sentRequests is static, so
        // it is cleared of requests left by earlier tests.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        WXAPIFactory.sentRequests.clear();

        tap("share");
        Dialog sheet = shown("sharedialog");
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recyclerView);
        View root = sheet.getWindow().getDecorView();
        // Measures the window 1080 wide exactly and up to 1920 tall, then lays it out, so the
        // RecyclerView creates item views and getChildCount is not zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.share_tv)).getText().toString());
        }
        assertEquals(Arrays.asList("新浪微博", "QQ空间", "微信好友", "朋友圈"), names);

        // Child 3 is the fourth entry, the timeline one.
        list.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
        SendMessageToWX.Req req = null;
        // The request may arrive after the click returns, so the test polls up to 100 times, 50 ms
        // apart (about 5 s), and keeps the last SendMessageToWX.Req in the list.
        for (int i = 0; i < 100 && req == null; i++) {
            Thread.sleep(50);
            for (BaseReq r : WXAPIFactory.sentRequests) {
                if (r instanceof SendMessageToWX.Req) req = (SendMessageToWX.Req) r;
            }
        }
        assertNotNull(req);
        // The scene must be the timeline; title, description and page URL come from the page's
        // share data.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("今日特价", req.message.title);
        assertEquals("全场满199减100", req.message.description);
        assertEquals(HOST + "/page/promo", req.message.mediaObject.webpageUrl);
    }
}
