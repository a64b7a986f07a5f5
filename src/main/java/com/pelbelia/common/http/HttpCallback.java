/*
 * HttpClient calls the Response methods on the main thread; subclasses implement the unpacked
 * onSuccess.
 */
package com.pelbelia.common.http;

import com.lzy.okgo.model.Response;
import com.pelbelia.common.utils.ToastUtil;

public abstract class HttpCallback {

    public abstract void onSuccess(int code, String msg, String[] info);

    public void onSuccess(Response<JsonBean> response) {
        JsonBean bean = response.body();
        onSuccess(bean.getCode(), bean.getMsg(), bean.getInfo());
    }

    public void onError(Response<JsonBean> response) {
        // The default error handling is a toast; overrides that call super keep it.
        ToastUtil.show("网络请求失败");
    }
}
