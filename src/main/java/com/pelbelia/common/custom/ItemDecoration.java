/*
 * Adds a gap on the right and bottom of every item. The sizes are given in dp and converted to
 * pixels once, in the constructor.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelbelia.common.utils.DpUtil;

/**
 * 给每一项右边和下边留出间距（dp）
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {

    private int mDividerWidth;
    private int mDividerHeight;
    private boolean mOnlySetItemOffsetsButNoDraw;

    public ItemDecoration(Context context, int color, float dividerWidthDp, float dividerHeightDp) {
        // DpUtil rounds: 8dp at density 2 gives 8*2+0.5 = 16.5, cut to 16 px.
        mDividerWidth = DpUtil.dp2px(dividerWidthDp);
        mDividerHeight = DpUtil.dp2px(dividerHeightDp);
    }

    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
        mOnlySetItemOffsetsButNoDraw = onlySetItemOffsetsButNoDraw;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Left and top stay 0, so the first column and the first row get no gap before them.
        outRect.set(0, 0, mDividerWidth, mDividerHeight);
    }
}
