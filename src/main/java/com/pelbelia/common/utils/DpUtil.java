/*
 * Converts dp to pixels by the app's screen density.
 */
package com.pelbelia.common.utils;

import com.pelbelia.common.CommonAppContext;

public class DpUtil {

    public static int dp2px(float dpVal) {
        // Adding 0.5 before the cast rounds: 1.5dp at density 3 gives 5px.
        return (int) (dpVal * CommonAppContext.sInstance.getResources().getDisplayMetrics().density + 0.5f);
    }
}
