/*
 * Shows a confirm dialog with cancel and OK buttons; only OK reaches the callback.
 */
package com.pelbelia.common.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUitl {

    /**
     * 确认框：点确定时回调
     */
    public static void showSimpleDialog(Context context, String content, final SimpleCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // This dialog takes no input, so content is always null.
                            callback.onConfirmClick((Dialog) dialog, null);
                        }
                    }
                })
                .show();
    }

    public interface SimpleCallback {
        void onConfirmClick(Dialog dialog, String content);
    }
}
