package com.pelbelia.jpush.bean;

import com.pelbelia.common.bean.UserBean;

/**
 * 私信会话的用户
 */
public class ImUserBean extends UserBean {
}
