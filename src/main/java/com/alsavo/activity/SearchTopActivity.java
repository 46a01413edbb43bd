/*
 * Runs the search entry screen: it shows saved keyword history, sends autofill requests, and turns
 * a chosen keyword into either a browser page or a server lookup. doInitViews calls initViews to
 * bind views and listeners, then afterInitViews calls initData to load history and configure the
 * autofill request, so views always exist before any data touches them. search() is the shared
 * entry for typed, history and hot-word keywords. It saves the keyword to keywordStore, then
 * either opens a URL found in the keyword or calls requestSearchDisplay, whose callback gets the
 * text and SearchSource. The open* methods are public launchers for the result screens. The
 * history chips, the suggestion list adapter and the history store are shared by these paths.
 */
package com.alsavo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.a.RequestBuilder;
import com.android.volley.a.RequestQueueHolder;
import com.b5m.core.activity.CoreFragmentActivity;
import com.b5m.core.bridge.ClipboardParser;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.CacheUtils;
import com.b5m.core.commons.UrlUtils;
import com.b5m.message.util.Logger;
import com.alsavo.R;
import com.alsavo.adapter.HistoryAdapter;
import com.alsavo.callbacks.HistoryStore;
import com.alsavo.callbacks.SearchHistory;
import com.alsavo.fragments.B5TFragment;
import com.alsavo.modem.Search;
import com.alsavo.modem.SearchKeywords;
import com.alsavo.modem.SpuItem;
import com.alsavo.search.activity.AllResultActivity;
import com.alsavo.search.activity.OnePlatformResultActivity;
import com.alsavo.stats.event.EventLogger;
import com.alsavo.stats.event.EventType;
import com.alsavo.views.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchTopActivity extends CoreFragmentActivity {
    AutoCompleteTextView searchBarEdit;
    HistoryAdapter historyAdapter;
    private FlowLayout hotWordFlow;
    private FlowLayout historyFlow;
    ImageView searchRightButton;
    RelativeLayout hotKeywordLayout;
    ScrollView hotSearchContainer;

    RequestBuilder autoFillRequest;


    private RequestBuilder bsmSearchRequest;

    private ListView suggestionList;
    private RelativeLayout listLayout;
    private RelativeLayout historyLayout;
    private RelativeLayout hotKeywordItemLayout;

    private RelativeLayout historyContainer;

    private TextView cancelButton;

    private RelativeLayout clearHistoryLayout;

    private int currentPage;

    boolean initialized = true;

    /**
     * Records where a keyword came from; openGoodsList forwards the tag string as the "type"
     * extra, e.g. HOTWORD sends "hotword".
     */
    enum SearchSource {
        HISTORY("history"), INPUT("keywords"), HOTWORD("hotword");

        String type;

        SearchSource(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

    }

    private TextWatcher textWatcher = new SearchTopTextWatcher(this);

    private AdapterView.OnItemClickListener itemClickListener = new SuggestItemClickListener(this);

    HistoryStore<SearchKeywords> keywordStore;

    /**
     * 回车进入搜索
     */
    private View.OnKeyListener keyListener = new EnterKeyListener(this);

    /**
     * Callers must run initAutoFillRequest first, because autoFillRequest is used here without a
     * null check and would throw if unset.
     */
    final void requestAutoFill(String text) {
        if (autoFillRequest != null && autoFillRequest != null) {
            // Cancelling every request tagged "autoFillRequest" drops replies for older text, so
            // only suggestions for the newest input arrive.
            RequestQueueHolder.cancelAll("autoFillRequest");
        }
        // Whitespace-only text such as "  " trims to length 0 and sends nothing, but non-blank
        // text is sent untrimmed.
        if (text.trim().length() > 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("key", text);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            autoFillRequest.setRequestBody(object).setTag("autoFillRequest").start();
        }
    }

    /**
     * The keyword must be non-null because it is trimmed at once. A blank keyword is not saved to
     * history but is still sent through the URL check and the display request.
     */
    final void search(String keyword, SearchSource type) {
        if (!TextUtils.isEmpty(keyword.trim())) {
            SearchKeywords item = new SearchKeywords();
            item.term = keyword;
            keywordStore.saveItem(item);
        }
        // 先移除输入的文字改变的监听
        searchBarEdit.removeTextChangedListener(textWatcher);

        // If the keyword contains a URL, the browser activity gets that page, flagged as coming
        // from search, and no server lookup is made.
        String weburl = ClipboardParser.extractUrl(keyword);
        if (!TextUtils.isEmpty(weburl)) {
            Bundle bundle = new Bundle();
            bundle.putString(B5TFragment.PAGE_KEY, weburl);
            bundle.putBoolean(B5TFragment.FROM_SEARCH_KEY, true);
            ActivityLauncher.launch(this, B5TBrowserActivity.class, bundle);
        } else {
            requestSearchDisplay(keyword, type);
        }

    }

    /**
     * Inflates one clickable chip per keyword into historyFlow, each bound to its own item, then
     * attaches historyFlow to historyContainer. An empty list adds nothing and leaves the
     * container untouched.
     */
    private void showHistory(ArrayList<SearchKeywords> list) {
        int count = list.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                SearchKeywords item = list.get(i);
                LinearLayout item_history = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.b5m_search_history_item, null);
                // 显示历史记录
                TextView tv_eval_item = (TextView) item_history.findViewById(R.id.tv_eval_item);
                tv_eval_item.setText(item.term);
                item_history.setOnClickListener(new HistoryItemClickListener(this, item));
                historyFlow.addView(item_history);
            }
            historyContainer.addView(historyFlow);
        }

    }

    /**
     * The history panel and the suggestion list are mutually exclusive; passing true shows history
     * and hides the list.
     */
    final void switchHistoryVisibility(boolean showHistory) {
        listLayout.setVisibility(showHistory ? View.GONE : View.VISIBLE);
        historyLayout.setVisibility(showHistory ? View.VISIBLE : View.GONE);
    }

    /**
     * 填入传入的默认搜索词
     */
    private void fillSearchKeyword() {
        Intent intent = getIntent();
        String value = intent.getStringExtra("search_key");
        if (!TextUtils.isEmpty(value)) {
            searchBarEdit.setText(value);
            // Places the cursor after the prefilled text, e.g. after the fifth character for a
            // five-character keyword.
            searchBarEdit.setSelection(value.length());
        }
    }

    /**
     * Builds the reusable autofill request once, with a cache time of 36000 and cache refresh on;
     * requestAutoFill only adds the body and tag for each call.
     */
    private void initAutoFillRequest() {
        autoFillRequest = new RequestBuilder(new SearchKeywordsCallback(this));
        autoFillRequest.setRequestUrl(UrlUtils.addApiBaseUrl("api/autofill"))
                .setCacheTime(36000L)
                .setRefreshCacheNeeded(true);
    }

    private void loadHistory() {
        // refreshHistory runs first so an empty store clears the adapter and shows the list layout
        // before any chips are considered.
        refreshHistory();
        List<SearchKeywords> list = keywordStore.loadAll(null);
        if (list.size() > 0) {
            showHistory((ArrayList<SearchKeywords>) list);
            switchHistoryVisibility(true);
        }
        searchBarEdit.requestFocus();
        // Focus is requested at once, but the keyboard runnable is posted to run 200 ms later
        // rather than immediately.
        searchBarEdit.postDelayed(new ShowKeyboardRunnable(this), 200);
    }

    final void updateCancelButton() {
        if (searchBarEdit.getText().toString().length() > 0) {
            cancelButton.setText("");
        } else {
            cancelButton.setText("");
        }
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Bundle.getInt returns 0 when the key is absent; currentPage also stays 0 when there
            // are no extras. The value is passed on unchanged by openGoodsList.
            currentPage = bundle.getInt("Currentpage");
        }

        keywordStore = new SearchHistory();
        loadHistory();
        initAutoFillRequest();
        // Runs after initAutoFillRequest; setText here fires the TextWatcher added in initViews
        // while the autofill request is already configured.
        fillSearchKeyword();
    }

    private void initViews() {
        searchBarEdit = (AutoCompleteTextView) findViewById(R.id.search_bar_edit);
        hotSearchContainer = (ScrollView) findViewById(R.id.hot_search_container);
        listLayout = (RelativeLayout) findViewById(R.id.rl_listview);
        hotKeywordLayout = (RelativeLayout) findViewById(R.id.rl_hot_keword);
        historyLayout = (RelativeLayout) findViewById(R.id.rl_history);
        searchRightButton = (ImageView) findViewById(R.id.search_right_btn);
        hotKeywordItemLayout = (RelativeLayout) findViewById(R.id.rl_item_hot_keword);
        // Both flow layouts are inflated with no parent, so they stay detached until code adds
        // them; showHistory attaches historyFlow.
        hotWordFlow = (FlowLayout) getLayoutInflater().inflate(R.layout.flowlayout, null);
        historyContainer = (RelativeLayout) findViewById(R.id.rl_item_history);
        historyFlow = (FlowLayout) getLayoutInflater().inflate(R.layout.flowlayout, null);

        // 设置搜索键的监听器
        searchBarEdit.setOnKeyListener(keyListener);
        // 设置输入框的监听器
        searchBarEdit.addTextChangedListener(textWatcher);
        searchBarEdit.setFocusable(true);
        searchBarEdit.setFocusableInTouchMode(true);
        // 设置清除编辑框内容的监听器
        searchRightButton.setOnClickListener(new ClearTextClickListener(this));

        suggestionList = (ListView) findViewById(R.id.listView);
        historyAdapter = new HistoryAdapter(this);
        clearHistoryLayout = (RelativeLayout) findViewById(R.id.rl_clear_history);
        clearHistoryLayout.setOnClickListener(new ClearHistoryClickListener(this));
        suggestionList.setFooterDividersEnabled(false);
        suggestionList.setAdapter(historyAdapter);
        suggestionList.setOnItemClickListener(itemClickListener);
        cancelButton = (TextView) findViewById(R.id.search_btn_cancel);
        cancelButton.setOnClickListener(new SearchClickListener(this));
        searchBarEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    public void openAllResult(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        Intent intent = new Intent();
        // With CLEAR_TOP, an AllResultActivity already in the task is brought forward and the
        // activities above it are removed instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, AllResultActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    public void requestSearchDisplay(String text, SearchSource type) {
        // A new builder is made on every call, and the callback keeps this text and source so the
        // reply can be routed to a result screen.
        bsmSearchRequest = new RequestBuilder(new SearchSuggestCallback(this, text, type));
        JSONObject object = new JSONObject();
        try {
            object.put("key", text);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bsmSearchRequest.setRequestUrl(UrlUtils.addApiBaseUrl("api/bsmsearch/?action=getDisplay"))
                .setRequestBody(object)
                .setCacheTime(36000L)
                .setRefreshCacheNeeded(true)
                .start();
    }

    public void openGoodsList(String text, SearchSource type) {
        Bundle bundle = new Bundle();
        // Without a cached Search object no "url" extra is added, but the title, type and page
        // extras are still sent.
        Search search = (Search) CacheUtils.readCache("search");
        if (search != null) {
            String url = search.url;
            // The keyword is concatenated directly onto the cached base URL before the common
            // parameters are appended. For example, a base ending in "q=" with keyword "phone"
            // yields "...q=phone" followed by the common parameters.
            bundle.putString("url", UrlUtils.appendCommonParamsTail(url + text));
            Logger.debug("[SearchTopActivity]", "toGoodsList() : url = " + UrlUtils.appendCommonParamsTail(url + text));
        }
        bundle.putInt("Currentpage", currentPage);
        bundle.putString("title", text);
        bundle.putString("type", type.getType());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, GoodsSearchListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        trackEvent("event_search", "" + text);
    }

    @Override
    public void doInitViews(View view) {
        EventLogger.sendEventLevels(EventType.EVENT_REVEAL,"","");
        initViews();
    }

    @Override
    public void afterInitViews() {
        // Depends on initViews having run in doInitViews, because history loading writes into the
        // views found there.
        initData();
    }

    /**
     * Only toggles panel visibility and clears the adapter when the store is empty; it never
     * rebuilds the history chips.
     */
    public void refreshHistory() {
        List<SearchKeywords> list = keywordStore.loadAll(null);
        if (list.size() > 0) {
            switchHistoryVisibility(true);
        } else {
            historyAdapter.getList().clear();
            historyAdapter.notifyDataSetChanged();
            switchHistoryVisibility(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Packs the id as pid and the keyword as Title into a SpuItem, which is passed to the
     * single-platform result screen as a parcelable extra.
     */
    public void openPlatformResult(String id, String keyword) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        SpuItem spuItem = new SpuItem();
        spuItem.pid = id;
        spuItem.Title = keyword;
        bundle.putParcelable("", spuItem);
        intent.putExtras(bundle);
        intent.setClass(this, OnePlatformResultActivity.class);
        startActivity(intent);
    }

}
