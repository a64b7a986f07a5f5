/*
 * Static wrappers, each naming one server method and passing it to HttpClient.get together with
 * the callback and any parameters as alternating name and value arguments. cancel forwards a tag
 * to HttpClient.cancel.
 */
package com.pelbelia.main.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class MainHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 首页轮播图
     */
    public static void getBannerList(HttpCallback callback) {
        HttpClient.get("Main.getBannerList", callback);
    }

    /**
     * 全国网红币总额
     */
    public static void getSysAllCoin(HttpCallback callback) {
        HttpClient.get("Main.getSysAllCoin", callback);
    }

    /**
     * 首页榜单入口
     */
    public static void getBillboardList(HttpCallback callback) {
        HttpClient.get("Main.getBillboardList", callback);
    }

    /**
     * 省市列表
     */
    public static void getAreaList(HttpCallback callback) {
        HttpClient.get("Main.getAreaList", callback);
    }

    /**
     * 申请代理
     */
    public static void applyAgent(String name, int type, String phone, String province, String city, String business, HttpCallback callback) {
        // Each name string must be followed by its value; dropping or reordering one pair shifts
        // every later pair out of step.
        HttpClient.get("Main.applyAgent", callback, "name", name, "type", type, "phone", phone,
                "province", province, "city", city, "business", business);
    }

    /**
     * 黑名单
     */
    public static void getBlackList(int p, HttpCallback callback) {
        HttpClient.get("Main.getBlackList", callback, "p", p);
    }

    /**
     * 消费排行
     */
    public static void getPayoutRank(HttpCallback callback) {
        HttpClient.get("Main.getPayoutRank", callback);
    }

    /**
     * 收益排行
     */
    public static void getProfitRank(HttpCallback callback) {
        HttpClient.get("Main.getProfitRank", callback);
    }
}
