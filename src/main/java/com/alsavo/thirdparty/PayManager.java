/*
 * Starts Alipay or Baidu wallet payments from a JSON parameter string and routes their outcomes to
 * one PayListener. Alipay runs on AlipayThread and posts its result to mHandler; PayHandler then
 * calls handleResult, which delays a success by 3000 ms through PayResultNotifier. Baidu results
 * arrive through BaiduPayCallback into handlePayResult, which shows a toast per code. The
 * successReturn set by the latest payBy call and the listener replaced by getInstance are shared
 * by all these paths.
 */
package com.alsavo.thirdparty;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alsavo.utils.ToastUtils;
import com.baidu.paysdk.api.BaiduPay;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {

    PayListener listener;

    private static volatile PayManager instance = null;

    public PayManager(PayListener listener) {
        this.listener = listener;
        // The no-argument Handler constructor binds to the current thread's Looper, so the manager
        // must be built on a thread that has one; Alipay results are then handled on that thread.
        mHandler = new PayHandler(this);
    }

    /**
     * Double-checked singleton, with volatile publishing the instance to other threads. Each call
     * sets the listener, so results go to the latest caller.
     */
    public static PayManager getInstance(PayListener listener) {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {//二次check，防止并发访问
                    instance = new PayManager(listener);
                }
            }
        }
        instance.listener = listener;
        return instance;
    }

    /**
     * payDesc must be non-null because its length is logged. Only code 0 reaches the listener,
     * with a fresh PayResult carrying successReturn. Codes 1 through 7 and any other code only
     * show a toast, and onPayFailure is never called from here.
     */
    final void handlePayResult(int resultCode, String payDesc) {
        LogUtil.logd("payDesc=" + payDesc + "#len=" + payDesc.length());
        switch (resultCode) {
            case 0:
                ToastUtils.showToast("支付成功");

                if (listener != null) {
                    PayResult result = new PayResult();
                    result.returnUrl = successReturn;
                    listener.onPaySuccess(result);
                }
                break;
            case 1:
                ToastUtils.showToast("支付处理中");
                break;
            case 2:
                ToastUtils.showToast("取消");
                break;
            case 3:
                ToastUtils.showToast("不支持该种支付方式");
                break;
            case 4:
                ToastUtils.showToast("无效的登陆状态");
                break;
            case 5:
                ToastUtils.showToast("登陆失败");
                break;
            case 6:
                ToastUtils.showToast("支付失败");
                break;
            case 7:
                ToastUtils.showToast("退出登录");
                break;
            default:
                ToastUtils.showToast("支付失败");
                break;
        }
    }

    String payParams = "currency=1&extra=0&goods_desc=zhifustage646083158436&goods_name=zhifustage646083158436&input_charset=1&order_create_time=20151008142016&order_no=stage646083158436&page_url=http%3A%2F%2Fpay.stage.shop.example%2Fwap%2FbaiDuWalletApp%2Freturn.htm&pay_type=2&return_url=http%3A%2F%2Fpay.stage.shop.example%2Fwap%2FbaiDuWalletApp%2Fnotify.htm&service_code=1&sign=YOUR_SIGN&sign_method=1&sp_no=YOUR_SP_NO&sp_request_type=2&total_amount=2060&version=2";

    /**
     * Appended after the sign field when the Alipay order string is built in payByAlipay.
     */
    public String signTypeParam() {
        return "sign_type=\"RSA\"";
    }

    public PayManager payByAlipay(Activity activity, String params) {
        // Unparseable params yield null, and the call returns without starting a payment or
        // notifying the listener.
        JSONObject object = jsonQuery(params);
        if (object == null) {
            return this;
        }

        // optString gives an empty string for a missing key, so successReturn is overwritten even
        // when the field is absent.
        successReturn = object.optString("success_return");

        String orderInfo = object.optString("orderInfo");
        // Example: orderInfo a=1 and sign xyz give a=1&sign="xyz"&sign_type="RSA".
        orderInfo += "&sign=\"" + object.optString("sign") + "\"&" + signTypeParam();
        AlipayThread thread = new AlipayThread(this, activity, orderInfo);
        thread.start();
        return this;
    }

    public String successReturn;

    public PayManager payByBaidu(Context context, String params) {
        JSONObject object = jsonQuery(params);
        if (object == null) {
            return this;
        }
        successReturn = object.optString("success_return");
        String orderInfo = object.optString("orderInfo");
        // An empty extra-parameter map is passed; results come back through BaiduPayCallback into
        // handlePayResult.
        HashMap<String, String> payParams = new HashMap<String, String>();

        BaiduPay.getInstance().doPay(context, orderInfo,
                new BaiduPayCallback(this), payParams);

        return this;
    }


    void handleResult(PayResult result) {
        // When called from PayHandler this runs on mHandler's thread, and the new Handler binds to
        // that thread's Looper. The success then reaches the listener 3000 ms later through
        // PayResultNotifier.
        if (result.isSuccess()) {
            //延迟一会
            new Handler().postDelayed(new PayResultNotifier(this, result), 3000);
        } else {
            if (listener != null) {
                listener.onPayFailure();
            }
        }
    }

    /**
     * Target for AlipayThread messages; PayHandler reads what and obj from them.
     */
    Handler mHandler;

    /**
     * Returns null rather than throwing when params is not a valid JSON object.
     */
    protected JSONObject jsonQuery(String params) {
        JSONObject object = null;
        try {
            object = new JSONObject(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }
}
