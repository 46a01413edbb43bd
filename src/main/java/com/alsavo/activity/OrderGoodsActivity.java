/*
 * Shows three tabs of product lists backed by one OrderGoodsFragment each. It fetches all three
 * lists in one GET and hands each sub-object of the response to its fragment. onCreate builds the
 * views and pager first and then starts the request, so the fragments exist before any response
 * can be parsed. Tab clicks and selectTab apply the same styling: the chosen tab's text gets the
 * highlight color and its underline shows, the other two are greyed, and the pager moves to that
 * page.
 */
package com.alsavo.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsavo.R;
import com.alsavo.fragments.OrderGoodsFragment;
import com.alsavo.network.UrlBuilder;
import com.alsavo.util.Logger;
import com.android.volley.Request.Method;

import java.util.ArrayList;

import org.json.JSONObject;

public class OrderGoodsActivity extends FragmentActivity implements
        View.OnClickListener {

    RelativeLayout backLayout;

    private ViewPager viewPager;

    private RelativeLayout boughtTab; // 已购买

    private RelativeLayout cartTab; // 购物车

    private RelativeLayout favoriteTab; // 收藏列表

    private TextView boughtText; // 已购买

    private TextView cartText; // 购物车

    private TextView favoriteText; // 收藏列表

    private TextView boughtLine; // 已购买线段

    private TextView cartLine; // 购物车线段

    private TextView favoriteLine; // 收藏列表线段

    // fragment
    private OrderGoodsFragment boughtFragment;

    private OrderGoodsFragment cartFragment;

    private OrderGoodsFragment favoriteFragment;

    /**
     * Pager pages in display order: index 0 bought, 1 cart, 2 favorite. selectTab and the tab
     * clicks use the same indices.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    int pageIndex = 0;

    int mIndex = 0;

    /**
     * Sends a GET to the given URL, with an OrderGoodsProductsCallback bound to this activity
     * receiving the result.
     */
    private void requestOrders(final String httpUrl) {
        new com.android.volley.a.RequestBuilder(new OrderGoodsProductsCallback(this)).setRequestUrl(httpUrl)
                .setRequestMethod(Method.GET)
                .start();
    }

    /**
     * Parses the combined response. It acts only when code is 2000 and msg equals "success"
     * ignoring case. Any other value, malformed JSON or a missing key is logged and skipped
     * without showing anything.
     */
    final void parseData2(String str) {
        try {
            Logger.d("parseData(OrderGoodsActivity) : str = " + str);
            JSONObject jsonObj = new JSONObject(str);
            if ((jsonObj.getInt("code") == 2000)
                    && (jsonObj.getString("msg").equalsIgnoreCase("success"))) {

                // All three sub-objects are read before any fragment is fed. A missing key in any
                // of them throws to the outer catch, so no fragment gets data.
                JSONObject orderProducts = jsonObj.getJSONObject("data")
                        .getJSONObject("orderProducts");
                JSONObject cartProducts = jsonObj.getJSONObject("data")
                        .getJSONObject("cartProducts");
                JSONObject favProducts = jsonObj.getJSONObject("data")
                        .getJSONObject("favProducts");

                // bought
                try {
                    // Each fragment parse has its own try, so a failure in one list still lets the
                    // other two be filled.
                    boughtFragment.parseData(orderProducts);
                } catch (Exception e) {
                    Logger.d("parseData(catch 01) : exception = " + e);
                }
                // cart
                try {
                    cartFragment.parseData(cartProducts);
                } catch (Exception e) {
                    Logger.d("parseData(catch 02) : exception = " + e);
                }

                // fav
                try {
                    favoriteFragment.parseData(favProducts);
                } catch (Exception e) {
                    Logger.d("parseData(catch 03) : exception = " + e);
                }
            }
        } catch (Exception e) {
            Logger.d("parseData() : exception = " + e);
        }
    }

    /**
     * Index 0, 1 or 2 selects bought, cart or favorite, with a smooth scroll. Any other index
     * changes nothing.
     */
    final void selectTab(int index) {
        switch (index) {
            case 0:
                boughtText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                boughtLine.setVisibility(View.VISIBLE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(0, true);
                break;

            case 1:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.VISIBLE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(1, true);
                break;

            case 2:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2, true);
                break;

            default:
                break;
        }
    }

    /**
     * The page listener is an OrderGoodsPageListener bound to this activity, registered alongside
     * the adapter.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new OrderGoodsPagerAdapter(this,
                getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new OrderGoodsPageListener(this));
    }

    private void initData() {
        // One request asks for page 1 with up to 100 entries per list; no later page is requested
        // here.
        String u = "api/ucenter?action=getUserProducts&page=1&pageSize=100";
        String httpUrl = UrlBuilder.buildUrl(u, "http://shop.example");
        Logger.d("initData(OrderGoodsActivity) : url = " + httpUrl);
        requestOrders(httpUrl);
    }

    private void initView() {
        // back
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        // 已购买
        boughtTab = (RelativeLayout) findViewById(R.id.tab_bought);
        boughtTab.setOnClickListener(this);
        boughtText = (TextView) findViewById(R.id.bought_txt);
        boughtLine = (TextView) findViewById(R.id.bought_line);

        // 购物车
        cartTab = (RelativeLayout) findViewById(R.id.tab_cart);
        cartTab.setOnClickListener(this);
        cartText = (TextView) findViewById(R.id.cart_txt);
        cartLine = (TextView) findViewById(R.id.cart_line);

        // 收藏列表
        favoriteTab = (RelativeLayout) findViewById(R.id.tab_favorite);
        favoriteTab.setOnClickListener(this);
        favoriteText = (TextView) findViewById(R.id.favorite_txt);
        favoriteLine = (TextView) findViewById(R.id.favorite_line);

        // pager
        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        // A limit of 3 covers every page on either side of any index among the three, so all three
        // fragments stay alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        // The adapter is attached while fragments is still empty. The three fragments are added
        // next, and notifyDataSetChanged lets the pager pick up the change.
        setupViewPager();

        // fragments
        boughtFragment = new OrderGoodsFragment();
        // Insertion order sets each fragment's page index, and parseData2 relies on these fields
        // pointing at the same objects.
        fragments.add(boughtFragment);
        cartFragment = new OrderGoodsFragment();
        fragments.add(cartFragment);
        favoriteFragment = new OrderGoodsFragment();
        fragments.add(favoriteFragment);

        viewPager.getAdapter().notifyDataSetChanged();
        Logger.d("initView() : pageSize = " + viewPager.getAdapter().getCount());

    }

    @Override
    public void onClick(View v) {
        Logger.d("onClick() : v = " + v);
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.back:
                this.finish();
                break;

            case R.id.tab_bought:
                boughtText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                boughtLine.setVisibility(View.VISIBLE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(0, true);
                break;

            case R.id.tab_cart:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.VISIBLE);
                favoriteLine.setVisibility(View.GONE);
                viewPager.setCurrentItem(1, true);
                break;

            case R.id.tab_favorite:
                boughtText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                cartText.setTextColor(getResources().getColor(
                        R.color.color_999999));
                favoriteText.setTextColor(getResources().getColor(
                        R.color.detail_buy_now));
                boughtLine.setVisibility(View.GONE);
                cartLine.setVisibility(View.GONE);
                favoriteLine.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2, true);
                break;

            default:
                break;
        }
    }

    /**
     * initView has to run before initData: the request's response feeds the fragments and views
     * that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_goods_activity);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
