package com.pelbelia.common;

import android.app.Application;

/**
 * The app's Application, whose context WordUtil and ToastUtil use.
 */
public class CommonAppContext extends Application {

    /**
     * Set in onCreate. WordUtil, ToastUtil, DpUtil and RouteUtil read it, and they fail before
     * that.
     */
    public static CommonAppContext sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
