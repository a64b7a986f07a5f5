/*
 * Runs a payment in two steps: an order request to the service set for the pay way, then the pay
 * SDK on a worker thread. The result goes to the PayCallback on the UI thread. The service names
 * and account values come from the setters and must be set before pay. release drops the callback,
 * so a late result is ignored.
 */
package com.pelbelia.common.pay;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXPayApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the API host for an order through the service that was set for the pay way, then hands it
 * to the pay SDK and reports the result through the PayCallback.
 */
public class PayPresenter {

    private Activity mActivity;
    private PayCallback mPayCallback;
    /**
     * Order-request service names, one for each pay way.
     */
    private String mServiceNameAli;
    private String mServiceNameWx;
    private String mAliCallbackUrl;
    private String mAliPartner;
    private String mAliSellerId;
    private String mAliPrivateKey;
    private String mWxAppID;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    public void setServiceNameWx(String serviceNameWx) {
        mServiceNameWx = serviceNameWx;
    }

    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    public void setAliPartner(String aliPartner) {
        mAliPartner = aliPartner;
    }

    public void setAliSellerId(String aliSellerId) {
        mAliSellerId = aliSellerId;
    }

    public void setAliPrivateKey(String aliPrivateKey) {
        mAliPrivateKey = aliPrivateKey;
    }

    public void setWxAppID(String wxAppID) {
        mWxAppID = wxAppID;
    }

    /**
     * extra is a query fragment such as "&uid=1&money=100", sent with the order request
     */
    public void pay(final String payType, String money, String goodsName, String extra) {
        // Any payType other than "ali" takes the Wx path.
        final boolean ali = "ali".equals(payType);
        List<Object> params = new ArrayList<>();
        // "&uid=1&money=100" splits into "", "uid=1" and "money=100". The empty piece and any
        // piece without a name before '=' are skipped, giving uid, 1, money, 100. Values are not
        // URL-decoded.
        for (String pair : extra.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                params.add(pair.substring(0, i));
                params.add(pair.substring(i + 1));
            }
        }
        // params become name/value pairs in the form body after service, uid and token.
        HttpClient.get(ali ? mServiceNameAli : mServiceNameWx, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or no info shows the msg, and no callback is made.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                final JSONObject order = JSON.parseObject(info[0]);
                // payV2 blocks until the pay flow ends, so the pay calls run on a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The ali path sends the reply's order_info with notify_url, partner and
                        // seller_id appended, and counts as paid only when resultStatus is "9000".
                        // The Wx path passes on five order fields and counts as paid only when the
                        // call returns 0.
                        final boolean paid = ali
                                ? "9000".equals(new PayTask(mActivity).payV2(order.getString("order_info")
                                + "&notify_url=" + mAliCallbackUrl + "&partner=" + mAliPartner
                                + "&seller_id=" + mAliSellerId, true).get("resultStatus"))
                                : new WXPayApi(mWxAppID).pay(order.getString("partnerid"), order.getString("prepayid"),
                                order.getString("noncestr"), order.getString("timestamp"), order.getString("sign")) == 0;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked on the UI thread, so a release() before the result
                                // arrives suppresses it.
                                if (mPayCallback == null) {
                                    return;
                                }
                                if (paid) {
                                    mPayCallback.onSuccess();
                                } else {
                                    mPayCallback.onFailed();
                                }
                            }
                        });
                    }
                }).start();
            }
        }, params.toArray());
    }

    public void release() {
        // The activity is still held; only the callback is dropped.
        mPayCallback = null;
    }
}
