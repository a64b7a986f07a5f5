/*
 * Binds blocked-user beans from the inherited mList into inflated rows that show an avatar and a
 * nickname, and forwards each row's remove tap to an ActionListener. removeItem drops one row by
 * user id and notifies only that position.
 */
package com.pelbelia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.main.R;
import com.pelbelia.main.bean.BlackListBean;

/**
 * Blocked users, each row with a 移除 button.
 */
public class BlackListAdapter extends RefreshAdapter<BlackListBean> {

    /**
     * Receives remove taps. It must be set before any remove button is tapped, because the click
     * calls it without a null check.
     */
    private ActionListener mActionListener;

    public BlackListAdapter(Context context) {
        super(context);
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_black_list, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured by the click lambda, so each tap reports the bean that was bound at this
        // position.
        final BlackListBean bean = mList.get(position);
        View v = holder.itemView;
        ImgLoader.display(mContext, bean.getAvatar(), v.findViewById(R.id.avatar));
        ((TextView) v.findViewById(R.id.name)).setText(bean.getUserNiceName());
        v.findViewById(R.id.btn_remove).setOnClickListener(view -> mActionListener.onItemRemoved(bean));
    }

    /**
     * Removes only the first row whose id equals uid; if none matches, the list is left unchanged.
     * Every bean's id must be non-null, because equals is called on it.
     */
    public void removeItem(String uid) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(uid)) {
                mList.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public interface ActionListener {
        void onItemRemoved(BlackListBean bean);
    }
}
