// Stand-in for the app's API server, which can't be had; used by the tests.
// 状态全在内存里，每次 start() 重置为种子数据，所有回答都由状态算出。
package com.pelbelia.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import javax.imageio.ImageIO;

public final class ApiServer {
    private static final int BLACK_PAGE = 3;
    private static final String LOGIN_SERVICES = " Main.applyAgent Main.getBlackList Im.setBlack Main.getPayoutRank"
            + " Main.getProfitRank Video.getHotUpInfo Video.getHotUpCoinPay Popular.getAliOrder Popular.getWxOrder"
            + " Video.addVideoReward Video.addUpUpUpCoin Video.addTwoPush ";

    private static HttpServer mServer;
    private static String mBase;
    private static byte[] mPng;
    private static final Map<String, JSONObject> mUsers = new LinkedHashMap<>();
    private static final Map<String, String> mTokens = new HashMap<>();
    private static final Map<String, List<String>> mBlack = new HashMap<>();
    private static final Map<String, JSONObject> mVideos = new HashMap<>();
    // 记录：agent 代理申请, reward 打赏, promotion 余额上热门, order 待支付订单, report 上报
    private static final Map<String, List<JSONObject>> mRecords = new HashMap<>();
    private static JSONArray mBanners;
    private static JSONArray mBillboard;
    private static JSONArray mAreas;
    private static JSONObject mHotUp;
    // info set by a test for a service, answered in place of the state's
    private static final Map<String, JSONArray> mInfo = new HashMap<>();

    public static synchronized void start(int port) {
        stop();
        try {
            if (mPng == null) {
                BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < 64; i++) {
                    img.setRGB(i % 8, i / 8, 0xFF6699);
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                mPng = out.toByteArray();
            }
            mBase = "http://127.0.0.1:" + port;
            seed();
            mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            mServer.createContext("/", ApiServer::handle);
            mServer.start();
        } catch (IOException e) {
            throw new IllegalStateException("启动失败", e);
        }
    }

    public static synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    public static synchronized long coinOf(String uid) {
        JSONObject u = mUsers.get(uid);
        return u == null ? 0 : u.getLongValue("coin");
    }

    public static synchronized List<String> blackListOf(String uid) {
        return new ArrayList<>(mBlack.getOrDefault(uid, new ArrayList<>()));
    }

    public static synchronized String tokenOf(String uid) {
        return mTokens.get(uid);
    }

    public static synchronized void setInfo(String service, JSONArray info) {
        mInfo.put(service, info);
    }

