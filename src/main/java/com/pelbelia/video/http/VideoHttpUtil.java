/*
 * Static wrappers, each passing one server method name, the callback and alternating parameter
 * names and values to HttpClient.get. cancel forwards a tag.
 */
package com.pelbelia.video.http;

import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;

public class VideoHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 上热门的金额、时长、支付方式和余额
     */
    public static void getHotUpInfo(HttpCallback callback) {
        HttpClient.get("Video.getHotUpInfo", callback);
    }

    /**
     * 用余额支付上热门
     */
    public static void getHotUpCoinPay(String videoId, long length, long money, HttpCallback callback) {
        // length and money are sent as longs beside the video id, which goes under the name
        // videoid.
        HttpClient.get("Video.getHotUpCoinPay", callback, "videoid", videoId, "length", length, "money", money);
    }

    /**
     * 打赏视频
     */
    public static void addVideoReward(String videoId, String id, String coin, HttpCallback callback) {
        HttpClient.get("Video.addVideoReward", callback, "videoid", videoId, "id", id, "coin", coin);
    }

    /**
     * Sends the same videoid, id and coin pairs as addVideoReward, but to a different server
     * method.
     */
    public static void addUpUpUpCoin(String videoId, String id, String coin, HttpCallback callback) {
        HttpClient.get("Video.addUpUpUpCoin", callback, "videoid", videoId, "id", id, "coin", coin);
    }

    /**
     * The same parameter shape again, sent to its own server method.
     */
    public static void addTwoPush(String videoId, String id, String coin, HttpCallback callback) {
        HttpClient.get("Video.addTwoPush", callback, "videoid", videoId, "id", id, "coin", coin);
    }
}
