/*
 * Sends coins to the seeded video 1 through SendCoinDialogFragment twice: once with a preset
 * button and once through the custom-amount dialog. Each time it checks the collected total that
 * the success callback hands back and user 1's balance on the server. It also checks the refusal
 * when an amount exceeds that balance.
 */
package com.pelbelia.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.pelbelia.AppTestBase;
import com.pelbelia.server.ApiServer;
import com.pelbelia.video.dialog.SendCoinDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SendCoinTest extends AppTestBase {

    @Test
    public void reward() {
        login("13800000001");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String[] got = new String[1];
        SendCoinDialogFragment f = new SendCoinDialogFragment();
        Bundle args = new Bundle();
        args.putString("videoId", "1");
        f.setArguments(args);
        f.setRewardSuccess(coin -> got[0] = coin);
        f.show(a.getSupportFragmentManager(), "send");
        // Showing commits the fragment asynchronously, so the main looper is run to create its
        // dialog before any views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        f.getDialog().findViewById(R.id.b4).performClick();
        f.getDialog().findViewById(R.id.btn_send).performClick();
        // Button b4 sends 30 coins. The video's collected total goes from 40 to 70, the sender's
        // balance goes from 1000 to 970, and the dialog is dismissed on success.
        waitFor(() -> "70".equals(got[0]) && !f.isAdded());
        assertEquals(970, ApiServer.coinOf("1"));

        f.show(a.getSupportFragmentManager(), "send");
        shadowOf(Looper.getMainLooper()).idle();
        f.getDialog().findViewById(R.id.btn_custom).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The custom dialog is a platform DialogFragment. Here the support manager is the platform
        // manager, so getFragmentManager finds it.
        DialogFragment c = (DialogFragment) a.getFragmentManager().findFragmentByTag("CustomSendCoinDialogFragment");
        Dialog d = c.getDialog();
        ((EditText) d.findViewById(R.id.content)).setText("2000");
        d.findViewById(R.id.btn_send).performClick();
        // 2000 exceeds the remaining 970, so the server refuses and the custom dialog has to stay
        // open.
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.content)).setText("70");
        d.findViewById(R.id.btn_send).performClick();
        // Another 70 brings the collected total to 140 and the balance to 900.
        waitFor(() -> "140".equals(got[0]) && !c.isAdded());
        assertEquals(900, ApiServer.coinOf("1"));
    }
}
