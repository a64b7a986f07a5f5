/*
 * Reuses the consumption page's layout and setup from its parent and overrides only loadData. That
 * method requests the profit ranking and places it in the myList ListView.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.SortCoinAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;

/**
 * The consumption ranking page, filled with the revenue ranking instead.
 */
public class RevenueSortViewHolder extends ConsumptionSortViewHolder {

    public RevenueSortViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void loadData() {
        MainHttpUtil.getProfitRank(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                ListView list = findViewById(R.id.myList);
                // Arrays.toString joins the info strings as "[a, b]", so two object strings become
                // one JSON array text. Each element must be a JSON object for SortCoinAdapter to
                // read.
                list.setAdapter(new SortCoinAdapter(mContext, JSON.parseArray(Arrays.toString(info))));
            }
        });
    }
}
