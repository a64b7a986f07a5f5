/*
 * Hosts the home page: main() builds a MainHomePageViewHolder on the container view, marks it
 * shown and asks it to load. onDestroy lets the holder tear itself down before the activity's own
 * teardown runs.
 */
package com.pelbelia.main.activity;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.views.MainHomePageViewHolder;

/**
 * 启动页：显示首页
 */
public class MainActivity extends AbsActivity {

    private MainHomePageViewHolder mHomePageViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        mHomePageViewHolder = new MainHomePageViewHolder(mContext, findViewById(R.id.container));
        // Set before loadData, so the flag is already true when loading starts.
        mHomePageViewHolder.setShowed(true);
        mHomePageViewHolder.loadData();
    }

    @Override
    protected void onDestroy() {
        // Relies on main() having run, because the holder is created only there.
        mHomePageViewHolder.onDestroy();
        super.onDestroy();
    }
}
