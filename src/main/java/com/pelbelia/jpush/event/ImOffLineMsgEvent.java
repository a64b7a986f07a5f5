/*
 * Holds one ImUserBean, set in the constructor with no setter, so it can be passed as an event.
 */
package com.pelbelia.jpush.event;

import com.pelbelia.jpush.bean.ImUserBean;

public class ImOffLineMsgEvent {

    private ImUserBean mBean;

    public ImOffLineMsgEvent(ImUserBean bean) {
        mBean = bean;
    }

    public ImUserBean getBean() {
        return mBean;
    }
}
