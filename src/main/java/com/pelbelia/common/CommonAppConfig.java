/*
 * Keeps the API host, read from string resources, and the current login in a lazily created
 * singleton. HttpClient reads the uid and token from here for every request, and LoginActivity
 * fills them in.
 */
package com.pelbelia.common;

import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.utils.WordUtil;

/**
 * The API host (the string resource "host") and the logged-in user.
 */
public class CommonAppConfig {

    /**
     * Computed when the class first loads, through WordUtil and CommonAppContext.sInstance, so
     * nothing may touch this class before the Application's onCreate has run.
     */
    public static final String HOST = WordUtil.getString(R.string.host);

    private static CommonAppConfig sInstance;
    private String mUid;
    private String mToken;
    private UserBean mUserBean;

    public static CommonAppConfig getInstance() {
        if (sInstance == null) {
            sInstance = new CommonAppConfig();
        }
        return sInstance;
    }

    public void setLoginInfo(String uid, String token, UserBean userBean) {
        mUid = uid;
        mToken = token;
        mUserBean = userBean;
    }

    public boolean isLogin() {
        // Only uid and token count; a null user bean still reads as logged in.
        return mUid != null && mToken != null;
    }

    public String getUid() {
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }
}
