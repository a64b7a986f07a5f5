package com.pelbelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelia.AppTestBase;
import com.pelbelia.main.activity.BlackListActivity;
import com.pelbelia.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * Checks that the blocked list pages in more rows on scroll, and that removing every row updates
 * both the list and the server's record.
 */
public class BlackListTest extends AppTestBase {

    /**
     * A 200dp-tall screen cannot fit three rows, so the list can scroll and reach the next page.
     */
    @Test
    @Config(qualifiers = "h200dp")
    public void pagesAndRemoves() {
        login("13800000001");
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ViewGroup refresh = a.findViewById(R.id.refreshView);
        RecyclerView list = (RecyclerView) refresh.getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        waitFor(() -> list.canScrollVertically(1));
        // Scrolling far past the end reaches the bottom, which loads the fourth row.
        list.scrollTo(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        for (int n = 3; n >= 0; n--) {
            // findViewById returns the first remove button, so each pass removes one row until
            // none are left.
            list.findViewById(R.id.btn_remove).performClick();
            int left = n;
            waitFor(() -> list.getAdapter().getItemCount() == left);
        }
        assertFalse(ApiServer.blackListOf("1").contains("2"));
        // Child 1 of the refresh view becomes visible once the list is empty.
        assertEquals(View.VISIBLE, refresh.getChildAt(1).getVisibility());
    }
}
