/*
 * Passes every constructor argument unchanged to LinearLayoutManager and adds nothing else.
 */
package com.pelbelia.video.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
