/*
 * A product detail screen that loads one product, identified by the "url" argument, and drives its
 * banner, info section, SKU dialog and buy/cart buttons. doInitViews finds and wires the views,
 * and bindData relies on them: it consumes a cached KoreaDetailHolder from DataCenter and starts a
 * ProductDetailLoader. onDataChanged, the DataCenter callback, fills the banner, info fragment and
 * dialog from that holder, while initSkuData2 parses raw SKU JSON and decides whether the buttons
 * show a sellable or sold-out state. EventBus events update the cart badge, open the SKU dialog or
 * refresh the banner. onCreate registers both listeners and onDestroy unregisters them.
 */
package com.alsavo.fragments.koreadetail;

import android.app.DialogFragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.b5m.core.data.DataCenter;
import com.b5m.core.data.DataListener;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.AppInfo;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.detail.KoreaDetailView;
import com.alsavo.R;
import com.alsavo.task.AddCartTask;
import com.alsavo.task.CartCountLoader;
import com.alsavo.task.ProductDetailLoader;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.KoreaDetailActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.adapter.KoreaBannerAdapter;
import com.alsavo.dialog.KoreaSKUDialog;
import com.alsavo.events.CartCountEvent;
import com.alsavo.events.RefreshBannerEvent;
import com.alsavo.events.ShowSkuDialogEvent;
import com.alsavo.popup.MoreMenuPopup;
import com.alsavo.modem.ContentItem;
import com.alsavo.modem.KoreaDetailItem;
import com.alsavo.modem.SkuEntity;
import com.alsavo.modem.SkuItem;
import com.alsavo.modem.SkuItemEntity;
import com.alsavo.network.UrlBuilder;
import com.alsavo.statistics.KoreaDetailHolder;
import com.alsavo.statistics.tracking.EventTracker;
import com.alsavo.statistics.tracking.EventType;
import com.alsavo.util.Logger;
import com.alsavo.util.ToastUtils;
import com.alsavo.util.view.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class KoreaDetailFragment extends BaseFragment implements View.OnClickListener,
        DataListener {

    /**
     * Hosts the banner head, the info fragment and the URL fragment; it is set to null in
     * onDestroy.
     */
    KoreaDetailView detailView;

    /**
     * Taken from DataCenter under the url key in bindData, then read by onDataChanged, addToCart,
     * getSkuEntity2 and initSkuData2.
     */
    KoreaDetailHolder detailHolder;

    /**
     * Reused when the fragment manager still holds a dialog tagged "skuDialog" plus url, so the
     * same tag must be used wherever it is shown.
     */
    KoreaSKUDialog skuDialog;

    DetailInfoFragment detailInfoFragment;

    DetailUrlFragment urlFragment;

    RelativeLayout titleBar;

    private ImageView backView;

    private ImageView moreView;

    private LoadingAnimation loadingAnimation;

    private Button buyNowButton;

    private Button cartButton;

    MoreMenuPopup moreMenu;

    private TextView cartNumLabel;

    private ImageView cartImage;

    private KoreaBannerAdapter bannerAdapter;

    /**
     * Stays null until initSkuData2 parses the response, which is why addToCart checks it before
     * taking the single-SKU shortcut.
     */
    private SkuItem skuItem;

    /**
     * Last count received through CartCountEvent, passed to the SKU dialog as its "count"
     * argument.
     */
    int cartCount;

    private String url;

    /**
     * Becomes true only after initSkuData2 finishes without an exception; onDataChanged then
     * leaves the button state alone so a sold-out state is not reset.
     */
    boolean skuDataLoaded = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_korea_detail;
    }

    /**
     * init Views.
     */
    @Override
    public void doInitViews(View contentView) {

        cartNumLabel = (TextView) contentView.findViewById(R.id.tv_cart_num_label);

        // The url must be read before obtainSkuDialog, because that method builds the lookup tag
        // from it.
        url = getArguments().getString("url");
        skuDialog = (KoreaSKUDialog) obtainSkuDialog();

        detailView = (KoreaDetailView) contentView.findViewById(R.id.detailView);
        buyNowButton = (Button) contentView.findViewById(R.id.detail_buy_now);
        cartButton = (Button) contentView.findViewById(R.id.detail_cart);
        cartImage = (ImageView) contentView.findViewById(R.id.detail_cart_img);
        titleBar = (RelativeLayout) contentView.findViewById(R.id.detail_titlebar);
        backView = (ImageView) contentView.findViewById(R.id.detail_back);
        moreView = (ImageView) contentView.findViewById(R.id.detail_more);
        loadingAnimation = (LoadingAnimation) contentView.findViewById(R.id
                .WebViewProgress);

        backView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        cartImage.setOnClickListener(this);

        bannerAdapter = new KoreaBannerAdapter(getActivity());
        detailView.setHeadAdapter(bannerAdapter);

        urlFragment = new DetailUrlFragment();
        detailView.setUrlFragment(urlFragment);

        detailView.getWrapperView().setOnTransListener(new WrapperTransListener(this));
        detailView.setOnTranslateListener(new DetailTranslateListener(this));
        detailView.setBannerOnClickListener(new BannerClickListener(this));

        // Called after the adapter, URL fragment and listeners are attached, so the layout starts
        // with all of them in place.
        detailView.initLayout();
        initMoreMenu();

    }

    /**
     * When the arguments carry a non-empty "action", that action is launched through
     * ActivityLauncher before the host activity finishes; otherwise the activity just finishes.
     */
    private void goBack() {
        Bundle args = getArguments();
        if (args != null) {
            String action = args.getString("action");
            Log.d("[KoreaDetailFragment]", "goBack() : action = " + action);
            if (!TextUtils.isEmpty(action)) {
                ActivityLauncher.launchAction(getActivity(), action, null);
            }
        }
        getActivity().finish();
    }

    @Override
    public void onDataChanged() {
        // Runs when DataCenter reports new data: it stops the loading animation and pushes the
        // holder's item into the info fragment and the SKU dialog.
        detailView.setCanMoveToBottom(true);
        loadingAnimation.cancel();
        loadingAnimation.setVisibility(View.GONE);

        KoreaDetailItem item = detailHolder.getDetailItem();

        detailInfoFragment.setDetailItem(item);
        skuDialog.setDetailItem(item);

        // A positive limit count hides the cart button, leaving buy-now as the only purchase path.
        if (detailHolder.getDetailItem().getData().getLimit_count() > 0) {
            cartButton.setVisibility(View.GONE);
        }

        // Only send_type 1 turns on the banner's send tag.
        bannerAdapter.setShowSendTag(item.getData().getSend_type()==1);
        bannerAdapter.setBanners(item.getBanner_obj().getBanners());
        detailView.notifyDataLoaded();

        // Button state is set here only while SKU data is missing; show_type 2 hides the cart
        // button and keeps buy-now clickable.
        if (!skuDataLoaded) {
            if (item.getData().getShow_type() == 2) {
                cartButton.setVisibility(View.GONE);
                buyNowButton.setClickable(true);
            } else {
                cartButton.setVisibility(View.VISIBLE);
                buyNowButton.setClickable(true);
                cartButton.setClickable(true);
            }
        }
    }

    @Override
    public void bindData() {
        super.bindData();
        Bundle args = getArguments();
        // The url is re-read from the arguments, so it matches the key used for DataCenter and the
        // loader below.
        url = args.getString("url");
        Logger.d("doBindData() : url = " + url + ", sourceString = " + getSourceString2(url));

        // An empty or absent tid query parameter skips the reveal tracking event.
        String tid = Uri.parse(url).getQueryParameter("tid");
        if (!TextUtils.isEmpty(tid)) {
            EventTracker.track(EventType.EVENT_REVEAL, "公共", "商品详情页", "", tid, KoreaDetailActivity.sourceDr);
        }

        detailInfoFragment = new DetailInfoFragment();
        Bundle infoFragmentArgs = new Bundle();
        infoFragmentArgs.putString("url", url);
        detailInfoFragment.setArguments(infoFragmentArgs);
        detailView.setInfoFragment(detailInfoFragment);

        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.start();

        // The cached holder is removed right after it is read, so each cache entry serves one
        // screen.
        detailHolder = (KoreaDetailHolder) DataCenter.getInstance().getData(url);
        DataCenter.getInstance().removeData(url);

        ProductDetailLoader productDetailLoader = new ProductDetailLoader(url);
        productDetailLoader.setCallback(new DetailLoadListener(this));
        productDetailLoader.start();

    }

    /**
     * Cuts the hmsr, hmmd and hmci values out of the url and joins them as hmsr_hmmd__hmci. For
     * example, "...?hmsr=a&hmmd=b&hmci=c" gives "a" (up to "&hmmd="), "b" (up to "&hmci="), then
     * "c" to the end, so the result is "a_b__c". Any invalid substring bound is caught and logged,
     * and "" is returned.
     */
    private String getSourceString2(String url) {
        String sourceStr = "";
        Logger.d("getSourceString() : url = " + url);
        try {
            String sourceUrl = url;
            sourceStr = sourceUrl.substring(sourceUrl.indexOf("hmsr=") + 5, sourceUrl
                    .indexOf("&hmmd=")) + "_" + sourceUrl.substring(sourceUrl.indexOf("hmmd=") +
                    5, sourceUrl
                    .indexOf("&hmci=")) + "__" + sourceUrl.substring(sourceUrl.indexOf("hmci=") +
                    5, sourceUrl.length());

        } catch (Exception ex) {
            Logger.d("getSourceString() : e = " + ex);
        }

        return sourceStr;
    }

    /**
     * Reuses a dialog already registered under the url tag, or creates one; in both cases it
     * attaches a fresh SkuDialogListener bound to this fragment.
     */
    private DialogFragment obtainSkuDialog() {
        KoreaSKUDialog dialog = (KoreaSKUDialog)
                getFragmentManager().findFragmentByTag("skuDialog" + url);
        if (dialog == null) {
            dialog = new KoreaSKUDialog();
        }
        dialog.setSkuListener(new SkuDialogListener(this));
        return dialog;
    }

    /**
     * detail more button in title bar.
     */
    public void initMoreMenu() {
        moreMenu = new MoreMenuPopup(getActivity());
        moreMenu.initView();
        moreView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back and more are handled first; every other id goes to the nested switch.
        switch (v.getId()) {
            case R.id.detail_back:
                goBack();
                break;

            case R.id.detail_more:
                // The more button toggles the popup, showing it below the button when canShow
                // allows and dismissing it otherwise.
                if (moreMenu.canShow()) {
                    moreMenu.showAsDropDown(v, 0, 0);
                } else {
                    moreMenu.dismiss();
                }
                break;

            default:
                switch(v.getId()) {
                    case R.id.detail_buy_now:
                        // Without a login token the user is prompted and sent to LoginActivity,
                        // and no dialog opens.
                        if (TextUtils.isEmpty(AppInfo.getInstance().getLoginToken())) {
                            ToastUtils.showToast("请先登录");
                            ActivityLauncher.launch(getActivity(), LoginActivity.class);
                            return;
                        } else {
                            B5MDataTracker.trackEvent(getActivity(), "C_M商品详情", "立即购买");
                            showDialog();
                        }

                        break;

                    case R.id.detail_cart_img:
                        B5MDataTracker.trackEvent(getActivity(), "C_M商品详情", "去购物车");
                        EventTracker.track(EventType.EVENT_CLICK, "公共", "商品详情页", "购物模块", "我的购物车", KoreaDetailActivity.sourceDr);
                        Bundle bundle = new Bundle();
                        // Opens ActionActivity with a built cart URL passed in the "url" extra.
                        bundle.putString("url", UrlBuilder.buildUrl("", "http://cart.shop.example"));
                        ActivityLauncher.launchWithExtras(getActivity(), ActionActivity.class, bundle);
                        break;

                    case R.id.detail_cart:
                        B5MDataTracker.trackEvent(getActivity(), "C_M商品详情", "加入购物车");
                        EventTracker.track(EventType.EVENT_CLICK, "公共", "商品详情页", "购物模块", "加入购物车", KoreaDetailActivity.sourceDr);
                        addToCart();
                        break;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, because EventBus rejects a duplicate registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DataCenter.getInstance().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Views and data are cleared and both listeners removed, so no later event or DataCenter
        // callback reaches this fragment.
        super.onDestroy();
        detailView = null;
        skuItem = null;
        detailHolder = null;
        EventBus.getDefault().unregister(this);
        DataCenter.getInstance().removeListener(this);
    }

    public void onEvent(CartCountEvent event) {
        cartCount = event.getCount();
        // A count of zero or less passes null, which clears the badge; for example, 3 shows "3"
        // and 0 shows nothing.
        String string = cartCount <= 0 ? null : String.valueOf(cartCount);
        ViewUtils.setBadgeText(cartNumLabel, string);
    }

    public void onEvent(ShowSkuDialogEvent event) {
        showDialog();
    }

    public void onEvent(RefreshBannerEvent event) {
        detailView.refreshBanner();
    }

    /**
     * Started from onResume, so the badge is refreshed each time the screen returns to the
     * foreground.
     */
    void fetchCartCount() {
        CartCountLoader cartCountLoader = new CartCountLoader();
        cartCountLoader.setCallback(new CartCountCallback(this));
        cartCountLoader.start();
    }

    private void addToCart() {

        // A product with exactly one SKU is added directly, with no dialog, as long as its stock
        // is above zero.
        if (skuItem != null && detailHolder != null) {
            // 当只有一个选项的时候
            if (skuItem.getSku().size() == 1) {
                Iterator<String> iterator = skuItem.getSku().keySet().iterator();
                String sku = null;
                if (iterator.hasNext()) {
                    sku = iterator.next();
                    if (skuItem.getSku().get(sku).getStore() <= 0) {
                        ToastUtils.showToast("库存为0");
                        return;
                    }

                    // The task receives the detail item, the entity built for that SKU and the
                    // parsed source string.
                    AddCartTask addCartTask = new AddCartTask(detailHolder.getDetailItem(), getSkuEntity2(sku),
                            getSourceString2(url));
                    addCartTask.setCallback(new AddCartCallback(this));
                    addCartTask.start();
                    return;
                }

            }
        }

        // 当不止一个选项的时候
        if (skuDialog.isDataReady()) {
            // With no single-SKU shortcut, the selection dialog opens only once its data is ready,
            // carrying the current cart count.
            Bundle args = new Bundle();
            args.putInt("count", cartCount);
            skuDialog.setArguments(args);
            skuDialog.show(getFragmentManager(), "skuDialog" + url);
        }
    }

    /**
     * Builds the cart entry for one SKU key and returns null when the key is empty, the detail
     * item is missing or the key is not in the SKU map. The quantity starts at 1 and is raised to
     * a positive minNumber, so minNumber 3 gives 3 and minNumber 0 gives 1.
     */
    private SkuEntity getSkuEntity2(String sku) {
        SkuEntity skuEntity = null;
        Log.d("[KoreaDetailFragment]", "getSkuEntity() : sku = " + sku);

        if (!TextUtils.isEmpty(sku) && detailHolder.getDetailItem() != null && skuItem.getSku().containsKey
                (sku)) {
            SkuItemEntity skuItemEntity = skuItem.getSku().get(sku);
            int count = 1;
            int minNumber = detailHolder.getDetailItem().getData().getMinNumber();
            if (minNumber > 0) {
                count = minNumber;
            }

            skuEntity = new SkuEntity(skuItemEntity.getPrice(), sku, count, skuItemEntity
                    .getSku_id());
        }
        return skuEntity;
    }

    private void showDialog() {
        // The isAdded check stops a second show of a dialog that is already attached, for example
        // when a ShowSkuDialogEvent arrives while it is open.
        if (!skuDialog.isAdded()) {
            Bundle args = new Bundle();
            args.putInt("count", cartCount);
            args.putString("source_string", getSourceString2(url));
            skuDialog.setArguments(args);
            skuDialog.show(getFragmentManager(), "skuDialog" + url);
        }
    }

    /**
     * Parses the SKU block of the raw response into skuItem, hands it to the dialog and binds the
     * comment content. It then sums the stock of every SKU to choose between a sellable and a
     * sold-out button state. Any parse failure, such as a missing "minipicture" array, which
     * getJSONArray rejects, lands in the catch and leaves skuDataLoaded false.
     */
    void initSkuData2(com.android.volley.a.ResponseEntry entry) {
        int stroeOfGoods = 0;

        buyNowButton.setTextColor(getResources().getColor(R.color.white));
        cartButton.setTextColor(getResources().getColor(R.color.white));

        try {
            Log.d("[KoreaDetailFragment]", "initSkuData() : entry.result = " + entry.rawJson);
            JSONObject root = new JSONObject(entry.rawJson);
            JSONObject skuObj = root.optJSONObject("sku_obj");
            skuItem = JSON.parseObject(skuObj.toString(), SkuItem.class);
            skuItem.setSkuProp(skuObj.optJSONObject("skuProps"));
            skuItem.setSku(skuObj.optJSONObject("sku"));
            skuItem.setSkuImgArray(skuObj.getJSONArray("minipicture"));
            showSingleSkuInfo();

            // A missing limit_count_obj reads as 0.
            int limitCount = root.optInt("limit_count_obj");
            skuItem.setLimitCount(limitCount);
            skuDialog.setSkuItem(skuItem);

            // When content_obj is absent, null is bound so the info fragment still gets a comment
            // result.
            if (root.optJSONObject("content_obj") != null) {
                ContentItem commentItem = JSON.parseObject(root.optJSONObject("content_obj").toString
                        (), ContentItem.class);
                detailInfoFragment.bindComment(commentItem);
            } else {
                detailInfoFragment.bindComment((ContentItem) null);
            }

            for (Map.Entry<String, SkuItemEntity> itemEntry : skuItem.getSku().entrySet()) {
                stroeOfGoods += itemEntry.getValue().getStore();
            }

            // Stock below the product's minimum order also counts as unsellable; for example,
            // stocks 2 and 0 sum to 2, and with minNumber 3 the product is shown as sold out.
            boolean isLowStroe = detailHolder.getDetailItem() != null &&
                    stroeOfGoods < detailHolder.getDetailItem().getData().getMinNumber();

            KoreaDetailItem item = detailHolder.getDetailItem();
            if (stroeOfGoods > 0 && !isLowStroe) {
                // A missing item or data is treated like a normal product, so the cart button is
                // shown.
                if (item == null || item.getData() == null ||
                        item.getData().getShow_type() != 2) {
                    cartButton.setVisibility(View.VISIBLE);
                    buyNowButton.setClickable(true);
                    cartButton.setClickable(true);
                } else {
                    cartButton.setVisibility(View.GONE);
                    buyNowButton.setClickable(true);
                }
            } else {
                // Sold-out state: greyed backgrounds, sold-out text, a hidden cart button and
                // neither button clickable.
                buyNowButton.setBackgroundResource(R.color.buy_now_unclick);
                buyNowButton.setText("已售罄");
                cartButton.setBackgroundResource(R.color.add_cart_unclick);
                cartButton.setVisibility(View.GONE);
                buyNowButton.setClickable(false);
                cartButton.setClickable(false);
            }

            skuDataLoaded = true;
        } catch (Exception e) {
            e.printStackTrace();
            detailInfoFragment.bindComment((ContentItem) null);
        }
    }

    /**
     * Only a product with exactly one SKU key has that key shown as its attribute in the info
     * fragment.
     */
    private void showSingleSkuInfo() {
        if (skuItem.getSku().size() == 1) {
            Iterator<String> iterator = skuItem.getSku().keySet().iterator();
            String sku = null;
            if (iterator.hasNext()) {
                sku = iterator.next();
                detailInfoFragment.showSkuAttr(sku);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchCartCount();
    }

}
