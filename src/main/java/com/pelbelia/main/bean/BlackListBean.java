package com.pelbelia.main.bean;

import com.pelbelia.common.bean.UserBean;

/** A blocked user: id, user_nicename, avatar. */
public class BlackListBean extends UserBean {
}
