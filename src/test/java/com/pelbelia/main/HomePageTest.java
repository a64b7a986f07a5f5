package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.AppTestBase;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.http.HttpClient;
import com.pelbelia.main.activity.MainActivity;
import com.pelbelia.main.activity.SortActivity;
import com.pelbelia.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checks the home page against the API server. Each cell, banner and button must start the right
 * page with the right extras, the billboard cells must follow the length of the reply, and the web
 * page must load its URL and share it. ApiServer.setInfo fixes what a server method returns before
 * the page is opened.
 */
public class HomePageTest extends AppTestBase {

    private MainActivity mActivity;

    /**
     * Taps a view and returns the next activity intent the app started, or null if the tap started
     * none.
     */
    private Intent click(int id) {
        mActivity.findViewById(id).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirPages() {
        login("13800000001");
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView last = mActivity.findViewById(R.id.t8);
        // t8 gaining text shows that the billboard reply has been applied, so cells are tapped
        // only after that.
        waitFor(() -> last.length() > 0);

        // c1 must carry index 0, which is SortActivity's revenue branch; c2 carries 1, its
        // consumption branch.
        assertEquals(0, click(R.id.c1).getIntExtra("index", -1));
        Intent intent = click(R.id.c2);
        assertEquals(SortActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("index", -1));
        assertTrue(click(R.id.c3).getStringExtra("url").endsWith("/h5/agent"));
        intent = click(R.id.headImage);
        assertTrue(intent.getStringExtra("url").endsWith("/h5/news"));
        assertEquals("最新消息", intent.getStringExtra("description"));
        assertTrue(click(R.id.button1).getStringExtra("url").endsWith("/h5/activity"));
        // v2 maps to type 3 and v3 to type 2, which is not the order of the buttons.
        assertEquals(1, click(R.id.v1Button).getIntExtra("type", 0));
        assertEquals(3, click(R.id.v2Button).getIntExtra("type", 0));
        assertEquals(2, click(R.id.v3Button).getIntExtra("type", 0));
        assertEquals(HtmlConfig.MY_AUTH, click(R.id.button3).getStringExtra("url"));
        mActivity.findViewById(R.id.button2).performClick();
        assertEquals("调试中...", ShadowToast.getTextOfLatestToast());

        // 客服: asks first, then the permission, then the call
        mActivity.findViewById(R.id.button4).performClick();
        // The first confirmation only requests the call permission, with request code 1, because
        // the permission has not been granted yet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(mActivity).getLastRequestedPermission().requestCode);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the same confirmation starts the call directly.
        mActivity.findViewById(R.id.button4).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:10000000000", intent.getDataString());
    }

    @Test
    public void webPageLoadsAndShares() {
        // Runs without logging in; the page is built from its intent extras alone.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("url", "http://127.0.0.1/h5/news").putExtra("shareUrl", "http://127.0.0.1/h5/news")
                .putExtra("title", "公告").putExtra("description", "最新消息")).setup().get();
        assertEquals("http://127.0.0.1/h5/news", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the description, then a newline, then the share URL.
        assertEquals("最新消息\nhttp://127.0.0.1/h5/news", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the home page with a billboard of the given length, once every reply is handled. */
    private void openWithBillboard(int length) {
        // Entries are named 入口1 to 入口n, so a cell's text shows which entry it received.
        JSONArray board = new JSONArray();
        for (int i = 1; i <= length; i++) {
            board.add(new JSONObject().fluentPut("name", "入口" + i).fluentPut("url", "http://127.0.0.1/h5/" + i));
        }
        ApiServer.setInfo("Main.getBillboardList", board);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until OkHttp has no running calls, then idles the main looper so that their
        // callbacks have run.
        waitFor(() -> HttpClient.CLIENT.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cellsFollowTheBillboardLength() {
        login("13800000001");
        // An empty coin reply must leave sumNum blank.
        ApiServer.setInfo("Main.getSysAllCoin", new JSONArray());
        openWithBillboard(3);
        assertEquals("", ((TextView) mActivity.findViewById(R.id.sumNum)).getText().toString());
        assertEquals("入口3", ((TextView) mActivity.findViewById(R.id.t3)).getText().toString());
        // With three entries, the cells from c4 on stay invisible; c8 is checked as the last cell.
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.c4).getVisibility());
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.c8).getVisibility());
        // Nine entries make c8 visible and give it the eighth entry's name.
        openWithBillboard(9);
        assertEquals("入口8", ((TextView) mActivity.findViewById(R.id.t8)).getText().toString());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.c8).getVisibility());

        ApiServer.stop();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the server stopped, no billboard data arrives, so tapping c1 starts no activity.
        assertNull(click(R.id.c1));
    }
}
