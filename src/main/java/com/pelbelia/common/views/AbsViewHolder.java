/*
 * Inflates the subclass's layout into the given parent at construction, then calls init. loadData,
 * release and onDestroy do nothing unless overridden.
 */
package com.pelbelia.common.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page made from a layout and added to its parent view.
 */
public abstract class AbsViewHolder {

    protected Context mContext;
    protected ViewGroup mParentView;
    protected View mContentView;

    public AbsViewHolder(Context context, ViewGroup parentView) {
        mContext = context;
        mParentView = parentView;
        // The parent supplies the layout params, but attaching is left to the explicit addView.
        mContentView = LayoutInflater.from(context).inflate(getLayoutId(), parentView, false);
        parentView.addView(mContentView);
        // init runs inside the base constructor, before subclass field initializers, so it must
        // not rely on them.
        init();
    }

    protected abstract int getLayoutId();

    public abstract void init();

    public <T extends View> T findViewById(int res) {
        return mContentView.findViewById(res);
    }

    public void loadData() {
    }

    public void release() {
    }

    public void onDestroy() {
    }
}
