/*
 * Pages a list for its DataHelper: page 1 on initData, then the next page each time the list is
 * scrolled to its end. Only one request runs at a time. A failed page is not counted, so the next
 * scroll retries it. An empty page stops further paging, though page 1 can still be reloaded.
 * setDataHelper must come before initData, since every load goes through the helper.
 */
package com.pelbelia.common.custom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;

import java.util.List;

/**
 * A list its DataHelper fills: page 1 on initData, the next page when the user scrolls to the end,
 * until a page comes back empty.
 */
public class CommonRefreshView extends FrameLayout {

    private final RecyclerView mRecyclerView;
    private final TextView mEmptyView;
    private DataHelper mDataHelper;
    /**
     * The last page that loaded; it stays 0 until page 1 succeeds, which keeps the scroll listener
     * from paging early.
     */
    private int mPage;
    /**
     * mLoading blocks overlapping requests; mNoMore is set when a page comes back empty.
     */
    private boolean mLoading, mNoMore;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView);
        mEmptyView = new TextView(context);
        mEmptyView.setText("暂无数据");
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Fires on every scroll event at the bottom, and load's mLoading check drops the
                // repeats. After page 1, reaching the end asks for page 2.
                if (mPage > 0 && !recyclerView.canScrollVertically(1)) {
                    load(mPage + 1);
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    public void initData() {
        load(1);
    }

    public void showEmpty() {
        mEmptyView.setVisibility(VISIBLE);
    }

    private void load(final int p) {
        // && binds tighter than ||, so page 1 is always allowed while idle, and later pages only
        // while pages still return items.
        if (mLoading || p > 1 && mNoMore) {
            return;
        }
        mLoading = true;
        mDataHelper.loadData(p, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mLoading = false;
                // A non-zero code takes the same failure route as a network error.
                if (code != 0) {
                    failed(p);
                    return;
                }
                List list = mDataHelper.processData(info);
                // Set only on success, so if page 3 fails mPage stays 2 and the next scroll asks
                // for 3 again.
                mPage = p;
                mNoMore = list.isEmpty();
                if (p > 1) {
                    mDataHelper.getAdapter().insertList(list);
                    // Also called for an empty page, with a count of 0.
                    mDataHelper.onLoadMoreSuccess(list, list.size());
                    return;
                }
                // Page 1 replaces the whole list; an empty page 1 shows the empty text instead of
                // calling onRefreshSuccess.
                mDataHelper.getAdapter().refreshData(list);
                if (mNoMore) {
                    showEmpty();
                } else {
                    mDataHelper.onRefreshSuccess(list, list.size());
                }
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // super shows the network-failure toast.
                super.onError(response);
                mLoading = false;
                failed(p);
            }
        });
    }

    private void failed(int p) {
        if (p > 1) {
            mDataHelper.onLoadMoreFailure();
        } else {
            mDataHelper.onRefreshFailure();
        }
    }

    /**
     * The caller's side: the adapter, the request for page p, parsing the info strings into items,
     * and the result callbacks.
     */
    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int p, HttpCallback callback);

        List<T> processData(String[] info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
