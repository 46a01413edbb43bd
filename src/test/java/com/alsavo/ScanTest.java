/*
 * Tests the barcode scanner and the scan and search history screen with Robolectric, handing
 * decoded results straight to CaptureActivity.handleResult. Before each test both history files
 * are deleted, so every test starts with no history. historyList switches the history pager to a
 * tab and lays the window out at 480 by 800 so rows are bound. row scrolls a position into view,
 * lays the list out again and wraps that row's holder. Tests then tap rows, delete buttons and the
 * clear button, and check the started intents, the toast and what the history files hold.
 */
package com.alsavo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alsavo.activity.B5TBrowserActivity;
import com.alsavo.activity.BrowserActivity;
import com.alsavo.activity.GoodsSearchListActivity;
import com.alsavo.activity.HistoryRecordActivity;
import com.alsavo.callbacks.ScanCodeHistory;
import com.alsavo.callbacks.SearchHistory;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.modem.SearchKeywords;
import com.alsavo.scan.scancode.CaptureActivity;
import com.alsavo.scan.scancode.moudle.responesemoudle.StoreModule;
import com.alsavo.views.SwipeItemDecoration;
import com.b5m.core.views.NavigatorBar;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The scanner (a decoded code handed to its handler: the camera is a device) and the scan / search
 * history screen. The stand-in server must be running (build/with-server.sh).
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * Base of the encrypted-code URL the scanner is fed; it is the same host and port the other
     * scanned and typed links use.
     */
    static final String HOST = "http://127.0.0.1:18080";

    /** The history files' paths are fixed at class load: give each test its folder, empty. */
    @Before
    public void emptyHistories() {
        // Both paths are static fields fixed when their classes load, so every test uses the same
        // two files; deleting them here empties the history.
        for (String path : new String[]{ScanCodeHistory.historyFilePath, SearchHistory.historyFilePath}) {
            File f = new File(path);
            // Creates the parent folder so the app can write the file later; deleting a file that
            // is not there does nothing.
            f.getParentFile().mkdirs();
            f.delete();
        }
    }

    static Result scanned(String text) {
        // A QR result carrying only the text and format; the raw bytes and result points are null.
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** The history screen on the given tab, laid out. */
    static RecyclerView historyList(HistoryRecordActivity history, int tab, int listId) {
        ((ViewPager) history.findViewById(R.id.vp_history)).setCurrentItem(tab);
        // Runs the pager change and the fragment work it posts before the layout below.
        shadowOf(Looper.getMainLooper()).idle();
        View root = history.getWindow().getDecorView();
        // A fixed 480 by 800 measure and layout give the RecyclerView a size, so it binds rows.
        // The first test's row-height check is measured against this 800-pixel height.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return (RecyclerView) history.findViewById(listId);
    }

    /** The row at position, scrolled to. */
    static SwipeItemDecoration row(RecyclerView list, int position) {
        // scrollToPosition only asks for the scroll; the measure and layout that follow carry it
        // out, so the holder for that position is bound.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition finds only bound rows, which is why the list is laid
        // out again first.
        return SwipeItemDecoration.fromHolder(list.findViewHolderForAdapterPosition(position));
    }

    static String text(SwipeItemDecoration row, int id) {
        // Reads the text of the view with that id inside the row's item view.
        return ((TextView) row.getHolder().itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void aScannedUrlOpensInTheBrowserAndIsListedInTheScanHistory() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        String url = "https://127.0.0.1:18080/item/200102.html";
        // Handing the decoded result in directly skips the camera; a plain URL must start
        // BrowserActivity with it as the "url" extra.
        scanner.handleResult(scanned(url));
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));

        ((NavigatorBar) scanner.findViewById(R.id.navigatorBar)).backButton.performClick();
        // The back button of the navigator bar finishes the scanner.
        assertTrue(scanner.isFinishing());

        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        // Tab 0 is the scan history, and the URL just scanned is its only entry.
        RecyclerView list = historyList(history, 0, R.id.rv_scan_code);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(url, text(row(list, 0), R.id.tv_find_title));
        // The row must stay under a quarter of the 800-pixel list height, that is under 200
        // pixels.
        assertTrue(row(list, 0).getHolder().itemView.getHeight() < list.getHeight() / 4);

        // an https link is a page, not a keyword
        row(list, 0).frontView.performClick();
        // Tapping the row's front view opens the link in B5TBrowserActivity under
        // B5TFragment.PAGE_KEY, not as a search.
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(B5TBrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(url, open.getStringExtra(B5TFragment.PAGE_KEY));
    }

    @Test
    public void anEncryptedCodeThatDoesNotDecryptShowsTheFailureMessage() {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // A URL with a "dest" parameter the app cannot decrypt must start no activity and show the
        // failure toast.
        scanner.handleResult(scanned(HOST + "/qr?dest=q1w2e3r4t5y6u7i8"));
        assertNull(shadowOf(scanner).getNextStartedActivity());
        assertEquals("扫描异常,请重新扫描或者联系客服.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchHistoryListsPastSearchesOpensThemAndClears() {
        // Terms are saved in this order, and the list shows the newest first, so row 0 holds the
        // second term saved.
        for (String term : new String[]{"连衣裙", "手机"}) {
            SearchKeywords keyword = new SearchKeywords();
            keyword.term = term;
            new SearchHistory().saveItem(keyword);
        }
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        // Tab 1 is the search history.
        RecyclerView list = historyList(history, 1, R.id.rv_search_record);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("手机", text(row(list, 0), R.id.tv_search_title));

        // Row 1 holds the first term saved; tapping it opens the goods list with that term as
        // "title".
        row(list, 1).frontView.performClick();
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(GoodsSearchListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("连衣裙", open.getStringExtra("title"));

        // The navigator bar's left button is the clear action on this tab; its label is checked
        // before the click.
        Button clear = (Button) history.findViewById(R.id.leftButton);
        assertEquals("清除", clear.getText().toString());
        clear.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming the dialog must empty both the list on screen and the file.
        confirm.findViewById(R.id.positiveButton).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        // Reading the file back confirms the clear was saved, not just shown.
        assertTrue(new SearchHistory().loadAll(null).isEmpty());
    }

    @Test
    public void removingAnEntryRemovesThatEntryAndKeepsTheOrder() {
        // Three codes are saved in order, each used as both URL and label.
        for (String code : new String[]{"6901234567890", "6901234567891", "6901234567892"}) {
            StoreModule module = new StoreModule();
            module.Url = code;
            module.label = code;
            ScanCodeHistory.getInstance().saveModule(module);
        }
        HistoryRecordActivity history = Robolectric.buildActivity(HistoryRecordActivity.class).setup().get();
        RecyclerView list = historyList(history, 0, R.id.rv_scan_code);
        // With the newest first, the rows read ...892, ...891, ...890. Deleting row 1 removes
        // ...891 and leaves ...892, ...890.
        row(list, 1).getHolder().itemView.findViewById(R.id.delete).performClick();
        // The row is fetched again because positions shifted; row 1 is now ...890, so ...892 is
        // left, as the asserts expect.
        row(list, 1).getHolder().itemView.findViewById(R.id.delete).performClick();

        // Reads the file back, so the asserts check what was saved and not just the screen.
        List<StoreModule> left = ScanCodeHistory.getInstance().loadAll(null);
        assertEquals(1, left.size());
        assertEquals("6901234567892", left.get(0).Url);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
