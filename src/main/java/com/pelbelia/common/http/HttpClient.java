/*
 * Each call builds one form POST with service, uid, token and the caller's pairs. The JSON reply
 * is parsed into a JsonBean, and the outcome is posted to the main thread, where a call cancelled
 * by tag in the meantime is dropped.
 */
package com.pelbelia.common.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends a service request ("Module.method") with the login's uid and token to the API host off the
 * main thread and hands the reply to the callback on the main thread. A call is tagged with the
 * method name, which cancel(tag) takes.
 */
public class HttpClient {

    /**
     * Shared with ImgLoader; cancel searches only this client's dispatcher.
     */
    public static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * params are pairs of name and value
     */
    public static void get(String service, final HttpCallback callback, Object... params) {
        CommonAppConfig config = CommonAppConfig.getInstance();
        // String.valueOf turns a missing uid or token into the text "null", so requests made
        // before login still carry both fields.
        FormBody.Builder body = new FormBody.Builder()
                .add("service", service)
                .add("uid", String.valueOf(config.getUid()))
                .add("token", String.valueOf(config.getToken()));
        // A trailing name without a value is dropped, so ("a", 1, "b") sends only a=1. Values go
        // through String.valueOf, so 1 becomes "1".
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.add(String.valueOf(params[i]), String.valueOf(params[i + 1]));
        }
        Request request = new Request.Builder()
                .url(CommonAppConfig.HOST + "/api/")
                .post(body.build())
                .tag(service.substring(service.indexOf('.') + 1))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                JsonBean bean;
                try {
                    JSONObject obj = JSON.parseObject(response.body().string());
                    // A missing info array yields an empty array, so callers can test info.length.
                    JSONArray info = obj.getJSONArray("info");
                    String[] infos = new String[info == null ? 0 : info.size()];
                    for (int i = 0; i < infos.length; i++) {
                        // Each element is read as an object and stored as its JSON text, which
                        // callers parse again.
                        infos[i] = info.getJSONObject(i).toJSONString();
                    }
                    bean = new JsonBean(obj.getIntValue("code"), obj.getString("msg"), infos);
                } catch (RuntimeException e) {
                    onFailure(call, new IOException(e));
                    return;
                }
                deliver(call, new Response<>(bean, null), true);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, new Response<JsonBean>(null, e), false);
            }

            private void deliver(final Call call, final Response<JsonBean> response, final boolean success) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so a call cancelled after its reply arrived
                        // is still dropped. A null callback is allowed.
                        if (call.isCanceled() || callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                    }
                });
            }
        });
    }

    public static void cancel(String tag) {
        // Both waiting and running calls are searched; tag must not be null.
        List<Call> calls = new ArrayList<>(CLIENT.dispatcher().queuedCalls());
        calls.addAll(CLIENT.dispatcher().runningCalls());
        for (Call call : calls) {
            // Matching is by method name alone, so "Im.setBlack" and any other "X.setBlack" share
            // a tag.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
