/*
 * A bottom sheet where the user picks one value per product property group, then buys now or adds
 * to the cart. Product and SKU data arrive through setDetailItem and setSkuItem, before or after
 * the view exists, and whichever of initViews or a setter first sees both set calls initData.
 * initData builds one TagItem per property group and fills selectedIndexes. Each tag click goes
 * through setSelection, which enables only tags that share an in-stock SKU with the chosen value,
 * then through updateCountLimits, which uses the key from getSelectedSku to set price, stock and
 * count bounds. The buttons start BuyNowTask or AddCartTask with that SKU, and CartCountEvent
 * keeps the cart badge current.
 */
package com.alsavo.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.AppInfo;
import com.b5m.core.fragments.BaseDialogFragment;
import com.b5m.core.fragments.BaseJSDialogFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.CountView;
import com.b5m.core.views.LoadingAnimation;
import com.b5m.core.views.TagItem;
import com.b5m.core.views.tagview.TagInfo;
import com.b5m.core.views.tagview.OnTagClickListener;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.KoreaDetailActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.events.CartCountEvent;
import com.alsavo.helper.DialogFactory;
import com.alsavo.helper.UrlBuilder;
import com.alsavo.modem.KoreaDetailItem;
import com.alsavo.modem.SkuEntity;
import com.alsavo.modem.SkuItem;
import com.alsavo.modem.SkuItem.SkuProps;
import com.alsavo.modem.SkuItemEntity;
import com.alsavo.statistics.tracker.Tracker;
import com.alsavo.statistics.tracker.TrackerEvent;
import com.alsavo.task.AddCartTask;
import com.alsavo.task.BuyNowTask;
import com.alsavo.util.Logger;
import com.alsavo.util.ToastUtils;
import com.alsavo.util.ui.ColorTextHelper;
import com.alsavo.util.ui.ViewUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KoreaSKUDialog extends BaseDialogFragment implements View.OnClickListener {

    private KoreaDetailItem detailItem;
    private SkuItem skuItem;
    private LoadingAnimation loadingAnimation;
    private CountView countView;
    private TextView titleText, priceText, limitText, storeText, cartNumText;
    private SimpleDraweeView userIconView;
    private ImageView closeImage, cartImage;
    private Button buyNowButton, cartButton;
    /**
     * Sum of stock over every SKU, recomputed in initData; used whenever no full SKU is chosen.
     */
    private int totalStore;
    LinearLayout tagLayout;
    /**
     * One entry per property group, in the same order as the TagItem children of tagLayout: the
     * chosen tag index, or -1 when that group has no choice.
     */
    int[] selectedIndexes;
    /**
     * Shared by buy-now and add-to-cart; shown just before either task starts.
     */
    ProgressDialog progressDialog;

    /**
     * Passed to both tasks; stays empty when the dialog has no arguments.
     */
    private String mSourceString = "";
    int count; // 购物车数量

    /**
     * Attached to every TagItem that initData creates.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this);

    /**
     * tag点击
     */
    private class TagClickListener implements OnTagClickListener {

        /**
         * Index of the property group this listener was made for, which is also that TagItem's
         * child index in tagLayout.
         */
        private int position;

        public TagClickListener(int position) {
            this.position = position;
        }

        /**
         * The position argument is the tag index within the group, distinct from the group index
         * held in the field.
         */
        @Override
        public void onTagClick2(TagInfo tagInfo, int position) {
            try {
                // The image list is indexed by the tag position within the group. Any failure here
                // is caught and only printed; the selection is applied before the image lookup.
                setSelection(this.position, position);
                updateCountLimits();
                Logger.d("onTagClick() : position = " + position + ", itemUrl = " + skuItem.getSkuImgArray().get(position).toString());
                ImageLoader.getInstance().display(userIconView, skuItem.getSkuImgArray().get(position).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initViews(View view) {
        // initViews can run again when the view is recreated, and EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new ProgressDialog();
        limitText = (TextView) view.findViewById(R.id.sku_limit);
        tagLayout = (LinearLayout) view.findViewById(R.id.tagLayout);
        titleText = (TextView) view.findViewById(R.id.sku_title);
        priceText = (TextView) view.findViewById(R.id.sku_price);
        buyNowButton = (Button) view.findViewById(R.id.detail_buy_now);
        cartButton = (Button) view.findViewById(R.id.detail_cart);
        countView = (CountView) view.findViewById(R.id.countView);
        storeText = (TextView) view.findViewById(R.id.sku_store);
        closeImage = (ImageView) view.findViewById(R.id.sku_close);
        cartImage = (ImageView) view.findViewById(R.id.detail_cart_img);
        cartNumText = (TextView) view.findViewById(R.id.tv_cart_num_label);
        loadingAnimation = (LoadingAnimation) view.findViewById(R.id.WebViewProgress);
        loadingAnimation.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        closeImage.setOnClickListener(this);
        buyNowButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        cartImage.setOnClickListener(this);
        userIconView = (SimpleDraweeView) view.findViewById(R.id.thrid_usericon_iv);

        // Arguments are optional: without them count stays 0 and the source string stays empty.
        // Routing the count through onEvent reuses its badge logic.
        Bundle bundle = getArguments();
        if (bundle != null) {
            count = bundle.getInt("count");
            mSourceString = bundle.getString("source_string");
            // 获得购物车数量
            onEvent(new CartCountEvent(count));
        }

        // The setters only call initData once the fragment is added, so this covers data that
        // arrived before the view was built.
        if (isDataReady()) {
            initData();
        }
        getDialog().getWindow().setGravity(getGravity());
    }

    /**
     * Calls initData at once only when both items are present and the fragment is added; otherwise
     * initViews does it later.
     */
    public void setDetailItem(KoreaDetailItem detailItem) {
        this.detailItem = detailItem;
        if (isDataReady() && isAdded())
            initData();
    }

    /**
     * Told when the dialog closes (see getSelectedSkuText).
     */
    public void setSkuListener(DismissListener listener) {
        setDismissListener(listener);
    }

    /**
     * Same readiness rule as setDetailItem.
     */
    public void setSkuItem(SkuItem skuItem) {
        this.skuItem = skuItem;
        if (isDataReady() && isAdded()) {
            initData();
        }
    }

    /**
     * Builds a dialog of the given type through DialogFactory and hands it the JSON as a string
     * under "args". Nothing shows when the factory returns null, and any exception is only
     * printed.
     */
    public void showAlert(JSONObject jsonObject, int type) {
        try {
            BaseJSDialogFragment dialog = DialogFactory.create(type);
            if (dialog != null) {
                Bundle bundle = new Bundle();
                bundle.putString("args", jsonObject.toString());
                dialog.setArguments(bundle);
                dialog.show(getFragmentManager(), "showalert1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty key, which getSelectedSku gives when a group has no choice or no SKU
     * matches, shows a type 1 alert and returns false.
     */
    private boolean validateSelection(String selectedSku) {
        boolean isValid = true;
        if (TextUtils.isEmpty(selectedSku)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", "请选择正确商品属性");
                jsonObject.put("positive", "确定");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showAlert(jsonObject, 1);
            isValid = false;
        }
        return isValid;
    }

    /**
     * Returns null unless the key is in the SKU map; otherwise pairs that SKU's price and id with
     * the current count from countView.
     */
    private SkuEntity buildSkuEntity(String selectedSku) {
        SkuEntity skuEntity = null;
        if (!TextUtils.isEmpty(selectedSku) && skuItem.getSku().containsKey(selectedSku)) {
            SkuItemEntity skuItemEntity = skuItem.getSku().get(selectedSku);
            skuEntity = new SkuEntity(skuItemEntity.getPrice(), selectedSku, countView.getCurCount(), skuItemEntity.getSku_id());
        }
        return skuEntity;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.mDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_sku;
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public boolean isDataReady() {
        return skuItem != null && detailItem != null;
    }

    /**
     * Joins the chosen value of each group with single spaces, so Red and L give "Red L". Returns
     * null if any group is unselected, and an empty string before initData has run.
     */
    public String getSelectedSkuText() {
        String key = "";
        if (selectedIndexes != null) {
            for (int j = 0; j < selectedIndexes.length; j++) {
                if (selectedIndexes[j] < 0)
                    return null;
                key += String.format("%s ", skuItem.getSkuProp().skuPropsEntities.get(j).skuProps.get(selectedIndexes[j]));
            }
            if (!TextUtils.isEmpty(key))
                key = key.substring(0, key.length() - 1);
            return key;
        } else
            return "";
    }

    /**
     * Finds the first SKU key that contains the chosen value of every group as an exact property;
     * choices Red and L match "c:Red;s:L" but not "c:Red;s:S". With a non-empty map an unselected
     * group makes it return null; it returns an empty string when no key matches, when the map is
     * empty, or before initData.
     */
    public String getSelectedSku() {
        String key = "";
        if (selectedIndexes != null) {
            for (Map.Entry<String, SkuItemEntity> entity : skuItem.getSku().entrySet()) {
                boolean isFind = false;
                for (int j = 0; j < selectedIndexes.length; j++) {
                    if (selectedIndexes[j] < 0) {
                        return null;
                    }
                    key = entity.getKey();
                    isFind = containsSkuProp(key, skuItem.getSkuProp().skuPropsEntities.get(j).skuProps.get(selectedIndexes[j]));
                    if (!isFind)
                        break;
                }
                if (isFind)
                    return entity.getKey();
            }
            return "";
        } else {
            return "";
        }
    }

    /**
     * The key is computed once before the switch and used by both purchase buttons.
     */
    @Override
    public void onClick(View view) {
        String selectedSku = getSelectedSku();
        switch (view.getId()) {
            case R.id.sku_close:
                dismiss();
                break;
            case R.id.detail_buy_now:
                // Only buy-now checks login here; without it the login screen opens and no task
                // starts.
                if (!AppInfo.getInstance().isLogin()){
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(getActivity(), LoginActivity.class);
                    return;
                }

                if (!validateSelection(selectedSku))
                    return;

                //购物流程-购买按钮
                Tracker.track(TrackerEvent.EVENT_CLICK, "公共", "商品详情页", "购物模块", "购买按钮", KoreaDetailActivity.sourceDr);
                // getSelectedSku only returns keys taken from the SKU map, so after validation
                // buildSkuEntity gives a non-null entity.
                BuyNowTask buyNowTask = new BuyNowTask(detailItem, buildSkuEntity(selectedSku), mSourceString);
                progressDialog.show(getFragmentManager(), "ProgressDialog");
                buyNowTask.setCallback(new BuyNowCallback(this, view));
                buyNowTask.start();
                // Makes the tapped button unclickable while the task runs; the callback is given
                // the same view.
                view.setClickable(false);
                break;
            case R.id.detail_cart:
                if (!validateSelection(selectedSku))
                    return;
                progressDialog.show(getFragmentManager(), "ProgressDialog");
                AddCartTask addCartTask = new AddCartTask(detailItem, buildSkuEntity(selectedSku),mSourceString);
                //详情页点击加入购物车
                addCartTask.setCallback(new AddCartCallback(this, view));
                addCartTask.start();
                view.setClickable(false);
                break;
            case R.id.detail_cart_img:
                // Opens the cart page in ActionActivity and closes this dialog.
                Bundle bundleCart = new Bundle();
                bundleCart.putString("url", UrlBuilder.build("", "http://cart.shop.example"));
                ActivityLauncher.launch(getActivity(), ActionActivity.class, bundleCart);
                dismiss();
                break;
        }
    }



    /**
     * Handles EventBus posts and the direct call from initViews; a count of zero or less clears
     * the badge instead of showing 0.
     */
    public void onEvent(CartCountEvent e) {
            int cartCount = e.getCount();
            count = cartCount;
            if (cartCount <= 0) {
                ViewUtils.setText(cartNumText, null);
            } else {
                ViewUtils.setText(cartNumText, String.valueOf(count));
            }
    }

    /**
     * 初始化页面
     */
    private void initData() {
        // Buttons start white; updateCountLimits may grey them when the minimum order exceeds a
        // SKU's stock.
        buyNowButton.setTextColor(getResources().getColor(R.color.white));
        cartButton.setTextColor(getResources().getColor(R.color.white));
        loadingAnimation.setVisibility(View.GONE);
        loadingAnimation.cancel();
        SkuProps props = skuItem.getSkuProp();
        // A group with exactly one value is preselected at index 0; every other group starts at
        // -1.
        selectedIndexes = new int[props.skuPropsEntities.size()];
        for (int i = 0; i < selectedIndexes.length; i++) {
            if (props.skuPropsEntities.get(i).skuProps.size() == 1)
                selectedIndexes[i] = 0;
            else
                selectedIndexes[i] = -1;
        }

        // Reset to zero so the sum covers only the current skuItem.
        totalStore = 0;
        for (Map.Entry<String, SkuItemEntity> entity : skuItem.getSku().entrySet()) {
            totalStore = totalStore + entity.getValue().getStore();
        }

        // i is the group index given to each TagClickListener and matches the order in which
        // TagItems are added to tagLayout.
        int i = 0;
        for (SkuProps.SkuPropsEntity entity : props.skuPropsEntities) {
            TagItem tagItem = new TagItem(getActivity());
            Logger.d("initData() : entity.Name = " + entity.Name);
            for (int j = 0; j < entity.skuProps.size(); j++) {
                Logger.d("initData() : entity.skuProps = " + entity.skuProps.get(j));
            }
            tagLayout.addView(tagItem);
            tagItem.setTagList(entity.skuProps);
            tagItem.setTitile(entity.Name);
            tagItem.setOnTagClickListener(new TagClickListener(i));
            tagItem.addGlobalLayoutListener(layoutListener);
            i++;
        }

        // A single-SKU product preselects the first value of the first group only.
        if (skuItem.getSku().size() == 1){
            if (skuItem.getSku().keySet().iterator().hasNext()){
              selectedIndexes[0] = 0;
            }
        }
        // Order matters: updateCountLimits replaces the product totals with a chosen SKU's values,
        // and showMinNumber runs last, so its minimum count and label win.
        updateStockState();
        updateCountLimits();
        showMinNumber();
        titleText.setText(detailItem.getData().getTitle());
        priceText.setText("¥ " + detailItem.getData().getSku_price());
        ImageLoader.getInstance().display(userIconView, detailItem.getData().getPicture());
    }

    /**
     * Applies only when the minimum order is above 1: a minimum of 3 sets the counter minimum to 3
     * and writes the starting quantity into limitText, replacing any purchase limit text set
     * earlier.
     */
    private void showMinNumber(){
        if (detailItem.getData().getMinNumber() > 1){
            countView.setMinCount(detailItem.getData().getMinNumber());
            SpannableStringBuilder builder = new SpannableStringBuilder("起售");
            builder.append(ColorTextHelper.colorize("" + detailItem.getData().getMinNumber(),getResources().getColor(R.color.detail_buy_now)));
            builder.append("件");
            limitText.setText(builder);
        }
    }

    /**
     * Sold out when total stock is zero or below the minimum order, e.g. stock 2 with minimum 3:
     * both buttons become unclickable and the cart button is hidden.
     */
    private void updateStockState() {
        storeText.setText("库存" + totalStore + "件");
        if (totalStore <= 0 || totalStore < detailItem.getData().getMinNumber()) {
            buyNowButton.setBackgroundResource(R.color.buy_now_unclick);
            buyNowButton.setText("已售罄");
            cartButton.setBackgroundResource(R.color.add_cart_unclick);
            cartButton.setVisibility(View.GONE);
            buyNowButton.setClickable(false);
            cartButton.setClickable(false);
        } else {
            cartButton.setVisibility(View.VISIBLE);
            buyNowButton.setClickable(true);
            cartButton.setClickable(true);
        }

        // A positive limit caps the counter and is written into limitText; zero or less means no
        // limit.
        if (skuItem.getLimitCount() > 0) {
            countView.setMaxCount(skuItem.getLimitCount());
            SpannableStringBuilder builder = new SpannableStringBuilder("限购");
            builder.append(ColorTextHelper.colorize(skuItem.getLimitCount() + "", getResources().getColor(R
                    .color.detail_buy_now)));
            builder.append("件");
            limitText.setText(builder);
        }

        // Runs after the stock check and so decides the cart button's final visibility: show type
        // 2 hides it, any other type shows it.
        if(detailItem.getData().getShow_type()==2){
            cartButton.setVisibility(View.GONE);
        }else{
            cartButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Sets price, stock text, count bounds and button state from the chosen SKU, or from the
     * product totals when no full SKU is chosen.
     */
    private void updateCountLimits() {
        String selectedLable = getSelectedSku();
        // A full SKU is chosen, so its own price and stock replace the product-wide values.
        if (!TextUtils.isEmpty(selectedLable) && skuItem.getSku().containsKey(selectedLable)) {
            SkuItemEntity itemEntity = skuItem.getSku().get(selectedLable);
            priceText.setText("¥ " + itemEntity.getPrice());
            storeText.setText("库存" + itemEntity.getStore() + "件");
            countView.setMaxCount(itemEntity.getStore());

            if (skuItem.getLimitCount() > 0) {
                // The limit caps the count, but never above the SKU's stock: a limit of 5 with
                // stock 2 allows 2.
                countView.setMaxCount(Math.min(skuItem.getLimitCount(), itemEntity.getStore()));
                countView.setMinCount(1);
            } else {
                // Minimum order above both 1 and this SKU's stock, e.g. minimum 3 with stock 2:
                // the count is pinned to 2 and both buttons are disabled and greyed.
                if (detailItem.getData().getMinNumber() > 1 && detailItem.getData().getMinNumber() > itemEntity.getStore()) {
                    buyNowButton.setClickable(false);
                    cartButton.setClickable(false);
                    countView.setMinCount(itemEntity.getStore());
                    countView.setCurCount(itemEntity.getStore());
                    countView.setMaxCount(itemEntity.getStore());
                    buyNowButton.setTextColor(getResources().getColor(R.color.unselect_text_color));
                    cartButton.setTextColor(getResources().getColor(R.color.unselect_text_color));
                } else if (detailItem.getData().getMinNumber() < 1) {
                    buyNowButton.setClickable(true);
                    cartButton.setClickable(true);
                    buyNowButton.setTextColor(getResources().getColor(R.color.white));
                    cartButton.setTextColor(getResources().getColor(R.color.white));
                    countView.setMinCount(1);
                    countView.setMaxCount(itemEntity.getStore());
                } else {
                    buyNowButton.setClickable(true);
                    cartButton.setClickable(true);
                    buyNowButton.setTextColor(getResources().getColor(R.color.white));
                    cartButton.setTextColor(getResources().getColor(R.color.white));
                    countView.setMaxCount(itemEntity.getStore());
                    countView.setMinCount(detailItem.getData().getMinNumber());
                    countView.setCurCount(detailItem.getData().getMinNumber());
                }
            }
        } else {
            // No full SKU chosen: a positive limit bounds the count; otherwise total stock does,
            // and the buttons work only while it is positive.
            if (skuItem.getLimitCount() > 0) {
                countView.setMaxCount(skuItem.getLimitCount());
                countView.setMinCount(1);
            } else {
                buyNowButton.setClickable(totalStore > 0);
                cartButton.setClickable(totalStore > 0);
                buyNowButton.setTextColor(getResources().getColor(R.color.white));
                cartButton.setTextColor(getResources().getColor(R.color.white));
                storeText.setText("库存" + totalStore + "件");
                countView.setMaxCount(totalStore);
                countView.setMinCount(detailItem.getData().getMinNumber());
                countView.setCurCount(detailItem.getData().getMinNumber());
            }
        }
    }

    /**
     * 根据用户选择的规格去遍历局部库存是否存在
     *
     * @param position 规格组的位置
     * @param i        选中的tag位置，-1表示取消选择
     */
    final void setSelection(final int position, int i) throws Exception {
        // A value of -1 clears this group's choice.
        if (i == -1) {
            selectedIndexes[position] = -1;
            // 重新开启所有处于disable的tag
            for (int z = 0; z < tagLayout.getChildCount(); z++) {
                if (position != z) {
                    TagItem tagItem = (TagItem) tagLayout.getChildAt(z);
                    for (int j = 0; j < tagItem.getTagCount(); j++) {
                        tagItem.getTagView(j).setClickable(true);
                        tagItem.getTagView(j).setEnabled(true);
                    }
                }
            }
        } else {
            // The chosen value string is what SKU keys are matched against. Example: colours Red
            // and Blue, sizes S and L, keys c:Red;s:S with stock 3 and c:Red;s:L with stock 0;
            // picking Red leaves only S enabled in the size group.
            String key = skuItem.getSkuProp().skuPropsEntities.get(position).skuProps.get(i);
            selectedIndexes[position] = i;
            Map<String, SkuItemEntity> skuMap = skuItem.getSku();
            // 首先暴力关闭所有相关的Tag
            for (int a = 0; a < tagLayout.getChildCount(); a++) {
                if (position != a) {
                    TagItem tagItem = (TagItem) tagLayout.getChildAt(a);
                    for (int j = 0; j < tagItem.getTagCount(); j++) {
                        tagItem.getTagView(j).setClickable(false);
                        tagItem.getTagView(j).setEnabled(false);
                    }
                }
            }
            // 打开符合条件的tag
            for (Map.Entry<String, SkuItemEntity> entity :
                    skuMap.entrySet()) {
                // Exact property match within the key. Only the value just chosen narrows the
                // other groups, and the group at position itself is never touched.
                if (containsSkuProp(entity.getKey(), key) && entity.getValue().getStore() > 0) {
                    highlightAvailableTags(entity.getKey());
                }
            }
        }
    }

    /**
     * 依据所有sku所有属性存在库存信息，来建立关联tag是否能点击
     */
    final void start() throws Exception {
        // Disables every tag, then enables each value that occurs in at least one SKU with stock
        // above zero, so values found only in out-of-stock SKUs stay disabled.
        Map<String, SkuItemEntity> skuMap = skuItem.getSku();
        // 首先暴力关闭所有相关的Tag
        for (int a = 0; a < tagLayout.getChildCount(); a++) {
            TagItem tagItem = (TagItem) tagLayout.getChildAt(a);
            for (int j = 0; j < tagItem.getTagCount(); j++) {
                tagItem.getTagView(j).setClickable(false);
                tagItem.getTagView(j).setEnabled(false);
            }
        }

        for (Map.Entry<String, SkuItemEntity> entity : skuMap.entrySet()) {
            if (entity.getValue().getStore() > 0) {
                highlightAvailableTags(entity.getKey());
            }
        }
    }

    /**
     * 高亮显示有库存的Tag
     */
    private void highlightAvailableTags(String key) {
        // For each group, enables the first tag whose value appears in key. Group y is taken as
        // child y of tagLayout, which holds because initData adds the TagItems in group order.
        View tag = null;
        int y = 0;
        for (SkuProps.SkuPropsEntity propsEntity :
                skuItem.getSkuProp().skuPropsEntities) {
            TagItem tagItem = (TagItem) tagLayout.getChildAt(y);
            for (int i = 0; i < propsEntity.skuProps.size(); i++) {
                if (containsSkuProp(key, propsEntity.skuProps.get(i))) {
                    tag = tagItem.getTagView(i);
                    tag.setClickable(true);
                    tag.setEnabled(true);
                    break;
                }
            }
            y++;
        }
    }

    /**
     * 判断SkuKey中是否含有指定的属性
     *
     * @param sku  规格
     * @param prop 属性
     */
    private boolean containsSkuProp(String sku, String prop) {
        // Splits the key on ';' into entries and each entry on ':', then requires an exact piece
        // match; the substring test only narrows which entries are split. Key c:Red;s:L matches
        // Red but not Re.
        boolean isContains = false;
        String skuSplits[] = sku.split(";");
        for (String skuSplit : skuSplits) {
            if (skuSplit.contains(prop)) {
                String[] propSplit = skuSplit.split(":");
                for (String item :
                        propSplit) {
                    if (item.equals(prop))
                        return true;
                }
            }
        }
        return isContains;
    }


    @Override
    public void onDestroy() {
        // Pairs with the register call in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
