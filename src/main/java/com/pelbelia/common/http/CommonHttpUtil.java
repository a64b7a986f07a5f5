/*
 * Static entry points to the shared HttpClient for common requests.
 */
package com.pelbelia.common.http;

public class CommonHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 手机号密码登录
     */
    public static void login(String phone, String pwd, HttpCallback callback) {
        // Sent as service "Login.userLogin", so its cancel tag is "userLogin".
        HttpClient.get("Login.userLogin", callback, "user_login", phone, "user_pass", pwd);
    }
}
