/*
 * Drives KoreaDetailActivity under Robolectric against the local server, one product page per
 * test. open builds the page intent, and start launches it, records its controller in started and
 * waits until the title is filled. skuDialog opens the property sheet and returns its view once
 * the tags are in. Purchases need login() first, and close tears every started screen down, signs
 * out and asks the server to clear the buyer's orders, so each test starts from the same state.
 */
package com.alsavo;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.CommentListActivity;
import com.alsavo.activity.KoreaDetailActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.dialog.KoreaSKUDialog;
import com.b5m.common.device.AppInfo;
import com.b5m.core.views.ItemView;
import com.b5m.core.views.TagItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.alsavo.DetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Korea item detail: deep link, SKU dialog (tags, count limit, buy now, add to cart), taxes prompt.
 * The stand-in server must be running (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class KoreaDetailTest {

    /**
     * The item id is appended to this, both for the page url and for the SKU dialog's fragment
     * tag.
     */
    static final String PAGE = "http://item.shop.example/koreaitem.html?tid=";
    /** The account these tests buy with; its cart and orders are emptied after each test. */
    static final String BUYER = "10003";

    /**
     * Each test runs on a fresh instance of the class, so this list only holds that test's
     * screens.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void close() throws Exception {
        for (ActivityController<?> c : started) {
            try {
                // A screen the test already finished can throw here; the loop goes on so the rest
                // still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        AppInfo.getInstance().setUserId("");
        AppInfo.getInstance().setLoginState("false");
        // Reading the whole answer makes sure the clear request has finished before the next test;
        // if the server is down this throws and the test errors.
        try (InputStream in = new URL(AppInfo.getInstance().getHost() + "/_stub/orders?clear=1&userId=" + BUYER).openStream()) {
            in.readAllBytes();
        }
    }

    /**
     * Only sets AppInfo's user id and login flag; the app sees them on its next check, which
     * buyNowAsksForLoginThenMakesAnOrder relies on by logging in between two taps.
     */
    static void login() {
        AppInfo.getInstance().setUserId(BUYER);
        AppInfo.getInstance().setLoginState("true");
    }

    KoreaDetailActivity start(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume; the wait then covers the page
        // data arriving from the server.
        ActivityController<KoreaDetailActivity> c = Robolectric.buildActivity(KoreaDetailActivity.class, intent).setup();
        started.add(c);
        KoreaDetailActivity a = c.get();
        waitFor(() -> text(a, R.id.detail_title).length() > 0);
        return a;
    }

    KoreaDetailActivity open(String tid) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), KoreaDetailActivity.class).putExtra("url", PAGE + tid));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Taps the page's SKU row and waits until the dialog shows the property tags. */
    static View skuDialog(KoreaDetailActivity a, String tid) throws Exception {
        a.findViewById(R.id.detail_item_sku).performClick();
        KoreaSKUDialog[] dialog = new KoreaSKUDialog[1];
        // The one-slot array lets the lambda keep the fragment it found; the wait also needs the
        // dialog's view built and exactly one tag group in tagLayout.
        waitFor(() -> (dialog[0] = (KoreaSKUDialog) a.getFragmentManager().findFragmentByTag("skuDialog" + PAGE + tid)) != null
                && dialog[0].getView() != null && ((ViewGroup) dialog[0].getView().findViewById(R.id.tagLayout)).getChildCount() == 1);
        return dialog[0].getView();
    }

    static TagItem tags(View dialog) {
        // The first child of tagLayout is the property group whose tag views the tests click.
        return (TagItem) ((ViewGroup) dialog.findViewById(R.id.tagLayout)).getChildAt(0);
    }

    @Test
    public void deepLinkOpensTheProduct() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(PAGE + "300101"));
        // Resolving through the package manager proves the manifest routes this web link to the
        // detail screen before the screen is started.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        assertEquals(KoreaDetailActivity.class.getName(), target.activityInfo.name);
        KoreaDetailActivity a = start(view.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name));
        assertEquals("雪花秀 滋阴水乳套装 韩国原装", text(a, R.id.detail_title));
        assertEquals("¥798.00", text(a, R.id.good_price));
        assertEquals("¥1280.00", text(a, R.id.old_price)); // the data's older price, struck out
        assertEquals(3, ((ViewPager) a.findViewById(R.id.detail_head_pager)).getAdapter().getCount());
        a.findViewById(R.id.detail_share).performClick(); // 300101 has no share_link: the app's own share panel
        // Runs the queued main-thread work, so the share dialog's fragment is added before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(a.getFragmentManager().findFragmentByTag("sharedialog").isAdded());
    }

    @Test
    public void commentRowOpensTheCommentList() throws Exception {
        KoreaDetailActivity a = open("300101");
        ItemView comments = (ItemView) a.findViewById(R.id.detail_item_comment);
        // The comment summary fills in after the page itself, so it is waited for apart from the
        // title.
        waitFor(() -> comments.getLeftTVText().toString().contains("好评"));
        assertEquals("用户评论 50.0% 好评(2人)", comments.getLeftTVText().toString());
        assertEquals("米粒", text(a, R.id.nickName));
        comments.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        // The list gets the page url on the app's host, not on PAGE's host.
        assertEquals(AppInfo.getInstance().getHost() + "/koreaitem.html?tid=300101", next.getStringExtra("url"));
    }

    @Test
    public void skuDialogChoosesATag() throws Exception {
        KoreaDetailActivity a = open("300101");
        View dialog = skuDialog(a, "300101");
        TagItem tags = tags(dialog);
        assertEquals(2, tags.getTagCount());
        tags.getTagView(1).performClick(); // 五件套
        assertEquals("¥ 1580.00", text(dialog, R.id.sku_price));
        assertEquals("库存1件", text(dialog, R.id.sku_store));
        assertTrue("stock on screen", dialog.findViewById(R.id.sku_store).getGlobalVisibleRect(new android.graphics.Rect()));
        dialog.findViewById(R.id.sku_close).performClick();
        // Lets the dialog close and the page's SKU row take up the chosen tag.
        ShadowLooper.idleMainLooper();
        assertEquals("选择商品属性：五件套", ((ItemView) a.findViewById(R.id.detail_item_sku)).getLeftTVText().toString());
    }

    @Test
    public void theLimitNeverAllowsMoreThanTheStock() throws Exception {
        KoreaDetailActivity a = open("300101"); // limit 2
        View dialog = skuDialog(a, "300101");
        tags(dialog).getTagView(1).performClick(); // 五件套: 1 in stock
        // With only 1 in stock, plus must leave the count at 1.
        dialog.findViewById(R.id.count_plus).performClick();
        assertEquals("1", text(dialog, R.id.count_num));
        tags(dialog).getTagView(0).performClick(); // 水乳两件套: 20 in stock
        // With 20 in stock the cap is the item's limit of 2, so two taps of plus still end at 2.
        dialog.findViewById(R.id.count_plus).performClick();
        dialog.findViewById(R.id.count_plus).performClick();
        assertEquals("2", text(dialog, R.id.count_num));
    }

    @Test
    public void buyNowAsksForLoginThenMakesAnOrder() throws Exception {
        KoreaDetailActivity a = open("300101");
        // While signed out, buying from the page goes to the login screen first.
        a.findViewById(R.id.detail_buy_now).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        View dialog = skuDialog(a, "300101");
        tags(dialog).getTagView(0).performClick();
        // The dialog's own buy button does the same while signed out.
        dialog.findViewById(R.id.detail_buy_now).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        login();
        dialog.findViewById(R.id.detail_buy_now).performClick();
        Intent[] next = new Intent[1];
        // The order is made on the server, so the test waits until the next screen has been
        // started.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(ActionActivity.class.getName(), next[0].getComponent().getClassName());
        // The url is passed as the failure message, so a mismatch shows it.
        assertTrue(next[0].getStringExtra("url"), next[0].getStringExtra("url").contains("/user/orderList?orderNum=K"));
    }

    @Test
    public void addToCartRaisesTheCartCount() throws Exception {
        login();
        KoreaDetailActivity a = open("300101");
        View dialog = skuDialog(a, "300101");
        tags(dialog).getTagView(0).performClick();
        // One plus makes the count 2, which the cart badge on both the page and the dialog must
        // then show.
        dialog.findViewById(R.id.count_plus).performClick();
        dialog.findViewById(R.id.detail_cart).performClick();
        waitFor(() -> a.findViewById(R.id.tv_cart_num_label).isShown());
        assertEquals("2", text(a, R.id.tv_cart_num_label));
        assertEquals("2", text(dialog, R.id.tv_cart_num_label));
    }

    @Test
    public void taxesPromptShowsTheExpectedTax() throws Exception {
        KoreaDetailActivity a = open("300101"); // tax rate 11.9%
        assertTrue(a.findViewById(R.id.tv_taxes_prompt).isShown());
        a.findViewById(R.id.tv_taxes_prompt).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment prompt = (DialogFragment) a.getFragmentManager().findFragmentByTag("TaxesPromptDialog");
        // Expected tax: 798.00 × 11.9% = 94.962, shown rounded to 94.96.
        assertEquals("预计税费：¥94.96", text(prompt.getView(), R.id.tv_taxes_price));
        assertTrue(text(prompt.getView(), R.id.tv_taxes_description).contains("11.9%"));

        // one title bar, the fragment's, and its back leaves
        assertFalse(a.findViewById(R.id.back).isShown());
        // The fragment's back button finishes the whole activity.
        a.findViewById(R.id.detail_back).performClick();
        assertTrue(a.isFinishing());
    }
}
