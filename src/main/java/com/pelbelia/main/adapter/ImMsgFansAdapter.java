/*
 * Shows each fan JSON object as a bare TextView holding the nickname and a follow label.
 * updateItem rewrites one fan's isattention value and redraws only that row.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.adapter.RefreshAdapter;

/**
 * Fans {id, user_nicename, isattention}, a row each: nickname and follow state.
 */
public class ImMsgFansAdapter extends RefreshAdapter<JSONObject> {

    public ImMsgFansAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // isattention 1 appends " 已关注". Any other value, including a missing key, which
        // getIntValue reads as 0, appends " 关注".
        JSONObject fan = mList.get(position);
        ((TextView) holder.itemView).setText(fan.getString("user_nicename")
                + (fan.getIntValue("isattention") == 1 ? " 已关注" : " 关注"));
    }

    /**
     * Matches on the "id" string. toUid must not be null, and only the first match is updated.
     */
    public void updateItem(String toUid, int isAttention) {
        for (int i = 0; i < mList.size(); i++) {
            if (toUid.equals(mList.get(i).getString("id"))) {
                mList.get(i).put("isattention", isAttention);
                notifyItemChanged(i);
                return;
            }
        }
    }
}
