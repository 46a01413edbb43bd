/*
 * Renders the product detail page from a KoreaDetailItem: prices, the rebate countdown, shipping
 * and tax text, promotions, a preview of the first comment and a horizontal row of same-category
 * goods. Data may arrive before or after the views exist. setDetailItem binds at once only when
 * the fragment is added, and doInitViews binds any item stored earlier. bindComment and
 * showSkuAttr fill the comment and attribute rows separately. A single onClick switch opens
 * related pages, posts an attribute-dialog event, starts a collect task or opens sharing. The
 * inner adapter, view holder and decoration drive the recommendation row.
 */
package com.alsavo.fragments.koreadetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.AppInfo;
import com.b5m.core.commons.B5MDataTracker;
import com.b5m.core.fragments.BaseFragment;
import com.b5m.core.image.ImageLoader;
import com.b5m.core.views.ItemView;
import com.b5m.core.views.TimerView;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.CommentListActivity;
import com.alsavo.activity.GoodsListActivity;
import com.alsavo.activity.KoreaDetailActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.dialog.ShareDialogFragment;
import com.alsavo.dialog.TaxesPromptDialog;
import com.alsavo.events.ShowSkuDialogEvent;
import com.alsavo.modem.ContentItem;
import com.alsavo.modem.KoreaDetailItem;
import com.alsavo.network.UrlBuilder;
import com.alsavo.share.ShareInfo;
import com.alsavo.statistics.tracker.EventTracker;
import com.alsavo.statistics.tracker.EventType;
import com.alsavo.task.CollectTask;
import com.alsavo.util.Logger;
import com.alsavo.util.ToastUtils;
import com.alsavo.util.ui.ColorTextHelper;
import com.alsavo.util.ui.PriceFormatter;
import com.alsavo.util.ui.ViewUtils;
import com.alsavo.views.support.HorizontalLayoutManager;
import com.alsavo.views.widget.SimpleRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 韩国商品详情.
 */
