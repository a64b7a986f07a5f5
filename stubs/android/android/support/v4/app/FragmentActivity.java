package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentActivity: the platform's fragment manager does the
 * work.
 */
public class FragmentActivity extends Activity {

    /**
     * This returns the platform manager, not the support library's own FragmentManager.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
