/*
 * Lists payment methods in VideoHotAdapter's Vh cells and appends the current balance to the row
 * whose id is "balance". A tap marks only the tapped bean as checked, redraws every row and
 * notifies the optional listener. updateCoinValue swaps in a new balance and redraws, so the
 * balance row shows the new amount.
 */
package com.pelbelia.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.video.R;
import com.pelbelia.video.bean.VideoHotPayBean;

import java.util.List;

/**
 * 上热门的支付方式，余额支付一行带余额
 */
public class VideoHotPayAdapter extends RecyclerView.Adapter<VideoHotAdapter.Vh> {

    private Context mContext;
    private List<VideoHotPayBean> mList;
    private String mMoneySymbol;
    private long mCoin;
    private OnItemClickListener<VideoHotPayBean> mOnItemClickListener;

    public VideoHotPayAdapter(Context context, List<VideoHotPayBean> list, String moneySymbol, long coin) {
        mContext = context;
        mList = list;
        mMoneySymbol = moneySymbol;
        mCoin = coin;
    }

    public void setOnItemClickListener(OnItemClickListener<VideoHotPayBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public void updateCoinValue(long coin) {
        mCoin = coin;
        notifyDataSetChanged();
    }

    @Override
    public VideoHotAdapter.Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHotAdapter.Vh((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_video_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHotAdapter.Vh holder, final int position) {
        // With name "钱包", symbol "¥" and coin 120, the balance row reads "钱包（余额：¥120）". Every
        // other row shows only its name.
        final VideoHotPayBean bean = mList.get(position);
        holder.mText.setText("balance".equals(bean.getId())
                ? bean.getName() + "（余额：" + mMoneySymbol + mCoin + "）" : bean.getName());
        holder.mText.setBackgroundResource(bean.isChecked() ? R.drawable.red_border_back : R.drawable.white_border_back);
        holder.mText.setOnClickListener(v -> {
            for (VideoHotPayBean b : mList) {
                // Compared by identity, so even two beans with equal fields leave only the tapped
                // one checked.
                b.setChecked(b == bean);
            }
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
