/*
 * Adapts a JSONArray of ranking entries to a ListView. It reuses convert views and fills each
 * row's place, avatar, nickname and total from that entry's JSON object.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;

/**
 * Ranking rows {uid, user_nicename, avatar, total}: place, avatar, nickname, amount.
 */
public class SortCoinAdapter extends ArrayAdapter<Object> {

    public SortCoinAdapter(Context context, JSONArray list) {
        // A JSONArray is a List, so it backs the adapter directly. Resource 0 is not used by
        // getView, which inflates item_sort_coin itself.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.item_sort_coin, parent, false);
        }
        // Each element must be a JSONObject. The place shown is position plus one, so row 0 reads
        // "1".
        JSONObject o = (JSONObject) getItem(position);
        ((TextView) v.findViewById(R.id.place)).setText(String.valueOf(position + 1));
        ImgLoader.display(getContext(), o.getString("avatar"), v.findViewById(R.id.avatar));
        ((TextView) v.findViewById(R.id.name)).setText(o.getString("user_nicename"));
        ((TextView) v.findViewById(R.id.total)).setText(o.getString("total"));
        return v;
    }
}
