/*
 * Wraps a single ImUserBean, fixed at construction and only read afterwards, for delivery as an
 * event.
 */
package com.pelbelia.jpush.event;

import com.pelbelia.jpush.bean.ImUserBean;

public class ImRoamMsgEvent {

    private ImUserBean mBean;

    public ImRoamMsgEvent(ImUserBean bean) {
        mBean = bean;
    }

    public ImUserBean getBean() {
        return mBean;
    }
}
