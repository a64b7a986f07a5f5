/*
 * Walks VideoHotUpActivity through promoting video 1 as user 1. It covers the info screen, the
 * custom-amount dialog's checks, paying from the balance until it runs short, and the Alipay and
 * WeChat paths. The results of those two paths come from the pay SDK classes' fixed statuses. The
 * helpers read a list cell by position and wait for a given toast.
 */
package com.pelbelia.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.pelbelia.AppTestBase;
import com.pelbelia.server.ApiServer;
import com.pelbelia.video.activity.VideoHotUpActivity;
import com.pelbelia.video.bean.VideoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class VideoHotUpTest extends AppTestBase {

    /**
     * Reads item i of a list laid out in rows of span. Child 0 of the list is its vertical box,
     * and the item sits at row i / span, column i % span. For i = 4 and span 3 this is row 1,
     * column 1.
     */
    private static TextView cell(Activity a, int id, int i, int span) {
        ViewGroup box = (ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0);
        return (TextView) ((ViewGroup) box.getChildAt(i / span)).getChildAt(i % span);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void toast(String s) {
        waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hotUp() {
        login("13800000001");
        VideoBean video = JSON.parseObject("{\"id\":\"1\",\"addtime\":\"2小时前\",\"userinfo\":{\"user_nicename\":\"美美\"}}", VideoBean.class);
        Activity a = Robolectric.buildActivity(VideoHotUpActivity.class, new Intent().putExtra("videoBean", video)).setup().get();
        // 1800+ and, later, 4500+ equal the price times the server's base of 3 times the first
        // length, 6: 100 × 3 × 6 and 250 × 3 × 6.
        waitFor(() -> "1800+".equals(text(a, R.id.total)));
        assertEquals("美美 发布时间：2小时前", text(a, R.id.name) + " " + text(a, R.id.time));
        // Amount item 4 is the last seeded amount, 2000. Time item 2 is 24 hours. The balance is
        // user 1's seeded 1000.
        assertEquals("¥2000 24小时 余额支付（余额：¥1000）", cell(a, R.id.recyclerView_money, 4, 3).getText() + " "
                + cell(a, R.id.recyclerView_time, 2, 3).getText() + " " + cell(a, R.id.recyclerView_pay, 0, 1).getText());

        // Index 5 lies past the five seeded amounts, and clicking it opens the custom-amount
        // dialog.
        cell(a, R.id.recyclerView_money, 5, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ((DialogFragment) a.getFragmentManager().findFragmentByTag("VideoHotUpDiyDIalogFragment")).getDialog();
        EditText input = d.findViewById(R.id.content);
        d.findViewById(R.id.btn_confirm).performClick();
        toast("请输入金额");
        input.setText("50");
        d.findViewById(R.id.btn_confirm).performClick();
        toast("金额不能少于100");
        input.setText("257");
        d.findViewById(R.id.btn_confirm).performClick();
        assertEquals("¥250 4500+", text(a, R.id.price) + " " + text(a, R.id.total));

        a.findViewById(R.id.btn_pay).performClick();
        // Paying 250 from the balance leaves 750, which the pay cell shows once the reply arrives.
        waitFor(() -> cell(a, R.id.recyclerView_pay, 0, 1).getText().toString().contains("¥750"));
        assertEquals(750, ApiServer.coinOf("1"));
        cell(a, R.id.recyclerView_money, 2, 3).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        // Amount item 2 is 500, which leaves 250. A second 500 payment then exceeds the balance.
        waitFor(() -> ApiServer.coinOf("1") == 250);
        a.findViewById(R.id.btn_pay).performClick();
        toast("余额不足");

        // Pay item 1 is Alipay, whose SDK class answers 6001 unless a test sets another status.
        cell(a, R.id.recyclerView_pay, 1, 1).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        toast("支付失败");
        PayTask.setResultStatus("9000");
        try {
            a.findViewById(R.id.btn_pay).performClick();
            toast("支付成功");
        } finally {
            // The status is static, so it is put back even if the wait fails; otherwise later
            // tests would see paid results.
            PayTask.setResultStatus("6001");
        }
        // Pay item 2 is WeChat, whose SDK class answers -2 by default.
        cell(a, R.id.recyclerView_pay, 2, 1).performClick();
        a.findViewById(R.id.btn_pay).performClick();
        toast("支付失败");
    }
}
