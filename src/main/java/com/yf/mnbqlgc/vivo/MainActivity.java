/*
 * Provides the activity for the vivo channel. It layers analytics lifecycle calls, an exit dialog
 * and a purchase flow on top of MyActivity. doBuy records the item number in static state, then
 * pay builds a signed order map. pay posts that map with Volley to the trade URL. A "200" response
 * then hands the returned order to VivoUnionSDK.pay. The ad methods here have empty bodies, and
 * both button checks return false.
 */
package com.yf.mnbqlgc.vivo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.gamesdk.common.constant.AdInterface;
import com.gamesdk.common.utils.JsonParser;
import com.gamesdk.common.utils.VivoSignUtils;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends MyActivity implements
        AdInterface {

    /**
     * These static references are set in onCreate and used by logout and pay. They point to the
     * most recently created instance.
     */
    public static Activity mActivity;
    public static Context mContext;

    //vivo支付
    private static VivoPayInfo mVivoPayInfo;
    /**
     * This is the 1-based item number. pay reads PayConfig tables at mPayId - 1, so valid values
     * run from 1 to 6. The default is 1.
     */
    private static int mPayId = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = this;
        mContext = this;

        UMConfigure.setLogEnabled(false);
        // Analytics is set up here. onResume and onPause then report the session boundaries to it.
        UMGameAgent.init(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    public void exit() {
        // Exit is sent to the SDK exit dialog, not the empty exit in MyActivity.
        logout();
    }

    public void preloadedInteractionAD(int ad_id, String posId) {
    }

    public void preloadedRewardVideo(int ad_id, String posId) {
    }

    public void preloadedLogoutAD() {
    }

    public void preloadedBannerAD() {
    }

    @Override
    public void showInteractionAD(int ad_id, String posId) {
    }

    @Override
    public void showRewardVideo(int ad_id, String posId) {
    }

    @Override
    public void showBannerAD(String posId) {
    }

    @Override
    public void showBannerAD() {
    }

    @Override
    public void closeBannerAD() {
    }

    @Override
    public boolean isShowAdButton() {
        return false;
    }

    @Override
    public boolean isShowShopButton() {
        return false;
    }

    /**
     * This callback is passed to VivoUnionSDK.pay once the server order has been created.
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(String transNo, boolean success, String resultMsg) {
        }
    };

    @Override
    public void doBuy(int payId, String skuProductId) {
        // A zero or negative payId would make pay index at -1 or lower, so it is rejected here.
        // The upper bound is not checked, so callers must pass 1 to 6.
        if (payId <= 0) return;
        mPayId = payId;
        // The order request is asynchronous, and the response handler reads the static mPayId. A
        // second doBuy before the response arrives changes which item's description the payment
        // uses.
        pay("");
    }

    @Override
    public void logout() {
        // The activity is finished only on confirm. Cancelling leaves the game running.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                mActivity.finish();
            }
        });
    }

    @SuppressLint("SimpleDateFormat")
    private void pay(final String userName) {
        final Map<String, String> orderMap = new HashMap<String, String>();
        // The amount is the price table value times 100, written as a string. For payId 2,
        // GOODS_PRICE[1] is 5, giving "500".
        orderMap.put("orderAmount", String.valueOf(PayConfig.GOODS_PRICE[mPayId - 1] * 100));
        orderMap.put("orderDesc", PayConfig.GOODS_INFO[mPayId - 1]);
        orderMap.put("orderTitle", "金币购买");
        // Uses the device's local time, formatted as, for example, 20xx0315143015 for 14:30:15.
        orderMap.put("orderTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        orderMap.put("cpId", PayConfig.CP_ID);
        orderMap.put("appId", PayConfig.APP_ID);
        // A random UUID with its dashes removed gives a 32-character hex merchant order number.
        orderMap.put("cpOrderNumber", UUID.randomUUID().toString().replaceAll("-", ""));
        orderMap.put("version", "1.0");
        // The signature covers only the entries put in so far, so fields to be signed must be
        // added above this line. signMethod is added afterwards and is not part of the signed
        // data.
        orderMap.put("signature", VivoSignUtils.getVivoSign(orderMap, PayConfig.APP_KEY));
        orderMap.put("signMethod", "MD5");


        // A new request queue is created on every purchase.
        RequestQueue mQueue = Volley.newRequestQueue(mActivity);
        StringRequest request = new StringRequest(Request.Method.POST,
                System.getProperty("pay.trade_url", "https://pay.vivo.com.cn/vcoin/trade"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        JSONObject jsonObject = null;
                        try {
                            // If parsing fails, jsonObject stays null and is handed to
                            // JsonParser.getString as is.
                            jsonObject = new JSONObject(s);
                        } catch (JSONException e) {
                        }
                        String respCode = JsonParser.getString(jsonObject, "respCode");

                        // Only a "200" code goes on to payment. The amount, accessKey and
                        // orderNumber come from the server reply, not from the local map.
                        if (respCode.equals("200")) {
                            mVivoPayInfo = new VivoPayInfo(
                                    "金币购买", PayConfig.GOODS_INFO[mPayId - 1],
                                    JsonParser.getString(jsonObject, "orderAmount"), JsonParser.getString(jsonObject, "accessKey"), PayConfig.APP_ID, JsonParser.getString(jsonObject, "orderNumber"), "");
                            VivoUnionSDK.pay(mActivity, mVivoPayInfo, mVivoPayCallback);
                        } else {
                            Toast.makeText(mActivity, "获取订单错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mActivity, "获取参数错误", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The signed map is sent as the POST form body.
                return orderMap;
            }
        };
        mQueue.add(request);
        mQueue.start();
    }
}