    private static void seed() {
        mUsers.clear();
        mTokens.clear();
        mBlack.clear();
        mVideos.clear();
        mRecords.clear();
        mInfo.clear();
        String[] names = {"小明", "小红", "阿强", "美美", "老王", "甜甜"};
        long[] coins = {1000, 500, 50, 2000, 300, 800};
        for (int i = 1; i <= 6; i++) {
            mUsers.put("" + i, obj("id", "" + i, "user_login", "1380000000" + i, "user_pass", "123456",
                    "user_nicename", names[i - 1], "avatar", img("a" + i), "avatar_thumb", img("t" + i),
                    "coin", coins[i - 1]));
        }
        mBlack.put("1", new ArrayList<>(Arrays.asList("2", "3", "4", "5")));
        mBanners = arr(obj("img", img("b1"), "url", mBase + "/h5/news", "name", "公告", "description", "最新消息"),
                obj("img", img("b2"), "url", mBase + "/h5/activity", "name", "活动", "description", "赢金币"));
        String[] boards = {"收益排行榜", "profit", "消费排行榜", "payout", "代理申请", "agent", "上热门", "hot",
                "新手指南", "guide", "活动中心", "event", "常见问题", "faq", "联系客服", "service"};
        mBillboard = new JSONArray();
        for (int i = 0; i < 16; i += 2) {
            mBillboard.add(obj("img", img(boards[i + 1]), "name", boards[i], "url", mBase + "/h5/" + boards[i + 1]));
        }
        mAreas = arr(area("广东省", "广州市", "深圳市", "珠海市"), area("浙江省", "杭州市", "宁波市"),
                area("四川省", "成都市", "绵阳市", "乐山市"));
        mHotUp = obj("moneylist", arr(100, 200, 500, 1000, 2000), "length_list", arr(6, 12, 24),
                "paylist", arr(obj("id", "balance", "name", "余额支付"), obj("id", "ali", "name", "支付宝支付"),
                        obj("id", "wx", "name", "微信支付")),
                "tips", "上热门后视频优先展示", "base", 3, "aliapp_partner", "2088000000000000",
                "aliapp_seller_id", "seller@test.com", "aliapp_key", "test_ali_key", "wx_appid", "wx0000000000test");
        mVideos.put("1", obj("id", "1", "uid", "4", "title", "海边的日落", "thumb", img("v1"),
                "addtime", "2小时前", "collect_coin", 40L));
        rec("reward").add(obj("uid", "2", "touid", "4", "videoid", "1", "coin", 30L));
        rec("reward").add(obj("uid", "5", "touid", "4", "videoid", "1", "coin", 10L));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "text/html; charset=utf-8";
            if ("POST".equals(ex.getRequestMethod()) && path.matches("/api/?")) {
                Map<String, String> p = new HashMap<>();
                for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                    String[] kv = pair.split("=", 2);
                    p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
                body = dispatch(p).toJSONString().getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            } else if (path.startsWith("/upload/") && path.endsWith(".png")) {
                body = mPng;
                type = "image/png";
            } else {
                String t = path.replace("&", "&amp;").replace("<", "&lt;");
                body = ("<html><body><h1>页面 " + t + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static synchronized JSONObject dispatch(Map<String, String> p) {
        String service = p.getOrDefault("service", "");
        String uid = p.getOrDefault("uid", "");
        JSONObject me = mUsers.get(uid);
        if (LOGIN_SERVICES.contains(" " + service + " ")
                && (me == null || mTokens.get(uid) == null || !mTokens.get(uid).equals(p.get("token")))) {
            return reply(700, "登录信息已过期，请重新登录");
        }
        JSONObject video = mVideos.get(p.getOrDefault("videoid", ""));
        long money = num(p.get(service.equals("Video.addVideoReward") ? "coin" : "money"));
        if (service.matches("Popular\\..*|Video\\.(getHotUpCoinPay|addVideoReward)")) {
            boolean poor = !service.startsWith("Popular") && money > me.getLongValue("coin");
            // a balance payment checks the balance before the video, a reward after it
            String why = money <= 0 ? "请输入正确的金额" : poor && service.endsWith("CoinPay") ? "余额不足"
                    : video == null ? "视频不存在" : poor ? "余额不足" : null;
            if (why != null) {
                return fail(why);
            }
        }
        if (mInfo.containsKey(service)) {
            return ok(mInfo.get(service));
        }
        switch (service) {
            case "Login.userLogin":
                for (JSONObject u : mUsers.values()) {
                    if (u.get("user_login").equals(p.get("user_login"))
                            && u.get("user_pass").equals(p.get("user_pass"))) {
                        String token = UUID.randomUUID().toString().replace("-", "");
                        mTokens.put(u.getString("id"), token);
                        return ok(pick(u, "id", "user_nicename", "avatar", "avatar_thumb", "coin")
                                .fluentPut("token", token));
                    }
                }
                return fail("账号或密码错误");
            case "Main.getBannerList":
                return ok(mBanners);
            case "Main.getBillboardList":
                return ok(mBillboard);
            case "Main.getAreaList":
                return ok(mAreas);
            case "Main.getSysAllCoin":
                return ok(obj("num", mUsers.values().stream().mapToLong(u -> u.getLongValue("coin")).sum()));
            case "Main.applyAgent":
                for (JSONObject a : rec("agent")) {
                    if (a.get("uid").equals(uid) && a.get("type").equals(p.getOrDefault("type", ""))) {
                        return ok(obj("msg", "您已提交过该类申请，请勿重复申请"));
                    }
                }
                rec("agent").add(obj("uid", uid, "type", p.getOrDefault("type", ""), "form", p));
                return ok();
            case "Main.getBlackList":
                List<String> black = mBlack.getOrDefault(uid, new ArrayList<>());
                long from = (Math.max(1, num(p.get("p"))) - 1) * BLACK_PAGE;
                JSONArray list = new JSONArray();
                for (long i = from; i < Math.min(black.size(), from + BLACK_PAGE); i++) {
                    list.add(pick(mUsers.get(black.get((int) i)), "id", "user_nicename", "avatar"));
                }
                return ok(list);
            case "Im.setBlack":
                String touid = p.getOrDefault("touid", "");
                if (!mUsers.containsKey(touid) || touid.equals(uid)) {
                    return fail("用户不存在");
                }
                List<String> mine = mBlack.computeIfAbsent(uid, k -> new ArrayList<>());
                boolean now = !mine.remove(touid);
                if (now) {
                    mine.add(touid);
                }
                return ok(obj("isblack", now ? 1 : 0));
            case "Main.getPayoutRank":
            case "Main.getProfitRank":
                return ok(rank(service.endsWith("PayoutRank")));
            case "Video.getHotUpInfo":
                JSONObject info = mHotUp.clone();
                info.put("coin", me.get("coin"));
                return ok(info);
            case "Video.getHotUpCoinPay":
                me.put("coin", me.getLongValue("coin") - money);
                rec("promotion").add(obj("uid", uid, "videoid", video.get("id"), "length", num(p.get("length")),
                        "money", money));
                return reply(0, "支付成功", obj("coin", me.get("coin")));
            case "Popular.getAliOrder":
            case "Popular.getWxOrder":
                String orderid = "HOT" + System.currentTimeMillis() + rec("order").size();
                boolean ali = service.endsWith("AliOrder");
                rec("order").add(obj("orderid", orderid, "uid", uid, "videoid", video.get("id"),
                        "length", num(p.get("length")), "money", money, "pay", ali ? "ali" : "wx", "paid", false));
                if (ali) {
                    return ok(obj("orderid", orderid, "order_info", "partner=" + mHotUp.get("aliapp_partner")
                            + "&out_trade_no=" + orderid + "&subject=视频上热门&total_fee=" + money
                            + "&videoid=" + video.get("id") + "&length=" + num(p.get("length"))));
                }
                String nonce = UUID.randomUUID().toString().replace("-", "");
                String time = String.valueOf(System.currentTimeMillis() / 1000);
                return ok(obj("orderid", orderid, "appid", mHotUp.get("wx_appid"), "partnerid", "1230000109",
                        "prepayid", "wx" + orderid, "noncestr", nonce, "timestamp", time,
                        "sign", Integer.toHexString((orderid + money + nonce + time).hashCode())));
            case "Video.addVideoReward":
                JSONObject author = mUsers.get(video.getString("uid"));
                me.put("coin", me.getLongValue("coin") - money);
                author.put("coin", author.getLongValue("coin") + money);
                video.put("collect_coin", video.getLongValue("collect_coin") + money);
                rec("reward").add(obj("uid", uid, "touid", author.get("id"), "videoid", video.get("id"),
                        "coin", money));
                return reply(0, "打赏成功", obj("collect_coin", video.get("collect_coin")));
            case "Video.addUpUpUpCoin":
            case "Video.addTwoPush":
                rec("report").add(obj("service", service, "form", p));
                return ok();
            default:
                return reply(1, "接口不存在");
        }
    }

    /** 消费：打赏 + 余额上热门；收益：视频收到的打赏。 */
    private static JSONArray rank(boolean payout) {
        Map<String, Long> totals = new TreeMap<>();
        for (JSONObject r : rec("reward")) {
            totals.merge(r.getString(payout ? "uid" : "touid"), r.getLongValue("coin"), Long::sum);
        }
        for (JSONObject h : payout ? rec("promotion") : List.<JSONObject>of()) {
            totals.merge(h.getString("uid"), h.getLongValue("money"), Long::sum);
        }
        JSONArray out = new JSONArray();
        totals.entrySet().stream().filter(e -> e.getValue() > 0)
                .sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                .forEach(e -> out.add(obj("uid", e.getKey()).fluentPutAll(
                        pick(mUsers.get(e.getKey()), "user_nicename", "avatar")).fluentPut("total", e.getValue())));
        return out;
    }

    private static List<JSONObject> rec(String kind) {
        return mRecords.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private static JSONObject ok(Object... info) {
        return reply(0, "", info);
    }

    private static JSONObject fail(String msg) {
        return reply(1001, msg);
    }

    private static JSONObject reply(int code, String msg, Object... info) {
        boolean list = info.length == 1 && info[0] instanceof JSONArray;
        return obj("code", code, "msg", msg, "info", list ? info[0] : arr(info));
    }

    private static JSONObject pick(JSONObject src, String... keys) {
        JSONObject o = obj();
        for (String k : keys) {
            o.put(k, src.get(k));
        }
        return o;
    }

    private static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String img(String name) {
        return mBase + "/upload/" + name + ".png";
    }

    private static JSONObject area(String name, String... cities) {
        JSONArray son = new JSONArray();
        for (String c : cities) {
            son.add(obj("name", c));
        }
        return obj("name", name, "son", son);
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONArray arr(Object... items) {
        return new JSONArray(new ArrayList<>(Arrays.asList(items)));
    }
}
