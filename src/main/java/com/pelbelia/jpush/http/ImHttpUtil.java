/*
 * Sends messaging requests through HttpClient; setBlack reports its result to EventBus subscribers
 * rather than to a callback.
 */
package com.pelbelia.jpush.http;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.jpush.event.BlackEvent;

import org.greenrobot.eventbus.EventBus;

public class ImHttpUtil {

    public static void cancel(String tag) {
        HttpClient.cancel(tag);
    }

    /**
     * 拉黑或移出黑名单，结果以 BlackEvent 发出
     */
    public static void setBlack(final String toUid) {
        // Tagged "setBlack", which is the tag cancel takes.
        HttpClient.get("Im.setBlack", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    // The "isblack" value from the first info object is posted with the target
                    // uid.
                    int black = JSON.parseObject(info[0]).getIntValue("isblack");
                    EventBus.getDefault().post(new BlackEvent(toUid, black));
                } else {
                    // Network errors fall back to HttpCallback's default toast.
                    ToastUtil.show(msg);
                }
            }
        }, "touid", toUid);
    }
}
