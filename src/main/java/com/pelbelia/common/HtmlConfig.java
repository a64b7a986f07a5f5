package com.pelbelia.common;

/**
 * Web pages of the API host.
 */
public class HtmlConfig {

    //认证
    public static final String MY_AUTH = CommonAppConfig.HOST + "/h5/auth";
    //支付宝回调地址
    public static final String ALI_PAY_NOTIFY_URL = CommonAppConfig.HOST + "/pay/notify_ali";
}
