/*
 * Immutable result of one API call, filled by HttpClient and unpacked by HttpCallback.
 */
package com.pelbelia.common.http;

import java.util.Arrays;

/**
 * 接口返回的数据：code、msg，info 的每个元素是一个对象的 JSON 文本
 */
public class JsonBean {

    private int mCode;
    private String mMsg;
    private String[] mInfo;

    public JsonBean(int code, String msg, String[] info) {
        mCode = code;
        mMsg = msg;
        mInfo = info;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public String[] getInfo() {
        return mInfo;
    }

    @Override
    public String toString() {
        // Arrays.toString lists the elements: code 0, msg "ok" and one object give
        // JsonBean{code=0, msg=ok, info=[{...}]}.
        return "JsonBean{code=" + mCode + ", msg=" + mMsg + ", info=" + Arrays.toString(mInfo) + "}";
    }
}
