/*
 * Adapter base that owns the item list. CommonRefreshView replaces the list for page 1 and appends
 * to it for later pages, while subclasses create and bind the view holders.
 */
package com.pelbelia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list that CommonRefreshView fills page by page.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public RefreshAdapter(Context context) {
        mContext = context;
    }

    public List<T> getList() {
        return mList;
    }

    public void refreshData(List<T> list) {
        // Keeps the passed list itself, so later insertList calls add to the caller's list.
        mList = list;
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // The old size is where the new rows start: 10 rows plus 5 notifies positions 10 to 14.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
