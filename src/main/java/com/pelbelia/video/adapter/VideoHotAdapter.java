/*
 * Lists VideoHotBean choices as text cells and draws each checked bean with the red border. A tap
 * on an ordinary cell goes through setChecked, which rewrites every bean's flag, redraws all rows
 * and reports the choice. A tap on a diy cell only hands that bean to the listener and leaves the
 * selection alone.
 */
package com.pelbelia.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoHotBean;

import java.util.List;

/**
 * 上热门的金额或时长，选中的一格红框
 */
public class VideoHotAdapter extends RecyclerView.Adapter<VideoHotAdapter.Vh> {

    private Context mContext;
    private List<VideoHotBean> mList;
    private ActionListener mActionListener;

    public VideoHotAdapter(Context context, List<VideoHotBean> list) {
        mContext = context;
        mList = list;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * For three items, setChecked(1) leaves the flags false, true, false. position must lie within
     * the list, because it is read back for the listener.
     */
    public void setChecked(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
        if (mActionListener != null) {
            mActionListener.onItemClick(mList.get(position), position);
        }
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_video_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh holder, final int position) {
        final VideoHotBean bean = mList.get(position);
        holder.mText.setText(bean.getText());
        holder.mText.setBackgroundResource(bean.isChecked() ? R.drawable.red_border_back : R.drawable.white_border_back);
        // Uses the position captured when the row was bound, not one looked up at tap time.
        holder.mText.setOnClickListener(v -> {
            if (!bean.isDiy()) {
                setChecked(position);
            } else if (mActionListener != null) {
                mActionListener.onDiyClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Also used by VideoHotPayAdapter, which inflates the same item layout.
     */
    static class Vh extends RecyclerView.ViewHolder {

        TextView mText;

        Vh(TextView itemView) {
            super(itemView);
            mText = itemView;
        }
    }

    public interface ActionListener {
        void onItemClick(VideoHotBean bean, int position);

        void onDiyClick(VideoHotBean bean, int position);
    }
}
