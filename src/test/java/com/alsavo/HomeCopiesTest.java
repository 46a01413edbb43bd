/*
 * Mounts guide pages, a test web page, banner and hot-message fragments, a home feed and a store
 * grid each on a plain Robolectric activity, then drives them through their own views and checks
 * the screens they start, their animations and the data they load from the server. host() attaches
 * support fragments with commitNow, idles the main looper and keeps the controller, so the banner
 * and hot-message tests can recreate the activity and check that the fragment still works from
 * saved state. Framework fragments go through hostApp, which builds the fragment only once the
 * activity is running. An @After hook resets the guide's first-run preference, which one test
 * clears.
 */
package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.SearchTopActivity;
import com.alsavo.activity.WapTabActivity;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.fragments.BannerFragment;
import com.alsavo.fragments.HomeFragment;
import com.alsavo.fragments.HotMessageFragment;
import com.alsavo.fragments.NewHomeFragment;
import com.alsavo.fragments.TestFragment;
import com.alsavo.fragments.guide.GuideFragment1;
import com.alsavo.fragments.guide.GuideFragment2;
import com.alsavo.fragments.guide.GuideFragment3;
import com.alsavo.model.BannerItem2;
import com.b5m.core.commons.PreferenceStore;
import com.b5m.core.commons.UrlUtils;
import com.b5m.core.views.NavigatorBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other versions' home pieces brought into the build (guide pages, the test web page, the banner
 * and hot-message fragments, the older home feed and store grid), each on a plain host and acted on
 * through its own views; the feed and the grid read the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCopiesTest {

    @After
    public void guideNotSeen() {
        // The last-guide test writes false here; putting true back after every test keeps the
        // guide unseen for the tests that follow.
        PreferenceStore.putBoolean("FIRST_PREF", true);
    }

    /** The last host's controller, to recreate it as the system does after a rotation. */
    static ActivityController<FragmentActivity> hostController;

    static FragmentActivity host(Fragment fragment) {
        // Replaced on each host() call, so a recreate reaches only the most recent host.
        hostController = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = hostController.get();
        // commitNow attaches the fragment at once so its views exist on return; idling the looper
        // then runs layout callbacks and posted work.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void firstGuidePageSlidesItsPictureInAfterLayout() {
        FragmentActivity host = host(new GuideFragment1());
        View first = host.findViewById(R.id.fragment_guide1_image1);
        View second = host.findViewById(R.id.fragment_guide1_image2);
        // A positive bottom proves layout has run, since the start offset is taken from it: a
        // bottom of 300 gives a translationY of -300, the picture just above its place.
        assertTrue(first.getBottom() > 0);
        assertEquals(-first.getBottom(), first.getTranslationY(), 0f);
        // The second picture starts fully transparent and fades in.
        assertEquals(0f, second.getAlpha(), 0f);
        // Advancing the looper clock by two seconds runs the slide and the fade to their end
        // values.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0f, first.getTranslationY(), 0f);
        assertEquals(1f, second.getAlpha(), 0f);
    }

    @Test
    public void lastGuidePageButtonMarksTheGuideSeenAndOpensTheMainScreen() {
        // The second guide page is only checked to attach without error; its host is replaced at
        // once.
        assertNotNull(host(new GuideFragment2()).findViewById(android.R.id.content));
        FragmentActivity host = host(new GuideFragment3());
        host.findViewById(R.id.fragment_guide3_btn).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WapTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(host.isFinishing());
        // The default of true makes an unwritten key fail, so this proves the button wrote false.
        assertFalse(PreferenceStore.getBoolean("FIRST_PREF", true));
    }

    @Test
    public void testPageShowsItsTitleLoadsAndGoesBackByTheBarImage() {
        // TestFragment is a framework fragment, so it goes on a plain Activity's
        // getFragmentManager, not on the support host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TestFragment page = new TestFragment();
        Bundle args = new Bundle();
        args.putString("title", "手机");
        args.putString("url", "http://127.0.0.1:18080/s/search");
        page.setArguments(args);
        host.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        NavigatorBar bar = (NavigatorBar) host.findViewById(R.id.navigatorBar);
        assertEquals("手机", ((TextView) bar.findViewById(R.id.navigator_title)).getText().toString());
        WebView web = (WebView) host.findViewById(R.id.webView);
        // Only the path and the start of the keyword query are checked, so the test does not
        // depend on how the keyword value is written.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/s/search?keyword="));
        // The bar's left image acts as back and finishes the hosting activity.
        bar.leftImageView.performClick();
        assertTrue(host.isFinishing());
    }

    @Test
    public void bannerTapOpensItsLink() {
        BannerFragment banner = new BannerFragment();
        BannerItem2 info = new BannerItem2();
        info.pageName = "首页";
        info.label = "http://127.0.0.1:18080/promo";
        // The link is given both as the second argument and as the info's label; the click must
        // open it through ActionActivity.
        banner.setData("http://127.0.0.1:18080/banner.png", "http://127.0.0.1:18080/promo", info);
        FragmentActivity host = host(banner);
        host.findViewById(R.id.image_view).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/promo", next.getStringExtra("url"));

        // recreate destroys and rebuilds the activity as after a rotation; the fragment returns
        // from saved state without setData, so the link must have been kept there.
        FragmentActivity recreated = hostController.recreate().get();
        recreated.findViewById(R.id.image_view).performClick();
        assertEquals("http://127.0.0.1:18080/promo", shadowOf(recreated).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void hotMessagesShowTheirTitlesAndOpenTheSecondLink() {
        HotMessageFragment hot = new HotMessageFragment();
        // Two titles, each with its link and its own BannerItem2; both titles and the second link
        // must survive the recreate below.
        hot.setData("满减", "http://127.0.0.1:18080/a", "新品", "http://127.0.0.1:18080/b", new BannerItem2(), new BannerItem2());
        FragmentActivity host = host(hot);
        assertEquals("满减", ((TextView) host.findViewById(R.id.txt_01)).getText().toString());
        TextView second = (TextView) host.findViewById(R.id.txt_02);
        assertEquals("新品", second.getText().toString());
        second.performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/b", next.getStringExtra("url"));

        FragmentActivity recreated = hostController.recreate().get();
        assertEquals("满减", ((TextView) recreated.findViewById(R.id.txt_01)).getText().toString());
        recreated.findViewById(R.id.txt_02).performClick();
        assertEquals("http://127.0.0.1:18080/b", shadowOf(recreated).getNextStartedActivity().getStringExtra("url"));
    }

    /** Made once the host is up: NewHomeFragment asks for its stores as it is constructed. */
    static Activity hostApp(Supplier<android.app.Fragment> fragment) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike host(), no looper idling: callers poll for the server's answer themselves.
        host.getFragmentManager().beginTransaction().add(android.R.id.content, fragment.get()).commitNow();
        return host;
    }

    /** The home feed of api/index: its first row is the best-selling global good. */
    static Activity homeFeed() throws Exception {
        Activity host = hostApp(HomeFragment::new);
        // Polls until the first row's name view exists and shows the expected first product,
        // meaning the api/index response is bound.
        SearchTest.waitFor(() -> {
            TextView first = (TextView) host.findViewById(R.id.tv_name);
            return first != null && "花王 Merries 纸尿裤 L54片 日本进口".equals(first.getText().toString());
        });
        return host;
    }

    @Test
    public void homeFeedShowsTheServersFloorAndItsSearchBarOpensTheSearch() throws Exception {
        Activity host = homeFeed();
        // The floor's category label comes from the same response.
        assertEquals("母婴", ((TextView) host.findViewById(R.id.tv_all)).getText().toString());
        host.findViewById(R.id.search_key_value).performClick();
        Intent next = SearchTest.nextStarted(host);
        assertEquals(SearchTopActivity.class.getName(), next.getComponent().getClassName());
        // The search screen gets the search API URL with an empty keyword, built through
        // addApiBaseUrl so it follows the configured base.
        assertEquals(UrlUtils.addApiBaseUrl("api/search?action=getSearch&keyword="), next.getStringExtra("url"));
    }

    @Test
    public void homeFeedSaysItIsAtItsEndOnceTheLastPageCame() throws Exception {
        Activity host = homeFeed();
        RecyclerView rows = (RecyclerView) host.findViewById(R.id.custom_recycler);
        // Scrolling to the last row makes the feed ask for its next page.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        SearchTest.waitFor(() -> {
            TextView foot = (TextView) host.findViewById(R.id.foot_layout_text);
            // 1 + 24 + 1 is the 24 goods plus two further rows, one of them the footer whose
            // end-of-list text is checked; both must hold together.
            return rows.getAdapter().getItemCount() == 1 + 24 + 1 && foot != null
                    && "亲,今天看完啦!".equals(foot.getText().toString());
        });
    }

    @Test
    public void storeGridOpensTheStoreTappedAndShowsTheThreeAdverts() throws Exception {
        Activity host = hostApp(NewHomeFragment::new);
        final Intent[] next = new Intent[1];
        SearchTest.waitFor(() -> {
            // The click is repeated inside the poll because the tile starts nothing until the
            // store data has arrived; the intent goes out through a one-element array, since the
            // lambda can only capture effectively final locals.
            host.findViewById(R.id.jd).performClick();
            return (next[0] = shadowOf(host).getNextStartedActivity()) != null;
        });
        assertEquals(B5TBrowserActivity.class.getName(), next[0].getComponent().getClassName());
        // The browser is given the mall page for the tapped store under B5TFragment.PAGE_KEY.
        assertEquals(UrlUtils.addApiBaseUrl("page/mall?name=jd"), next[0].getStringExtra(B5TFragment.PAGE_KEY));
        View thirdAdvert = host.findViewById(R.id.advertisemets_3);
        // The advert's tag holds its link once the advert data is bound.
        SearchTest.waitFor(() -> thirdAdvert.getTag() != null);
        assertEquals(UrlUtils.addApiBaseUrl("page/promo"), thirdAdvert.getTag());
    }
}
