/*
 * Plain holder of an id, a name and a coin amount, each kept as a string.
 */
package com.pelbelia.common.bean;

/**
 * 打赏金额
 */
public class CoinBean {

    private String mId;
    private String mName;
    /**
     * The amount is kept as text, not as a number.
     */
    private String mCoin;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getCoin() {
        return mCoin;
    }

    public void setCoin(String coin) {
        mCoin = coin;
    }
}
