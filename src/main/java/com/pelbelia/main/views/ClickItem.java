/*
 * Holds the views of one cell: its container layout, its image, its title text and its number
 * text. Each is set and read through plain accessors with no checks or logic.
 */
package com.pelbelia.main.views;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页榜单的一个格子
 */
public class ClickItem {

    private LinearLayout mContent;
    private ImageView mImageView;
    private TextView mTitleTextView;
    private TextView mNumberTextView;

    public LinearLayout getContent() {
        return mContent;
    }

    public void setContent(LinearLayout content) {
        mContent = content;
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setTitleTextView(TextView titleTextView) {
        mTitleTextView = titleTextView;
    }

    public void setNumberTextView(TextView numberTextView) {
        mNumberTextView = numberTextView;
    }
}
