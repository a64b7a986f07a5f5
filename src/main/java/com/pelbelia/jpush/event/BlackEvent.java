/*
 * Carries a target user id and an int black flag; BlackListActivity treats a flag of 0 as that
 * user leaving the black list.
 */
package com.pelbelia.jpush.event;

public class BlackEvent {

    private String mToUid;
    private int mBlack;

    public BlackEvent(String toUid, int black) {
        mToUid = toUid;
        mBlack = black;
    }

    public String getToUid() {
        return mToUid;
    }

    public void setToUid(String toUid) {
        mToUid = toUid;
    }

    public int getBlack() {
        return mBlack;
    }

    public void setBlack(int black) {
        mBlack = black;
    }
}
