/*
 * Drives MainActivity against the local API server and checks three things. The first is the
 * launch screen's coin total and billboard titles. The second is the failure toast shown when the
 * server is down. The third is the entry button, which sends a visitor to login first and, once
 * logged in, to the agency application.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelia.AppTestBase;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.LoginActivity;
import com.pelbelia.main.activity.ApplyAgencyActivity;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void launchShowsBannerCoinTotalAndBillboard() {
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView sum = activity.findViewById(R.id.sumNum);
        final TextView last = activity.findViewById(R.id.t8);
        final ImageView head = activity.findViewById(R.id.headImage);
        // The three views fill in only after their replies arrive, so the asserts wait until all
        // of them are set.
        waitFor(() -> sum.length() > 0 && last.length() > 0 && head.getDrawable() != null);
        // 4650 is the sum of the six seeded balances: 1000 + 500 + 50 + 2000 + 300 + 800.
        assertEquals("全国网红币总额：4650", sum.getText().toString());
        assertEquals("收益排行榜", ((TextView) activity.findViewById(R.id.t1)).getText().toString());
        assertEquals("消费排行榜", ((TextView) activity.findViewById(R.id.t2)).getText().toString());
        // t8 shows the eighth and last billboard entry. The server seeds eight, built from its
        // sixteen name and key strings taken two at a time.
        assertEquals("联系客服", last.getText().toString());
    }

    @Test
    public void unreachableServerShowsFailure() {
        // With the HTTP server closed, the launch requests cannot connect, and the test waits for
        // the failure toast.
        ApiServer.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void entryAsksForLoginThenGoesThrough() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.v1Button).performClick();
        // getNextStartedActivity takes the oldest launch from Robolectric's queue, so the later
        // check sees only the launch from the second click.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());

        // The seeded password is 123456, so this login gets the server's wrong-credentials reply.
        login("13800000001", "bad");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        login("13800000001");
        assertNotNull(CommonAppConfig.getInstance().getUserBean().getUserNiceName());

        activity.findViewById(R.id.v1Button).performClick();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApplyAgencyActivity.class.getName(), intent.getComponent().getClassName());
    }
}
