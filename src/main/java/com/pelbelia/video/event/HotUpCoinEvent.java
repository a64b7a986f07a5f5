/*
 * An immutable message that carries a coin amount as a string, set once in the constructor.
 */
package com.pelbelia.video.event;

/**
 * 推荐自定义金币
 */

public class HotUpCoinEvent {
    private String mCoin;
    public HotUpCoinEvent(String coin){
        mCoin = coin;
    }

    public String getCoin() {
        return mCoin;
    }
}
