/*
 * Plain id, name and checked state of one payment method. VideoHotPayAdapter shows the balance
 * beside the entry whose id is "balance".
 */
package com.pelbelia.video.bean;

/**
 * 上热门的支付方式
 */
public class VideoHotPayBean {

    private String mId;
    private String mName;
    private boolean mChecked;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }
}
