/*
 * Shows the user center tab in one of two modes. Signed out, it shows a panel with a login button.
 * Signed in, it shows the nickname, the avatar, four order badges and a grid of function links.
 * onCreateView binds the views and asks once for the function grid data, while each onResume
 * switches panels by login state and, when signed in, asks for order counts. Requests go out
 * through RequestBuilder with a ResponseCallback that holds this fragment and a tag string.
 * parseFunctionData2 and parseOrderData2 take JSON text and fill the grid list, the badges and the
 * URLs that onClick later opens. getBitmap fetches an image from a URL, and toRoundBitmap crops an
 * image to a circle.
 */
package com.alsavo.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request.Method;
import com.android.volley.a.RequestBuilder;
import com.b5m.core.commons.ActivityLauncher;
import com.b5m.core.commons.AppInfo;
import com.b5m.core.commons.Stats;
import com.b5m.core.ui.FragmentHelper;
import com.alsavo.R;
import com.alsavo.activity.ActionActivity;
import com.alsavo.activity.LoginActivity;
import com.alsavo.activity.ModifyActivity;
import com.alsavo.activity.SettingActivity;
import com.alsavo.activity.ShowOrderActivity;
import com.alsavo.adapter.FunctionAdapter;
import com.alsavo.model.NavItem;
import com.alsavo.network.UrlBuilder;
import com.alsavo.util.Logger;
import com.alsavo.util.ToastUtils;
import com.alsavo.views.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends TabFragment implements View.OnClickListener {
    private RelativeLayout unLoginLayout ;            //未登录布局
    private Button loginBtn ;                         //立即登录/注册
    private RelativeLayout loginLayout ;              //已登录布局
    SimpleDraweeView userPic ;                                  //用户头像
    private TextView userName ;                       //用户昵称
    private Button settingsBtn ;                      //系统设置
    private RelativeLayout checkOrderLayout ;	      //查看所有订单
    private RelativeLayout waitPayLayout ;		      //待付款布局
    private RelativeLayout waitPayIndicatorLayout ;   //待付款提示数字
    private TextView waitPayNum ;				      //待付款数量
    private RelativeLayout waitSendLayout ;		      //待发货布局
    private RelativeLayout waitSendIndicatorLayout ;  //待发货提示数字
    private TextView waitSendNum ;			          //待发货数量
    private RelativeLayout waitReceiveLayout ;		  //待收货布局
    private RelativeLayout waitReceiveIndicatorLayout; //待收货提示数字
    private TextView waitReceiveNum ;			      //待收货数量
    private RelativeLayout waitCommentLayout ;		  //待评论布局
    private RelativeLayout waitCommentIndicatorLayout ;//待评论提示数字
    private TextView waitCommentNum ;			      //待评论数量
    private NoScrollGridView functionGrid ;           //功能
    private FunctionAdapter functionAdapter ;
    private RelativeLayout callCenterLayout ;         //联系客服

    /**
     * Order URLs and counts start empty and zero. A tap on an order entry before order data
     * arrives therefore passes an empty url to ActionActivity and tracks an empty entry.
     */
    private String checkOrderUrl = "" ;
    private String waitPayUrl = "" ;
    private int waitPayCount = 0 ;
    private String waitSendUrl = "" ;
    private int waitSendCount = 0 ;
    private String waitReceiveUrl = "" ;
    private int waitReceiveCount = 0 ;
    private String waitCommentUrl = "" ;
    private int waitCommentCount = 0 ;

    /**
     * This same list object is handed to FunctionAdapter in initViews, so parseFunctionData2 must
     * refill it in place rather than assign a new list, or the grid would keep showing the old
     * one.
     */
    private List<NavItem> functionList = new ArrayList<NavItem>();

    /**
     * Binds every view from the inflated layout and makes this fragment the click listener for
     * nine targets: the login button, the user panel, settings, the all-orders row, the four badge
     * entries and the service row. It must run before either parse method, because they write to
     * these views and to functionAdapter.
     */
    private void initViews(View view){
        //未登录布局
        unLoginLayout = (RelativeLayout) view.findViewById(R.id.un_login_layout);
        //立即登录/注册
        loginBtn = (Button) view.findViewById(R.id.login_btn);
        loginBtn.setOnClickListener(this);
        //已登录布局
        loginLayout = (RelativeLayout) view.findViewById(R.id.login_layout);
        //用户头像
        userPic = (SimpleDraweeView) view.findViewById(R.id.user_pic);
        //用户昵称
        userName = (TextView) view.findViewById(R.id.user_name);
        loginLayout.setOnClickListener(this);
        //系统设置
        settingsBtn = (Button) view.findViewById(R.id.settings_btn);
        settingsBtn.setOnClickListener(this);
        //查看所有订单
        checkOrderLayout = (RelativeLayout) view.findViewById(R.id.check_order_layout);
        checkOrderLayout.setOnClickListener(this);
        //待付款布局
        waitPayLayout = (RelativeLayout) view.findViewById(R.id.wait_pay_layout);
        //待付款提示数字
        waitPayIndicatorLayout = (RelativeLayout) view.findViewById(R.id.wait_pay_indicator_layout);
        //待付款数量
        waitPayNum = (TextView) view.findViewById(R.id.wait_pay_num);
        waitPayLayout.setOnClickListener(this);
        //待发货布局
        waitSendLayout = (RelativeLayout) view.findViewById(R.id.wait_send_layout);
        //待发货提示数字
        waitSendIndicatorLayout = (RelativeLayout) view.findViewById(R.id.wait_send_indicator_layout);
        //待发货数量
        waitSendNum = (TextView) view.findViewById(R.id.wait_send_num);
        waitSendLayout.setOnClickListener(this);
        //待收货布局
        waitReceiveLayout = (RelativeLayout) view.findViewById(R.id.wait_receive_layout);
        //待收货提示数字
        waitReceiveIndicatorLayout = (RelativeLayout) view.findViewById(R.id.wait_receive_indicator_layout);
        //待收货数量
        waitReceiveNum = (TextView) view.findViewById(R.id.wait_receive_num);
        waitReceiveLayout.setOnClickListener(this);
        //待评论布局
        waitCommentLayout = (RelativeLayout) view.findViewById(R.id.wait_comment_layout);
        //待评论提示数字
        waitCommentIndicatorLayout = (RelativeLayout) view.findViewById(R.id.wait_comment_indicator_layout);
        //待评论数量
        waitCommentNum = (TextView) view.findViewById(R.id.wait_comment_num);
        waitCommentLayout.setOnClickListener(this);
        //功能
        functionGrid = (NoScrollGridView) view.findViewById(R.id.function_grid);
        // The adapter gets the functionList reference itself, which is what lets
        // parseFunctionData2 update the grid with a plain notify.
        functionAdapter = new FunctionAdapter(getActivity(), functionList);
        functionGrid.setAdapter(functionAdapter);
        //联系客服
        callCenterLayout = (RelativeLayout) view.findViewById(R.id.call_center_layout);
        callCenterLayout.setOnClickListener(this);
        functionGrid.setFocusable(false);
    }

    //解析功能数据
    final void parseFunctionData2(String s) {
        // Expects data.nav to be an array of objects, each with title, img and url. Any missing
        // key, or a non-JSON reply, throws and is caught below.
        try {
            JSONObject jsonObject = new JSONObject(s);
            JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("nav");
            Logger.d("parseFunctionData() : dataArray.length() = " + dataArray.length());
            // Clearing first makes a reload replace the grid instead of appending to it. If a
            // later item throws, the list is left partly filled and the adapter is not notified.
            functionList.clear();
            for(int i = 0 ; i < dataArray.length() ; i++){
                JSONObject dataObject = dataArray.getJSONObject(i);
                String title = dataObject.getString("title");
                String img = dataObject.getString("img");
                String url = dataObject.getString("url");

                NavItem itemModel = new NavItem() ;
                itemModel.imgUrl = img ;
                itemModel.title = title ;
                itemModel.url = url ;
                // Only an item whose url contains user/onlineservice at an index above 0 also gets
                // the qq, weixin, tel and live strings, taken from the first element of data.info.
                // Every other item leaves those fields unset.
                if (url.indexOf("user/onlineservice") > 0) {
                    JSONArray infoArray = jsonObject.getJSONObject("data").getJSONArray("info");
                    JSONObject infoObject = infoArray.getJSONObject(0);
                    itemModel.qq = infoObject.getString("qq");
                    itemModel.weixin = infoObject.getString("weixin");
                    itemModel.tel = infoObject.getString("tel");
                    itemModel.live = infoObject.getString("live");
                }
                functionList.add(itemModel) ;
            }
            // The notify comes after the whole loop, so the grid redraws once per reply.
            functionAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            Logger.d("parseFunctionData() : exception = " + e);
        }
    }
    //解析订单数据
    final void parseOrderData2(String s) {
        try {
            // Expects data.userInfo with nicName, and data.order as an array whose first five
            // entries are, in this order: all orders, awaiting payment, awaiting shipping,
            // awaiting receipt and awaiting comment. Position, not a key, decides which entry
            // feeds which row.
            JSONObject jsonObject = new JSONObject(s);
            JSONObject userInfoObject = jsonObject.getJSONObject("data").getJSONObject("userInfo");
            userName.setText(userInfoObject.getString("nicName"));

            // UserPicLoader runs on its own new thread and gets this fragment and the userInfo
            // object, so its work does not hold up the badge updates below.
            new Thread(new UserPicLoader(this,userInfoObject)).start();
            JSONArray dataArray = jsonObject.getJSONObject("data").getJSONArray("order");
            Logger.d("parseOrderData() : dataArray.length() = " + dataArray.length());
            //查看所有订单
            checkOrderUrl = dataArray.getJSONObject(0).getString("url");
            //待付款数量
            waitPayUrl = dataArray.getJSONObject(1).getString("url");
            // Each badge follows one rule. A count of 0 or less hides it, 1 to 99 shows the
            // number, and above 99 shows three dots. For example, 7 shows 7 and 150 shows the
            // dots. The same rule repeats for the three entries below.
            waitPayCount = dataArray.getJSONObject(1).getInt("count");
            if (waitPayCount <= 0) {
                waitPayIndicatorLayout.setVisibility(View.GONE);
            } else {
                waitPayIndicatorLayout.setVisibility(View.VISIBLE);
                if (waitPayCount > 99) {
                    waitPayNum.setText("...");
                } else {
                    waitPayNum.setText(waitPayCount + "");
                }
            }
            //待发货数量
            waitSendUrl = dataArray.getJSONObject(2).getString("url");
            waitSendCount = dataArray.getJSONObject(2).getInt("count");
            if (waitSendCount <= 0) {
                waitSendIndicatorLayout.setVisibility(View.GONE);
            } else {
                waitSendIndicatorLayout.setVisibility(View.VISIBLE);
                if (waitSendCount > 99) {
                    waitSendNum.setText("...");
                } else {
                    waitSendNum.setText(waitSendCount + "");
                }
            }
            //待收货数量
            waitReceiveUrl = dataArray.getJSONObject(3).getString("url");
            waitReceiveCount = dataArray.getJSONObject(3).getInt("count");
            if (waitReceiveCount <= 0) {
                waitReceiveIndicatorLayout.setVisibility(View.GONE);
            } else {
                waitReceiveIndicatorLayout.setVisibility(View.VISIBLE);
                if (waitReceiveCount > 99) {
                    waitReceiveNum.setText("...");
                } else {
                    waitReceiveNum.setText(waitReceiveCount + "");
                }
            }
            //待评论数量
            waitCommentUrl = dataArray.getJSONObject(4).getString("url");
            waitCommentCount = dataArray.getJSONObject(4).getInt("count");
            if (waitCommentCount <= 0) {
                waitCommentIndicatorLayout.setVisibility(View.GONE);
            } else {
                waitCommentIndicatorLayout.setVisibility(View.VISIBLE);
                if (waitCommentCount > 99) {
                    waitCommentNum.setText("...");
                } else {
                    waitCommentNum.setText(waitCommentCount + "");
                }
            }
        } catch (Exception e) {
            // A missing key or an order array shorter than five lands here and stops the remaining
            // updates. Fields and views already set before the failure keep their new values.
            Logger.d("parseOrderData() : exception = " + e);
        }
    }

    Bitmap bitmap ;
    //获取图片数据
    public static Bitmap getBitmap(final String url){
        // Opens the URL, decodes the response stream with BitmapFactory and returns the result. It
        // returns null if the URL is malformed, the connection fails or the bytes cannot be
        // decoded. It is static and blocks while reading, and Android rejects network use on the
        // main thread, so call it from a worker thread.
        Bitmap bitmap = null ;
        URLConnection urlConnection = null ;
        InputStream in = null ;
        try {
            URL mURL = new URL(url);
            urlConnection = mURL.openConnection();
            urlConnection.connect();

            in = urlConnection.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.d("getBitmap() : exception = " + e);
            e.printStackTrace();
        } finally {
            // The stream is closed in finally whether decoding succeeded or failed, and an error
            // while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        return bitmap ;
    }
    Handler mHandler = new UserHandler(this);

    @Override
    public void onResume() {
        // Runs on every return to the tab, so order counts are fetched again each time, while
        // function data is fetched only in onCreateView. fragmentHelper stays null until
        // onCreateView has set it.
        super.onResume();
        if (fragmentHelper != null) fragmentHelper.refresh();
        refreshLoginLayout2();
    }

    //未登录状态、已登录状态页面切换
    private void refreshLoginLayout2() {
        // Login state is read fresh from AppInfo on each call. When signed in, the signed-in panel
        // shows and an order-count request goes out with the tag order.
        if (AppInfo.getInstance().isLogin()) {
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);

            String url = UrlBuilder.build("api/ucenter?action=getOrderCount", "https://api.shop.example");
            Logger.d("refreshLoginLayout() : url = " + url);
            requestData(url, "order");

        } else {
            loginLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);

            // When signed out, all four badges are hidden so counts from an earlier session leave
            // the screen. The stored URLs and counts are not reset.
            waitPayIndicatorLayout.setVisibility(View.GONE);
            waitSendIndicatorLayout.setVisibility(View.GONE);
            waitReceiveIndicatorLayout.setVisibility(View.GONE);
            waitCommentIndicatorLayout.setVisibility(View.GONE);
        }
    }
    private void initData() {
        // Sent once per view creation, with the tag function.
        String url = UrlBuilder.build("api/ucenter?action=getUserPageData", "https://api.shop.example");
        Logger.d("initData() : url = " + url);
        requestData(url, "function");
    }
    //请求数据
    private void requestData(String url, String loading_mes) {
        // Each call builds a fresh RequestBuilder whose ResponseCallback holds this fragment and
        // the tag. An order request and a function request in flight together therefore each keep
        // their own callback.
        RequestBuilder requestQueue = new RequestBuilder(new ResponseCallback(this, loading_mes));
        requestQueue.setRequestUrl(url)
                    .setRequestMethod(Method.GET)
                    .start();
    }

    public Bitmap toRoundBitmap(Bitmap bitmap) {
        // Crops a square from the bitmap and masks it to a circle of that diameter. For a 200 by
        // 100 image, clip is 50, the source rectangle runs from 50,0 to 150,100, and the output is
        // 100 by 100 with radius 50. An image that is taller than wide keeps its top square rather
        // than a centered one.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height) {
            // This is integer division, so a side of 101 gives a radius of 50.
            roundPx = width / 2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        } else {
            roundPx = height / 2;

            // This is also integer division. A 201 by 100 image gives clip 50, so the source spans
            // x from 50 to 151 and is scaled into the 100-pixel square.
            float clip = (width - height) / 2;

            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;

            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // ARGB_8888 keeps an alpha channel, so the pixels outside the circle can stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);

        // Clears the whole canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        // A rounded rectangle whose radius is half its side is a filled circle. It serves as the
        // mask, and its color matters only through its alpha.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps the photo only where the circle was drawn, taking the circle's alpha. This
        // mode must be set after the mask is drawn and before the photo.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // drawBitmap scales the src rectangle into dst, so the whole crop lands inside the output
        // square.
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews runs before initData, so functionAdapter and the views exist before any
        // function data is requested.
        View view = inflater.inflate(R.layout.user_fragment, container, false);
        initViews(view);
        fragmentHelper = FragmentHelper.create(this, view);
        fragmentHelper.getTabManager().setEnabled(true);
        initData();
        return view;
    }

    @Override
    public void onClick(View view) {
        // A fresh Bundle and map are made per click. All five order rows share one pattern. When
        // signed out, they show a toast and open login. When signed in, they pass the stored url
        // to ActionActivity and track the text after the url's last equals sign as entry.
        Bundle bundle = new Bundle();
        Map<String, String> map = new HashMap<String, String>();
        switch (view.getId()) {
            //立即登录注册按钮
            case R.id.login_btn:
                ActivityLauncher.launch(getActivity(), LoginActivity.class);
                break;
            //用户信息栏
            case R.id.login_layout:
                // The user panel opens ModifyActivity with no login check. refreshLoginLayout2
                // shows this panel only while signed in.
                ActivityLauncher.launch(getActivity(), ModifyActivity.class);
                break;
            //系统设置按钮
            case R.id.settings_btn:
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    // This login launch passes the fragment itself, while the other launches pass
                    // its activity.
                    ActivityLauncher.launch(this, LoginActivity.class);
                } else {
                    ActivityLauncher.launch(getActivity(), SettingActivity.class);
                }
                break;
            //查看所有订单
            case R.id.check_order_layout:
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(this, LoginActivity.class);
                } else {
                    bundle.putString("url", checkOrderUrl);

                    // Everything after the last equals sign becomes the entry, so a url ending in
                    // status=2 gives 2. With no equals sign, lastIndexOf returns -1 and the whole
                    // url is used.
                    map.put("entry", checkOrderUrl.substring(checkOrderUrl.lastIndexOf("=") + 1));
                    Stats.track("actionGetQuery", JSON.toJSONString(map));
                    ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                }
                break;
            //待付款
            case R.id.wait_pay_layout:
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(this, LoginActivity.class);
                } else {
                    bundle.putString("url", waitPayUrl);

                    map.put("entry", waitPayUrl.substring(waitPayUrl.lastIndexOf("=") + 1));
                    Logger.d("onClick(wait_pay_layout) : JSON.toJSONString(map) = " + JSON.toJSONString(map));
                    Stats.track("actionGetQuery", JSON.toJSONString(map));
                    ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                }
                break;
            //待发货
            case R.id.wait_send_layout:
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(this, LoginActivity.class);
                } else {
                    bundle.putString("url", waitSendUrl);

                    map.put("entry", waitSendUrl.substring(waitSendUrl.lastIndexOf("=") + 1));
                    Stats.track("actionGetQuery", JSON.toJSONString(map));
                    ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                }
                break;
            //待收货
            case R.id.wait_receive_layout:
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(this, LoginActivity.class);
                } else {
                    bundle.putString("url", waitReceiveUrl);

                    map.put("entry", waitReceiveUrl.substring(waitReceiveUrl.lastIndexOf("=") + 1));
                    Stats.track("actionGetQuery", JSON.toJSONString(map));
                    ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                }
                break;
            //待评论
            case R.id.wait_comment_layout:
                if (!AppInfo.getInstance().isLogin()) {
                    ToastUtils.show("请先登录");
                    ActivityLauncher.launch(this, LoginActivity.class);
                } else {
                    bundle.putString("url", waitCommentUrl);

                    map.put("entry", waitCommentUrl.substring(waitCommentUrl.lastIndexOf("=") + 1));
                    Stats.track("actionGetQuery", JSON.toJSONString(map));
                    ActivityLauncher.launch(getActivity(), ActionActivity.class, bundle);
                }
                break;
            //联系客服
            case R.id.call_center_layout:
                // The service row opens ShowOrderActivity directly, with no login check and no
                // bundle.
                ActivityLauncher.launch(getActivity(), ShowOrderActivity.class);
                break;
        }
    }
}
