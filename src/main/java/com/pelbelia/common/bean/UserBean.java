/*
 * User fields that fastjson fills from JSON and writes to JSON; LoginActivity maps the login
 * object onto it.
 */
package com.pelbelia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean {

    private String mId;
    private String mUserNiceName;
    private String mAvatar;
    private String mAvatarThumb;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * fastjson reads and writes this property under the key "user_nicename"; id and avatar use
     * their plain property names.
     */
    @JSONField(name = "user_nicename")
    public String getUserNiceName() {
        return mUserNiceName;
    }

    @JSONField(name = "user_nicename")
    public void setUserNiceName(String userNiceName) {
        mUserNiceName = userNiceName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    /**
     * Same mapping, for the key "avatar_thumb".
     */
    @JSONField(name = "avatar_thumb")
    public String getAvatarThumb() {
        return mAvatarThumb;
    }

    @JSONField(name = "avatar_thumb")
    public void setAvatarThumb(String avatarThumb) {
        mAvatarThumb = avatarThumb;
    }
}