public class DetailInfoFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Kept between setDetailItem and doInitViews so the item can be bound once the views exist.
     * Every onClick branch depends on it, and onDestroy clears it.
     */
    KoreaDetailItem detailItem;
    private TextView goodPrice;
    private TextView oldPrice;
    private TextView detailTitle;
    private TextView detailDesc;
    private ImageView shareButton;
    private LinearLayout superRebateLayout;
    ImageView collectButton;
    private LinearLayout backLayout;
    private LinearLayout contentLayout;
    private TimerView countdownTimer;
    private ItemView skuItem;
    private ItemView commentItem;
    private TextView backDayText;
    private TextView backSuperText;
    private TextView nickNameText;
    private TextView contentTimeText;
    private TextView contentBodyText;
    private TextView brandNameText;
    private SimpleRatingBar ratingBar;

    private TextView postageRuleText;
    private TextView warehouseTypeText;
    private TextView taxesPromptText;
    private LinearLayout salesPromotionContainer;
    private View superRebateDivider;
    private TextView deliveryTimeText;
    /**
     * The delivery view's text as loaded from the layout. Each bind restarts from this prefix
     * instead of appending the description onto the previous result again.
     */
    private CharSequence deliveryTimePrefix;
    private SimpleDraweeView countryIcon;
    private SimpleDraweeView warehouseFlag;
    private ViewGroup salesPromotionLayout;
    /** 显示同类商品的控件. */
    private RecyclerView commGoodsRecycler;
    /** 显示同类商品父容器. */
    private View commGoodsContainer;

    /**
     * Maps the share entity's url, image, title and text into a ShareInfo; the constructor takes
     * the title before the description.
     */
    private ShareInfo buildShareInfo(KoreaDetailItem.Share_objEntity entity) {
        String shareUrl = entity.getUrl();
        String shareBitmapPath = entity.getImageUrl();
        String shareDes = entity.getText();
        String shareTitle = entity.getTitle();
        return new ShareInfo(shareUrl, shareBitmapPath,shareTitle, shareDes);
    }

    /**
     * 跳转到B5M商品列表.
     */
    private void openGoodsList(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("title", key);
        Intent intent = new Intent(getActivity(), GoodsListActivity.class);
        // With CLEAR_TOP, if a GoodsListActivity is already on the back stack, the activities
        // above it are closed and that one is reused instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开新的详情页面.
     */
    final void openKoreaDetail(String tid) {
        Intent intent = new Intent(getActivity(), KoreaDetailActivity.class);
        Bundle bundle = new Bundle();
        // The tid is appended after the built base that ends in "tid=", so a tid of 123 ends the
        // address with "tid=123".
        bundle.putString("url", String.format("%s%s", UrlBuilder.build("koreaitem.html?tid="), tid));
        bundle.putString("source_dr", "商品详情推荐");
        startActivity(intent.putExtras(bundle));
        // Finishing the current activity replaces this detail page, so moving between recommended
        // goods does not stack detail pages.
        getActivity().finish();
    }

    private void showShareDialog(ShareInfo shareInfo) {
        Logger.debug("showDialog() : entity.shareUrl = " + shareInfo.shareUrl + ", entity.shareTitle = " + shareInfo.shareTitle + ", entity.shareBitmapPath = " + shareInfo.shareBitmapPath + ", entity.shareDes = " + shareInfo.shareDes);
        // Reuses a dialog already registered under the "sharedialog" tag, so a repeat tap updates
        // its data instead of creating a second dialog. The dialog is shown only if it is not
        // already added.
        ShareDialogFragment fragment = (ShareDialogFragment) getFragmentManager().findFragmentByTag("sharedialog");
        if (fragment == null) {
            fragment = new ShareDialogFragment();
        }
        fragment.setShareData(shareInfo);
        if (!fragment.isAdded()) {
            fragment.show(getFragmentManager(), "sharedialog");
        }
    }

    /**
     * 判断是否显示同类商品推荐
     */
    private void showCommGoods(List<KoreaDetailItem.DataEntity.CommGoodsInfo> goodsList) {
        // A null list and an empty list both hide the section. Otherwise a new adapter is created
        // on each bind, replacing the previous one.
        if (goodsList != null && goodsList.size() > 0) {
            commGoodsContainer.setVisibility(View.VISIBLE);
            commGoodsRecycler.setAdapter(new CommGoodsAdapter(getActivity(), goodsList));
        } else {
            commGoodsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否显示商品促销信息
     */
    private void showSalesPromotions(List<String> list) {
        if (salesPromotionContainer != null) {
            // The container is cleared first so that binding again does not duplicate promotion
            // lines.
            salesPromotionContainer.removeAllViews();
        }
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                // Each promotion string gets its own inflated TextView, added in list order.
                TextView textView = (TextView) View.inflate(getActivity(),R.layout.activity_product_detail_sales_promotion_item, null);
                textView.setText(list.get(i));
                salesPromotionContainer.addView(textView);
            }
            salesPromotionLayout.setVisibility(View.VISIBLE);
        } else {
            salesPromotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充评论的信息.
     */
    public void bindComment(ContentItem contentItem) {
        if (contentItem != null) {
            // The header is the prefix, then the nice rate times 100 with "% " in the accent
            // colour, then the total count. The product is concatenated as is, so its decimal
            // digits come from Java's default number-to-string conversion.
            SpannableStringBuilder builder = new SpannableStringBuilder("用户评论 ");
            builder.append(ColorTextHelper.colorText( contentItem.getNiceRate() * 100 + "% ", getResources().getColor(R.color.default_apk_color)));
            builder.append(String.format("好评(%d人)", contentItem.getTotal()));
            commentItem.setLeftTVText(builder);

            // Only the first comment is previewed. With no comments, or a null item, the preview
            // block is hidden. When the item exists, the header above is still updated.
            if (contentItem.getList() != null && contentItem.getList().size() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                ContentItem.ListEntity contentListEntity = contentItem.getList().get(0);
                ratingBar.setCount(contentListEntity.getGoodsRate());
                ViewUtils.setText(nickNameText, contentListEntity.getNickName_n());
                ViewUtils.setText(contentTimeText, contentListEntity.getAddTime_info());
                ViewUtils.setText(contentBodyText, contentListEntity.getContent());
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置商品属性.
     */
    public void showSkuAttr(String tip) {
        SpannableStringBuilder builder = new SpannableStringBuilder("选择商品属性：");
        // A null or empty tip leaves only the prompt; otherwise the tip is added after it in the
        // accent colour.
        if (!TextUtils.isEmpty(tip)) {
            builder.append(ColorTextHelper.colorText(tip, getResources().getColor(R.color.default_apk_color)));
        }
        skuItem.setLeftTVText(builder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_korea_detail_index;
    }

    public void setDetailItem(KoreaDetailItem detailItem) {
        this.detailItem = detailItem;
        // Before the fragment is added, the views may not exist. Binding then waits for
        // doInitViews, which checks the stored item.
        if (isAdded()) {
            bindDetail(detailItem);
        }
    }

    public void bindDetail(KoreaDetailItem detailItem) {
        // getData() must not be null, because it is used at once.
        KoreaDetailItem.DataEntity dataEntity = detailItem.getData();
        // Each flag image is visible only when its URL is non-empty, but the loader is called with
        // the value either way.
        ViewUtils.setVisible(countryIcon, !TextUtils.isEmpty(dataEntity.getCountry_flag()));
        ImageLoader.getInstance().display(countryIcon, dataEntity.getCountry_flag());
        ViewUtils.setVisible(warehouseFlag, !TextUtils.isEmpty(dataEntity.getSmall_img_url()));
        ImageLoader.getInstance().display(warehouseFlag, dataEntity.getSmall_img_url());

        ViewUtils.setText(oldPrice, PriceFormatter.format(dataEntity.getPrice_avg()));

        ViewUtils.setText(goodPrice, PriceFormatter.format(dataEntity.getSku_price()));

        // The end timestamp is turned from seconds to milliseconds, and the long literal keeps the
        // product in long arithmetic. For example, 100 becomes 100000. The rebate block appears
        // only when the countdown returns a positive value and the rebate amount is nonzero.
        if (countdownTimer.startCountdown(dataEntity.getActivity_end_timestamp() * 1000L) > 0 && dataEntity.getRebate_bz() != 0) {
            superRebateDivider.setVisibility(View.VISIBLE);
            superRebateLayout.setVisibility(View.VISIBLE);
        } else {
            superRebateDivider.setVisibility(View.GONE);
            superRebateLayout.setVisibility(View.GONE);
        }

        // Reads the day count from the timer after startCountdown. The text is set even when the
        // rebate block is hidden.
        String backDay = String.format("距结束%d天", countdownTimer.getDay());
        backDayText.setText(backDay);
        SpannableStringBuilder builder;
        builder = new SpannableStringBuilder("购买后在返");
        // The same rebate number is used both as the count of rebate items and as the cash amount:
        // a rebate of 5 reads as 5 items, worth 5 yuan at the next payment.
        builder.append(ColorTextHelper.colorText( String.format("%d个超级帮钻", dataEntity.getRebate_bz()), getResources().getColor(R.color.default_apk_color)));
        builder.append(String.format(",下次支付时可抵现金%d元", dataEntity.getRebate_bz()));
        backSuperText.setText(builder);

        detailTitle.setText(dataEntity.getTitle());
        detailDesc.setText(dataEntity.getSub_title());
        ViewUtils.setText(postageRuleText, dataEntity.postage_text);
        ViewUtils.setText(warehouseTypeText, dataEntity.send_type_text);
        ViewUtils.setText(brandNameText, dataEntity.brand_name);
        // The tax prompt is visible only when a rate object exists and reports that taxes are
        // included; a null rate hides it.
        ViewUtils.setVisible(taxesPromptText, dataEntity.getRate() != null ? dataEntity.getRate().isContainTaxes() : false);
        // Appended to the view's initial text rather than replacing it.
        deliveryTimeText.setText(deliveryTimePrefix);
        deliveryTimeText.append(dataEntity.send_desc);

        // A null or empty promotion list, or a null or empty same-category list, hides its section
        // instead of failing.
        showSalesPromotions(dataEntity.korea_new_sale_text);
        showCommGoods(dataEntity.same_category_goods_list);
    }

    @Override
    public void doInitViews(View contentView) {
        super.doInitViews(contentView);
        goodPrice = (TextView) contentView.findViewById(R.id.good_price);
        oldPrice = (TextView) contentView.findViewById(R.id.old_price);
        detailTitle = (TextView) contentView.findViewById(R.id.detail_title);
        detailDesc = (TextView) contentView.findViewById(R.id.detail_desc);
        backDayText = (TextView) contentView.findViewById(R.id.detail_item_back_day_tv);
        backSuperText = (TextView) contentView.findViewById(R.id.detail_item_back_super_tv);
        shareButton = (ImageView) contentView.findViewById(R.id.detail_share);
        collectButton = (ImageView) contentView.findViewById(R.id.detail_collect);

        backLayout = (LinearLayout) contentView.findViewById(R.id.detail_item_back_ll);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.detail_content_ll);
        countdownTimer = (TimerView) contentView.findViewById(R.id.detail_item_back_timer);
        skuItem = (ItemView) contentView.findViewById(R.id.detail_item_sku);
        commentItem = (ItemView) contentView.findViewById(R.id.detail_item_comment);
        superRebateDivider = contentView.findViewById(R.id.detail_super_rebate_separator);
        superRebateLayout = (LinearLayout) contentView.findViewById(R.id.detail_super_rebate_layout);

        nickNameText = (TextView) contentView.findViewById(R.id.nickName);
        contentTimeText = (TextView) contentView.findViewById(R.id.cotent_time);
        contentBodyText = (TextView) contentView.findViewById(R.id.content_body);
        ratingBar = (SimpleRatingBar) contentView.findViewById(R.id.rating_grade);
        postageRuleText = (TextView) contentView.findViewById(R.id.tv_postage_rule);
        warehouseTypeText = (TextView) contentView.findViewById(R.id.tv_warehouse_type);
        brandNameText = (TextView) contentView.findViewById(R.id.tv_brand_name);
        deliveryTimeText = (TextView) contentView.findViewById(R.id.tv_detail_delivery_time);
        // Captured once, before any bind, so the layout's original text serves as the fixed
        // prefix.
        deliveryTimePrefix = deliveryTimeText.getText();
        countryIcon = (SimpleDraweeView) contentView.findViewById(R.id.iv_country_icon);
        warehouseFlag = (SimpleDraweeView) contentView.findViewById(R.id.iv_warehouse_flag);
        taxesPromptText = (TextView) contentView.findViewById(R.id.tv_taxes_prompt);
        taxesPromptText.setOnClickListener(this);
        salesPromotionLayout = (ViewGroup) contentView.findViewById(R.id.sales_promotion_ly);
        salesPromotionContainer = (LinearLayout) contentView.findViewById(R.id.sales_promotion_container);
        // One listener covers the whole promotion container. The TextViews added to it later get
        // no listeners of their own.
        salesPromotionContainer.setOnClickListener(new SalesPromotionClickListener(this));
        commGoodsContainer = contentView.findViewById(R.id.goods_comm_ly);
        commGoodsRecycler = (RecyclerView) contentView.findViewById(R.id.rv_goods_commendation);
        commGoodsRecycler.addItemDecoration(new SpaceItemDecoration());
        commGoodsRecycler.setLayoutManager(new HorizontalLayoutManager(getActivity(), 0, false));
        brandNameText.setOnClickListener(this);

        collectButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        skuItem.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        commentItem.setOnClickListener(this);

        // Adds strike-through to the existing flag set.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Binds an item that arrived through setDetailItem before the views existed.
        if (detailItem != null) {
            bindDetail(detailItem);
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
    }

    @Override
    public void onClick(View v) {
        // Every action needs the detail data. Without it the click only shows a toast.
        if (detailItem == null) {
            ToastUtils.show("页面数据为空");
            return;
        }
        // One bundle is shared by the branches that launch pages, each of which fills the "url"
        // key.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.detail_item_sku:
                // The attribute dialog is not opened here; the event is posted for whichever
                // subscriber shows it.
                EventBus.getDefault().post(new ShowSkuDialogEvent(1));
                break;
            case R.id.detail_item_back_ll:
                bundle.putString("url", detailItem.getData().getRebackinfo_url());
                ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                break;
            case R.id.detail_item_comment:
                bundle.putString("url", detailItem.getData().getUrl());
                ActivityLauncher.launch(getActivity(), CommentListActivity.class, bundle);
                break;
            case R.id.detail_collect:
                // A user who is not logged in is sent to the login page, and the tracking and
                // collect steps are skipped.
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(getActivity(), LoginActivity.class);
                    break;
                }
                B5MDataTracker.logEvent(getActivity(), "C_M商品详情", "收藏");
                EventTracker.trackEvent(EventType.EVENT_CLICK, "公共", "商品详情页", "收藏分享模块", "收藏", KoreaDetailActivity.sourceDr);
                CollectTask collectTask = new CollectTask(detailItem);
                collectTask.setCollectListener(new CollectClickListener(this));
                collectTask.start();
                // The button is disabled once the task starts so repeated taps do not start more
                // tasks; nothing in this method enables it again.
                collectButton.setClickable(false);
                break;
            case R.id.detail_share:
                B5MDataTracker.logEvent(getActivity(), "C_M商品详情", "分享");
                EventTracker.trackEvent(EventType.EVENT_CLICK, "公共", "商品详情页", "收藏分享模块", "分享", KoreaDetailActivity.sourceDr);
                // A share link, when present, opens as a page instead of the share dialog. With no
                // share object the tap only records the tracking events.
                if (detailItem.getShare_obj() != null) {
                    if (!TextUtils.isEmpty(detailItem.getShare_obj().getShare_link())) {
                        bundle.putString("url", detailItem.getShare_obj().getShare_link());
                        ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                    } else {
                        showShareDialog(buildShareInfo(detailItem.getShare_obj()));
                    }
                }
                break;
            case R.id.tv_taxes_prompt:
                TaxesPromptDialog.show(getFragmentManager(), detailItem.getData().getRate());
                break;
            case R.id.tv_brand_name:
                // The brand text currently shown, bound from brand_name, becomes the title of the
                // goods list.
                openGoodsList(brandNameText.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the reference so the detail data is not held past destruction; a later
        // setDetailItem stores a new one.
        detailItem = null;
    }

    /**
     * Holds the image, name and price views of one recommendation cell, plus the cell itself,
     * which receives the click listener.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView goodsImage;
        TextView goodsNameText;
        TextView goodsPriceText;
        View goodsItemView;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            this.goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_comm_goods_img);
            this.goodsNameText = (TextView) itemView.findViewById(R.id.tv_comm_goods_name);
            this.goodsPriceText = (TextView) itemView.findViewById(R.id.tv_comm_goods_price);
            goodsItemView = itemView;
        }
    }

    class CommGoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        private Context mContext;
        private LayoutInflater inflater;
        List<KoreaDetailItem.DataEntity.CommGoodsInfo> goodsList;

        public CommGoodsAdapter(Context context, List<KoreaDetailItem.DataEntity.CommGoodsInfo> goodsList) {
            this.mContext = context;
            this.inflater = LayoutInflater.from(mContext);
            this.goodsList = goodsList;
        }

        /**
         * The click listener is given this adapter, and this method exposes the enclosing fragment
         * from it.
         */
        DetailInfoFragment getFragment() {
            return DetailInfoFragment.this;
        }

        @Override
        public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GoodsViewHolder(inflater.inflate(R.layout.activity_product_detail_commendation_layout_item, parent, false));
        }

        @Override
        public void onBindViewHolder(GoodsViewHolder holder, int position) {
            ImageLoader.getInstance().displayImage(holder.goodsImage,  goodsList.get(position).img);
            holder.goodsNameText.setText(goodsList.get(position).title);
            // The sale price is formatted through the money_format string resource.
            holder.goodsPriceText.setText(String.format(getString(R.string.money_format), goodsList.get(position).salePrice));
            // A new listener holding the position is set on every bind, so a recycled cell always
            // carries its current position.
            holder.goodsItemView.setOnClickListener(new CommGoodsClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // goodsList is not null here, because showCommGoods builds this adapter only for a
            // non-empty list.
            return goodsList.size();
        }

    }

    /**
     * 商品间的间隔
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            //第一个格子左边距加倍，最后一个格子右边距加倍，其余格子右边距为8dp
            int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            // At a density of 2.0, 8 dp is 16 px, and shifting left by one doubles it to 32. The
            // first item gets a left margin of 32, the last a right margin of 32, and the others a
            // right margin of 16 and no left margin. A single item gets 32 on both sides.
            outRect.set(parent.getChildAdapterPosition(view) == 0 ? space << 1 : 0, 0, parent.getChildAdapterPosition(view) == parent.getLayoutManager().getItemCount() - 1 ? space << 1 : space, 0);
        }
    }
}
