/*
 * Holds a value and its display text for one choice. It also carries the diy flag that
 * VideoHotAdapter uses to route taps and the checked flag that selects the red border.
 */
package com.pelbelia.video.bean;

/**
 * 上热门的一个金额或时长
 */
public class VideoHotBean {

    private long mValue;
    private String mText;
    private boolean mDiy;
    private boolean mChecked;

    public VideoHotBean(long value, String text) {
        mValue = value;
        mText = text;
    }

    public long getValue() {
        return mValue;
    }

    public void setValue(long value) {
        mValue = value;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public boolean isDiy() {
        return mDiy;
    }

    public void setDiy(boolean diy) {
        mDiy = diy;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
