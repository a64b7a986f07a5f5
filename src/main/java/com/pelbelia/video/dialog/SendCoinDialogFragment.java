/*
 * A bottom-anchored dialog that rewards a video with one of seven preset coin amounts and then
 * reports the reward. onActivityCreated reads the video id, builds the presets and wires the
 * buttons; tapping a preset view calls selectItem, which records the matching CoinBean. The send
 * button calls send(), which posts the reward. On a success code, send() passes the returned
 * collected-coin value to the RewardSuccess listener, fires the two reports in callBack(), and
 * closes. The custom button hands the same video id to CustomSendCoinDialogFragment, forwards its
 * success to this dialog's listener, and dismisses this one.
 */
package com.pelbelia.video.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.bean.CoinBean;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏
 */

public class SendCoinDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    /**
     * Set from the selected preset just before the reward request is sent; the follow-up reports
     * in callBack() send it.
     */
    String coin;
    /**
     * The seven presets in ascending order (1, 5, 10, 30, 50, 100, 200). A preset view with tag n
     * maps to index n-1.
     */
    private List<CoinBean> coinBeanList;

    /**
     * Defaults to the 1-coin preset in onActivityCreated, so sending works before any tap. It
     * stays null only when the dialog has no arguments.
     */
    private CoinBean mSelectCoinBean;
    /**
     * The seven preset views, in the same order as coinBeanList.
     */
    private View b1, b2, b3, b4, b5, b6, b7;

    /**
     * Replaces any earlier listener. It must be set before a reward succeeds for the result to be
     * delivered.
     */
    public void setRewardSuccess(RewardSuccess rewardSuccess) {
        mRewardSuccess = rewardSuccess;
    }

    /**
     * Optional listener; each call site checks it for null first.
     */
    private RewardSuccess mRewardSuccess;
    /**
     * Read from the "videoId" argument and passed to every request and to the custom dialog.
     */
    private String mVideoId;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_send_coin;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        // Full width, content height and bottom gravity make the dialog a strip along the bottom
        // edge.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, nothing is wired and no presets exist, so none of the buttons
        // respond.
        if (bundle == null) {
            return;
        }
        mVideoId = bundle.getString("videoId");
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_custom).setOnClickListener(this);
        b1 = findViewById(R.id.b1);
        b2 = findViewById(R.id.b2);
        b3 = findViewById(R.id.b3);
        b4 = findViewById(R.id.b4);
        b5 = findViewById(R.id.b5);
        b6 = findViewById(R.id.b6);
        b7 = findViewById(R.id.b7);
        // All presets share id "-1" and the same name; only the coin string differs, and that id
        // is sent with the reward.
        coinBeanList = new ArrayList<>();
        CoinBean coinBean = new CoinBean();
        coinBean.setName(WordUtil.getString(R.string.custom));
        coinBean.setId("-1");
        coinBean.setCoin("1");
        coinBeanList.add(coinBean);
        // Selects the first preset without changing any view's background.
        mSelectCoinBean = coinBean;
        CoinBean coinBean2 = new CoinBean();
        coinBean2.setName(WordUtil.getString(R.string.custom));
        coinBean2.setId("-1");
        coinBean2.setCoin("5");
        coinBeanList.add(coinBean2);
        CoinBean coinBean3 = new CoinBean();
        coinBean3.setName(WordUtil.getString(R.string.custom));
        coinBean3.setId("-1");
        coinBean3.setCoin("10");
        coinBeanList.add(coinBean3);
        CoinBean coinBean4 = new CoinBean();
        coinBean4.setName(WordUtil.getString(R.string.custom));
        coinBean4.setId("-1");
        coinBean4.setCoin("30");
        coinBeanList.add(coinBean4);
        CoinBean coinBean5 = new CoinBean();
        coinBean5.setName(WordUtil.getString(R.string.custom));
        coinBean5.setId("-1");
        coinBean5.setCoin("50");
        coinBeanList.add(coinBean5);
        CoinBean coinBean6 = new CoinBean();
        coinBean6.setName(WordUtil.getString(R.string.custom));
        coinBean6.setId("-1");
        coinBean6.setCoin("100");
        coinBeanList.add(coinBean6);
        CoinBean coinBean7 = new CoinBean();
        coinBean7.setName(WordUtil.getString(R.string.custom));
        coinBean7.setId("-1");
        coinBean7.setCoin("200");
        coinBeanList.add(coinBean7);
        // All seven listeners are identical and delegate to selectItem, which reads the tapped
        // view's tag.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
        b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(v);
            }
        });
    }

    /**
     * Opens the custom-amount dialog for the same video and closes this one.
     */
    private void custom() {
        CustomSendCoinDialogFragment dialogFragment = new CustomSendCoinDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("videoId", mVideoId);
        dialogFragment.setArguments(bundle);
        // Relays the custom dialog's success value to this dialog's own listener, so callers set
        // only one listener.
        dialogFragment.setRewardSuccess(new CustomSendCoinDialogFragment.RewardSuccess() {//金币打赏成功
            @Override
            public void success(String msg) {
                if (mRewardSuccess != null) {
                    mRewardSuccess.success(msg);
                }
            }
        });
        // The activity's fragment manager is used, so the new dialog is not owned by this one and
        // outlives its dismissal. mContext must be a FragmentActivity, or the cast throws.
        dialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), "CustomSendCoinDialogFragment");
        dismiss();
    }


    public void selectItem(View v) {
        // Resets all seven backgrounds to white, then highlights only the tapped view.
        Drawable draw = getContext().getDrawable(R.drawable.red_border_back);
        Drawable white = getContext().getDrawable(R.drawable.white_border_back);

        b1.setBackground(white);
        b2.setBackground(white);
        b3.setBackground(white);
        b4.setBackground(white);
        b5.setBackground(white);
        b6.setBackground(white);
        b7.setBackground(white);
        // The tag is read as text and parsed. For example, tag "4" selects coinBeanList.get(3),
        // the 30-coin preset. A non-numeric tag makes parseInt throw.
        int tag = Integer.parseInt(String.valueOf(v.getTag()));
        v.setBackground(draw);
        // If the tag is larger than the list size, the view is highlighted but the previous
        // selection is kept.
        if(coinBeanList!=null&&coinBeanList.size()>=tag){
            mSelectCoinBean = coinBeanList.get(tag-1);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close, send and custom buttons are routed here; the preset views have their own
        // listeners.
        int id = v.getId();
        if (id == R.id.btn_close) {
            dismiss();
        } else if (id == R.id.btn_send) {
            send();
        } else if (id == R.id.btn_custom) {
            custom();
        }
    }

    private void send() {

        if (mSelectCoinBean == null) {
            ToastUtil.show(WordUtil.getString(R.string.input_coin));
            return;
        }
        // Saved before the request so that callBack() can report the amount after the response
        // arrives.
        coin = mSelectCoinBean.getCoin();
        VideoHttpUtil.addVideoReward(mVideoId, mSelectCoinBean.getId(), mSelectCoinBean.getCoin(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 is success. info[0] is a JSON object whose "collect_coin" field goes to
                // the listener, rather than the amount sent.
                if (code == 0) {
                    String collectCoin = JSON.parseObject(info[0]).getString("collect_coin");
                    if (mRewardSuccess != null) {
                        mRewardSuccess.success(collectCoin);
                    }
                    // Runs before dismiss and reads mSelectCoinBean and coin, both still set from
                    // this send.
                    callBack();
                    dismiss();
                }
                // The server message is shown as a toast for both success and non-zero codes.
                ToastUtil.show(msg);
            }
        });
    }
    //打赏成功后的两个附加上报请求
    public void callBack() {

        // Both requests report the amount saved when sending and ignore their responses.
        VideoHttpUtil.addUpUpUpCoin(mVideoId, mSelectCoinBean.getId(), coin, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
        // Issued right after the first report without waiting for it, so the two may complete in
        // either order.
        VideoHttpUtil.addTwoPush(mVideoId, mSelectCoinBean.getId(), coin, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

            }
        });
    }


    /**
     * Receives the "collect_coin" string from a preset reward, or the value relayed from the
     * custom dialog.
     */
    public interface RewardSuccess {
        void success(String coin);
    }
}
