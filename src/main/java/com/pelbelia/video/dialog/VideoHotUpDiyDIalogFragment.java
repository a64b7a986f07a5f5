/*
 * A small centred dialog that asks for a custom coin amount. On confirm, it rejects empty input
 * and values under 100, rounds the amount down to a multiple of 10, passes the result to the
 * listener and closes. onDestroy clears the listener and context references.
 */
package com.pelbelia.video.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pelbelia.common.dialog.AbsDialogFragment;
import com.pelbelia.common.utils.DpUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.video.R;

public class VideoHotUpDiyDIalogFragment extends AbsDialogFragment implements View.OnClickListener {

    private EditText mEditText;
    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_hot_up_input;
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
        WindowManager.LayoutParams params = window.getAttributes();
        // A fixed width of 240dp, converted to pixels for the current screen density.
        params.width = DpUtil.dp2px(240);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEditText = (EditText) findViewById(R.id.content);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    /**
     * Only the confirm button is registered with this listener, so every click here is a confirm.
     */
    @Override
    public void onClick(View v) {
        String txt = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(txt)) {
            ToastUtil.show(R.string.video_hot_14);
            return;
        }
        // Throws NumberFormatException for text that is not a whole number or is outside the long
        // range.
        long coin = Long.parseLong(txt);
        if (coin < 100) {
            ToastUtil.show(R.string.video_hot_15);
            return;
        }

        // Rounds down, so 157 becomes 150. Because coin is already at least 100, the result is
        // never below 100.
        if (coin % 10 != 0) {
            coin = coin / 10 * 10;
        }
        if (mActionListener != null) {
            mActionListener.onConfirmClick(coin);
        }
        dismiss();
    }


    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onConfirmClick(long coin);
    }

    @Override
    public void onDestroy() {
        // Drops the listener and context so the destroyed dialog holds no references to its host.
        mActionListener = null;
        mContext = null;
        super.onDestroy();
    }

}
