/*
 * Opens LoginActivity from anywhere through the Application context.
 */
package com.pelbelia.common.utils;

import android.content.Intent;

import com.pelbelia.common.CommonAppContext;
import com.pelbelia.common.activity.LoginActivity;

public class RouteUtil {

    /**
     * 跳转到登录页面
     */
    public static void forwardLogin() {
        Intent intent = new Intent(CommonAppContext.sInstance, LoginActivity.class);
        // An Application context has no task, so starting an activity from it needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommonAppContext.sInstance.startActivity(intent);
    }
}
