/*
 * A cancelable dialog with one input that sends the typed coin amount as a reward for the video
 * named in its arguments. On a reply with code 0 it passes the server's collect_coin value to the
 * optional listener and closes. The server's message is toasted whatever the code.
 */
package com.pelbelia.video.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.http.VideoHttpUtil;

/**
 * 自定义金额打赏
 */
public class CustomSendCoinDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private EditText mEditText;
    private RewardSuccess mRewardSuccess;

    public void setRewardSuccess(RewardSuccess rewardSuccess) {
        mRewardSuccess = rewardSuccess;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_coin;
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
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onClick relies on mEditText being bound here.
        mEditText = (EditText) findViewById(R.id.content);
        findViewById(R.id.btn_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String coin = mEditText.getText().toString().trim();
        // Only input that is blank after trimming is refused; any other text is sent as typed.
        if (TextUtils.isEmpty(coin)) {
            ToastUtil.show(R.string.input_coin);
            return;
        }
        // The fragment must be created with arguments that hold "videoId". Every custom amount is
        // sent with "-1" as the id.
        VideoHttpUtil.addVideoReward(getArguments().getString("videoId"), "-1", coin, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    if (mRewardSuccess != null) {
                        // Reads collect_coin from the first info element, so a code-0 reply must
                        // carry at least one JSON object there.
                        mRewardSuccess.success(JSON.parseObject(info[0]).getString("collect_coin"));
                    }
                    dismiss();
                }
                // Shown for failing codes too, so the user also sees the server's message when the
                // reward is not accepted.
                ToastUtil.show(msg);
            }
        });
    }

    public interface RewardSuccess {
        void success(String coin);
    }
}
