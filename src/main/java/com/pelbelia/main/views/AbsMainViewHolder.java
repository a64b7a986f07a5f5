/*
 * Adds a protected shown flag on top of the common view holder; subclasses can read it, and
 * outside code sets it through setShowed.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;

import com.pelbelia.common.views.AbsViewHolder;

/**
 * 首页的页面，记录是否正在显示
 */
public abstract class AbsMainViewHolder extends AbsViewHolder {

    protected boolean mShowed;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }
}
