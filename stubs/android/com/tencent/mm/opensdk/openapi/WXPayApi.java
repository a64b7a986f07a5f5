package com.tencent.mm.opensdk.openapi;

/**
 * Stand-in for WeChat's pay SDK, which is not rebuilt: it takes the order and answers unpaid
 * (-2, cancelled by the user). Only a test's own call may set another code (0 is paid).
 */
public class WXPayApi {

    private static int sErrCode = -2;
    private final String mAppId;

    public WXPayApi(String appId) {
        mAppId = appId;
    }

    public static void setErrCode(int errCode) {
        sErrCode = errCode;
    }

    public int pay(String partnerId, String prepayId, String nonceStr, String timeStamp, String sign) {
        return sErrCode;
    }
}
