/*
 * Drives the goods-detail, image-browser, comment-list and comment-form screens under Robolectric
 * against a live HTTP host, checking views, started intents and the javascript: URLs loaded into
 * the page's web view. Each test opens screens through start, which records the ActivityController
 * so closeScreens can pause, stop and destroy it afterwards and reset the user id. waitFor lets
 * the main looper and the app's background requests progress until a condition holds. Events
 * posted on the default EventBus imitate the page's bridge calls and a finished login, and the
 * tests check how the open DetailActivity reacts.
 */
package com.alsavo;

import android.app.Activity;
import android.app.Fragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.CommentListActivity;
import com.alsavo.activity.DetailActivity;
import com.alsavo.activity.ImageBrowseActivity;
import com.alsavo.activity.PhotoAlbumActivity;
import com.alsavo.activity.ShowOrderActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.dialog.SKUDialog;
import com.alsavo.dialog.TakePhotoDialog;
import com.alsavo.events.CodeCount;
import com.alsavo.events.CodeWithState;
import com.alsavo.fragments.comment.CommentListFragment;
import com.alsavo.fragments.detail.DetailUrlFragment;
import com.alsavo.service.UploadPhotoService;
import com.alsavo.views.widget.SimpleRatingBar;
import com.b5m.common.device.AppInfo;
import com.b5m.core.views.detail.DetailView;
import com.b5m.core.views.pulltorefersh.PullToRefreshBase;
import com.b5m.core.views.pulltorefersh.PullToRefreshRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods detail (banner, pages, bottom bar, SKU dialog, menu), image browser and comments.
 * The stand-in server must be running (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    /** Lets the app's requests and the main looper run until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls up to 200 rounds: each round idles the main looper for 100 ms of looper time,
        // checks the condition, then sleeps 50 ms of real time so network threads can finish. The
        // real-time wait is therefore at least 200 × 50 ms = 10 s before giving up, plus the
        // looper and condition cost.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.call()) return;
            Thread.sleep(50);
        }
        // Reached only when the condition stayed false in every round; an exception thrown by the
        // condition escapes earlier instead.
        throw new AssertionError("timed out");
    }

    /**
     * Static, so it spans every test of the class; closeScreens empties it after each test so no
     * controller is torn down twice.
     */
    static final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen from its intent; it is closed after the test (so its subscribers go). */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so the returned activity
        // already has its views inflated and attached.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Tears screens down in the order they were started; a RuntimeException from one
        // controller is swallowed so the remaining ones are still destroyed.
        for (ActivityController<?> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
        started.clear();
        // AppInfo is a shared singleton, so the user id set by a test would otherwise carry into
        // the next one.
        AppInfo.getInstance().setUserId("");
    }

    static String host() {
        return AppInfo.getInstance().getHost();
    }

    /**
     * Builds host + /item/<docid>.html, e.g. docid 100101 gives <host>/item/100101.html, and
     * returns only once the index web view's last loaded URL is exactly that string.
     */
    static DetailActivity openDetail(String docid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("url", host() + "/item/" + docid + ".html");
        final DetailActivity detail = start(DetailActivity.class, intent);
        final String index = host() + "/item/" + docid + ".html";
        waitFor(() -> index.equals(shadowOf(indexPage(detail)).getLastLoadedUrl()));
        return detail;
    }

    static WebView indexPage(Activity a) {
        return (WebView) a.findViewById(R.id.webView);
    }

    /**
     * Sends one synthetic vertical drag at x = 50: DOWN at fromY, five MOVEs 20 ms apart and
     * evenly spaced in Y, then UP at toY 200 ms after the DOWN. For fromY 800 and toY 100 the
     * moves land at 660, 520, 380, 240 and 100.
     */
    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int k = 1; k <= 5; k++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * k / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void openingAGoodsShowsItsDetail() throws Exception {
        DetailActivity detail = openDetail("100101");
        ViewPager banner = (ViewPager) detail.findViewById(R.id.detail_head_pager);
        // The banner pager is expected to hold three pages for this item.
        assertEquals(3, banner.getAdapter().getCount());
        // 100101 has a rebate: the bottom bar shows it
        TextView rebate = (TextView) detail.findViewById(R.id.rebate_tv);
        assertTrue(rebate.isShown());
        assertEquals("2.5", rebate.getText().toString());
    }

    @Test
    public void bannerTapOpensTheImageBrowser() throws Exception {
        DetailActivity detail = openDetail("100101");
        ViewPager banner = (ViewPager) detail.findViewById(R.id.detail_head_pager);
        // Brings up the second page without animation so that, after the looper idles, the view
        // tagged 1 exists and can be clicked.
        banner.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        banner.findViewWithTag(1).performClick();
        // The click only records the started intent; it is checked here and then started by hand
        // below.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), next.getComponent().getClassName());

        // Starting the captured intent gives the browser the same extras; it is expected to open
        // at index 1, matching the banner page tapped, with three photos and three children in the
        // container.
        ImageBrowseActivity browser = start(ImageBrowseActivity.class, next);
        ViewPager photos = (ViewPager) browser.findViewById(R.id.viewPager);
        assertEquals(3, photos.getAdapter().getCount());
        assertEquals(1, photos.getCurrentItem());
        assertEquals(3, ((ViewGroup) browser.findViewById(R.id.container)).getChildCount());
        photos.findViewWithTag(1).performClick();
        // Tapping the shown photo is expected to close the browser.
        assertTrue(browser.isFinishing());
    }

    @Test
    public void draggingUpShowsTheSectionsAndTheirPullGoesBackToTop() throws Exception {
        DetailActivity detail = openDetail("100101");
        DetailView detailView = (DetailView) detail.findViewById(R.id.detailView);
        // Drags from 80 % to 10 % of the view's height, an upward swipe over 70 % of it, which
        // should move the wrapper from page 0 to page 1.
        drag(detailView, detailView.getHeight() * 0.8f, detailView.getHeight() * 0.1f);
        ShadowLooper.idleMainLooper();
        assertEquals(1, detailView.getWrapperView().getPage());
        ViewPager sections = (ViewPager) detail.findViewById(R.id.viewPager);
        assertEquals(3, sections.getAdapter().getCount());
        assertEquals("规格参数", sections.getAdapter().getPageTitle(1));

        DetailUrlFragment section = null;
        // If the manager holds several DetailUrlFragment instances, the last one in its list is
        // kept.
        for (Fragment f : detail.getFragmentManager().getFragments()) {
            if (f instanceof DetailUrlFragment) section = (DetailUrlFragment) f;
        }
        assertNotNull(section);
        section.refreshPage(); // what the section page's pull-down calls
        ShadowLooper.idleMainLooper();
        // After the refresh the wrapper is back on page 0, the top part.
        assertEquals(0, detailView.getWrapperView().getPage());
    }

    @Test
    public void bottomBarSendsItsCodeToThePage() throws Exception {
        DetailActivity detail = openDetail("200101");
        // For item 200101 the cart button is expected to call the page's onShopping with code 1
        // through a javascript: URL.
        detail.findViewById(R.id.detail_cart).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:window.B5MApp.onShopping(1)", shadowOf(indexPage(detail)).getLastLoadedUrl());
    }

    @Test
    public void thePageOpensAndClosesTheSkuDialog() throws Exception {
        DetailActivity detail = openDetail("100103");
        assertTrue(detail.findViewById(R.id.timerView).isShown()); // 100103's activity runs: the countdown bar
        // what JSCommon.showAbovePage / hideAbovePage post for the page's B5MApp calls
        Bundle args = new Bundle();
        String page = host() + "/item/100103.html?part=sku";
        // The args JSON here reads {"page":"<host>/item/100103.html?part=sku","type":"0"}; code 0
        // opens the SKU dialog on that page and code 1 below closes it.
        args.putString("args", "{\"page\":\"" + page + "\",\"type\":\"0\"}");
        EventBus.getDefault().post(new CodeWithState(0, args));
        ShadowLooper.idleMainLooper();
        // Looked up by the tag SKUDialog; if it is absent, the next line fails with a
        // NullPointerException rather than an assertion message.
        SKUDialog dialog = (SKUDialog) detail.getFragmentManager().findFragmentByTag("SKUDialog");
        assertTrue(dialog.isAdded());
        assertEquals(page, shadowOf((WebView) dialog.getView().findViewById(R.id.sku_webView)).getLastLoadedUrl());
        // The index page is told through onShowAbovePage that the dialog is now over it.
        assertEquals("javascript:window.B5MApp.onShowAbovePage()", shadowOf(indexPage(detail)).getLastLoadedUrl());

        // Code 1 with an empty bundle dismisses the dialog and the index page gets
        // onHideAbovePage.
        EventBus.getDefault().post(new CodeWithState(1, new Bundle()));
        ShadowLooper.idleMainLooper();
        assertTrue(!dialog.isAdded());
        assertEquals("javascript:window.B5MApp.onHideAbovePage()", shadowOf(indexPage(detail)).getLastLoadedUrl());
    }

    @Test
    public void loginReloadsThePage() throws Exception {
        DetailActivity detail = openDetail("100101");
        EventBus.getDefault().post(new CodeCount(1)); // posted when a login ends
        ShadowLooper.idleMainLooper();
        // getReloadInvocations counts reload() calls on the shadow web view, so exactly one reload
        // is expected for the single event.
        assertEquals(1, shadowOf(indexPage(detail)).getReloadInvocations());
    }

    @Test
    public void moreMenuOpensTheCartTab() throws Exception {
        DetailActivity detail = openDetail("100101");
        detail.findViewById(R.id.right_image).performClick();
        // Robolectric keeps the latest popup shown in the application; the more menu's content is
        // a LinearLayout of five entries, and the third opens WapTabActivity with tabId "2".
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        LinearLayout tabs = (LinearLayout) popup.getContentView();
        assertEquals(5, tabs.getChildCount());
        tabs.getChildAt(2).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("tabId"));
    }

    @Test
    public void moreMenuSearchOpensItsPageAndClosesTheMenu() throws Exception {
        DetailActivity detail = openDetail("100101");
        detail.findViewById(R.id.right_image).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((LinearLayout) popup.getContentView()).getChildAt(1).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(popup.isShowing());
    }

    /**
     * Opens the list at <host>/koreaitem.html?tid=<tid> and returns once the recycler holds at
     * least one row.
     */
    static CommentListActivity openComments(String tid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class)
                .putExtra("url", host() + "/koreaitem.html?tid=" + tid);
        CommentListActivity list = start(CommentListActivity.class, intent);
        waitFor(() -> rows(list).getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView rows(Activity a) {
        return ((PullToRefreshRecyclerView) a.findViewById(R.id.pull_recycler_view)).getRefreshableView();
    }

    static View firstRow(Activity a) {
        // Null when position 0 has no bound holder yet, e.g. before layout; callers treat null as
        // not ready.
        RecyclerView.ViewHolder row = rows(a).findViewHolderForAdapterPosition(0);
        return row == null ? null : row.itemView;
    }

    @Test
    public void commentListSortsAndPages() throws Exception {
        CommentListActivity list = openComments("200101");
        ViewGroup tabs = (ViewGroup) list.findViewById(R.id.nav_bar);
        // Tab 0 shows the total of 25 and tab 3 a count of 3, while the first page holds 20 rows.
        assertEquals("(25)", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_cmt_num)).getText().toString());
        assertEquals("(3)", ((TextView) tabs.getChildAt(3).findViewById(R.id.tv_cmt_num)).getText().toString());
        assertEquals(20, rows(list).getAdapter().getItemCount());

        CommentListFragment fragment = (CommentListFragment) list.getFragmentManager().findFragmentById(R.id.FragmentContainer);
        fragment.onPullUpToRefresh(null); // the list's pull-up
        // The second page adds the last 5 rows, reaching 25.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 25);
        PullToRefreshRecyclerView pull = (PullToRefreshRecyclerView) list.findViewById(R.id.pull_recycler_view);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode()); // a short page was the last

        tabs.getChildAt(3).performClick(); // bad comments
        // Switching to tab 3 reloads the list with just its three comments.
        waitFor(() -> rows(list).getAdapter().getItemCount() == 3);
    }

    /** The device's media store, which the camera intent asks to scan its output file: it answers the file itself. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aWrittenCommentAppearsInTheList() throws Exception {
        // Registers the provider under the authority media, the one MediaStore's content URIs use,
        // before the form starts.
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
        AppInfo.getInstance().setUserId("10001"); // demo, who bought 100101 in order R2016080100001
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowOrderActivity.class)
                .putExtra("url", host() + "/user/comment?orderNum=R2016080100001");
        ShowOrderActivity form = start(ShowOrderActivity.class, intent);
        // The submit button turns enabled once the order's goods have loaded, so it marks the form
        // as ready.
        waitFor(() -> form.findViewById(R.id.btn_submit_comment).isEnabled());
        assertTrue(((TextView) form.findViewById(R.id.tv_goods_des)).getText().toString().contains("华为 P9"));

        // a photo from the camera
        GridView photos = (GridView) form.findViewById(R.id.take_photo_ly);
        // With no photo yet the grid's only cell is at position 0; tapping it shows the photo
        // chooser.
        photos.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        TakePhotoDialog choose = (TakePhotoDialog) form.getFragmentManager().findFragmentByTag("take_photo_fragment");
        choose.getDialog().findViewById(R.id.tv_take_photo).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        // The camera intent names its output file in MediaStore.EXTRA_OUTPUT; the test writes a 40
        // × 40 solid-colour PNG there itself, since no camera runs.
        File shot = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3377DD);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with no data intent, as a camera writing to EXTRA_OUTPUT would; the
        // grid then holds two cells and position 0 is the new photo.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 0, 0); // the photo opens in the album
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), album.getComponent().getClassName());
        PhotoAlbumActivity browser = start(PhotoAlbumActivity.class, album);
        // The album opened from the form shows the single photo taken.
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.viewPager)).getAdapter().getCount());

        ((SimpleRatingBar) form.findViewById(R.id.srb_satisficing)).getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.et_comment_content)).setText("手机不错，就是有点烫");
        form.findViewById(R.id.btn_submit_comment).performClick();
        // Started services are queued in order; intents are taken off the queue until the one for
        // UploadPhotoService comes up.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (upload.getComponent() == null || !UploadPhotoService.class.getName().equals(upload.getComponent().getClassName())) {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); // past the app's other services
        }
        // The intent service is created from the captured intent and handed it with flags 0 and
        // start id 1.
        Robolectric.buildIntentService(UploadPhotoService.class, upload).create().startCommand(0, 1);
        // The order-view button appearing marks that the submission has finished.
        waitFor(() -> form.findViewById(R.id.btn_view_order) != null);

        CommentListActivity list = openComments("100101");
        CommentListFragment comments = (CommentListFragment) list.getFragmentManager().findFragmentById(R.id.FragmentContainer);
        // Each failed check also pulls the list down again, so the loop both waits and retries
        // until the first row shows exactly one image.
        waitFor(() -> {
            View first = firstRow(list);
            if (first != null && ((ViewGroup) first.findViewById(R.id.ly_cmt_images)).getChildCount() == 1) return true;
            comments.onPullDownToRefresh(null); // the photo upload may end after the comment: pull again
            return false;
        });
        View first = firstRow(list);
        assertEquals("手机不错，就是有点烫", ((TextView) first.findViewById(R.id.tv_cmt_content)).getText().toString());
        assertEquals("小五", ((TextView) first.findViewById(R.id.tv_cmt_nick_name)).getText().toString());
        assertEquals("★★☆☆☆", ((TextView) first.findViewById(R.id.tv_cmt_rate)).getText().toString());
    }
}
