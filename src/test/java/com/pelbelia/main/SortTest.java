/*
 * Opens the ranking screen for each board in Robolectric and reads the nicknames its list adapter
 * holds. It checks them against totals the local API server computes from its reward records. A
 * reward sent between two reads shows that the spending board is computed again from the new state
 * each time it opens.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelbelia.AppTestBase;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.main.activity.SortActivity;
import com.pelbelia.video.http.VideoHttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SortTest extends AppTestBase {

    /** Opens the ranking page for index and returns its nicknames, first place first. */
    private static String ranking(int index) {
        SortActivity a = Robolectric.buildActivity(SortActivity.class, new Intent().putExtra("index", index)).setup().get();
        ListView list = a.findViewById(R.id.myList);
        // The adapter is still null right after setup, so the loop waits for it before reading.
        waitFor(() -> list.getAdapter() != null);
        StringBuilder names = new StringBuilder(a.getTitle());
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(' ').append(((JSONObject) adapter.getItem(i)).getString("user_nicename"));
        }
        return names.toString();
    }

    @Test
    public void ranksSpendersAndEarners() {
        login("13800000001");
        // The seeded rewards give 小红 30 and 老王 10 coins spent, so index 1, the spending board,
        // lists them in that order.
        assertEquals("消费排行榜 小红 老王", ranking(1));
        // A one-element array lets the callback set a flag that the waiting lambda can read.
        boolean[] done = {false};
        VideoHttpUtil.addVideoReward("1", "1", "40", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                done[0] = code == 0;
            }
        });
        waitFor(() -> done[0]);
        // User 1 has now spent 40, which puts them above 小红's 30. On the earnings board 美美, author
        // of video 1, is the only user with a total: 30 + 10 + 40 = 80.
        assertEquals("消费排行榜 小明 小红 老王", ranking(1));
        assertEquals("收益排行榜 美美", ranking(0));
    }
}
