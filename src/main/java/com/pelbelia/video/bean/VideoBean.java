/*
 * Carries a video's id, title, thumbnail, add time and owner, and can cross a Parcel. The owner
 * travels as a JSON string and is parsed back into a UserBean on the other side.
 */
package com.pelbelia.video.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.pelbelia.common.bean.UserBean;

public class VideoBean implements Parcelable {

    private String mId;
    private String mTitle;
    private String mThumb;
    private String mAddtime;
    private UserBean mUserBean;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    public String getAddtime() {
        return mAddtime;
    }

    public void setAddtime(String addtime) {
        mAddtime = addtime;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    /**
     * Maps the JSON key "userinfo" onto the owner when fastjson fills this bean.
     */
    @JSONField(name = "userinfo")
    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in CREATOR, because Parcel values are read
        // back by position.
        dest.writeString(mId);
        dest.writeString(mTitle);
        dest.writeString(mThumb);
        dest.writeString(mAddtime);
        // The user is stored as JSON text, so UserBean needs no Parcelable support of its own.
        dest.writeString(JSON.toJSONString(mUserBean));
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            // Fields are set directly, bypassing the setters, in the same order in which they were
            // written.
            VideoBean bean = new VideoBean();
            bean.mId = in.readString();
            bean.mTitle = in.readString();
            bean.mThumb = in.readString();
            bean.mAddtime = in.readString();
            bean.mUserBean = JSON.parseObject(in.readString(), UserBean.class);
            return bean;
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };
}
