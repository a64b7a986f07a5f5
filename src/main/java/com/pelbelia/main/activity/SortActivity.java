/*
 * Picks one of two ranking pages from the intent's "index" extra, sets the matching title and
 * builds that page's view holder on the container.
 */
package com.pelbelia.main.activity;

import android.view.ViewGroup;

import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.main.R;
import com.pelbelia.main.views.ConsumptionSortViewHolder;
import com.pelbelia.main.views.RevenueSortViewHolder;

/**
 * Rankings: extra "index" 0 shows the revenue page, 1 the consumption page.
 */
public class SortActivity extends AbsActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sort;
    }

    @Override
    protected void main() {
        ViewGroup container = findViewById(R.id.container);
        // Only exactly 1 picks consumption. A missing extra defaults to 0, and any other value,
        // such as 2, also takes the revenue branch.
        if (getIntent().getIntExtra("index", 0) == 1) {
            setTitle("消费排行榜");
            new ConsumptionSortViewHolder(mContext, container);
        } else {
            setTitle("收益排行榜");
            new RevenueSortViewHolder(mContext, container);
        }
    }
}
