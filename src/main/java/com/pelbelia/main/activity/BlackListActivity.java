/*
 * Lists blocked users page by page through CommonRefreshView, which gets its adapter from the
 * DataHelper, loads each page with a page number and maps each response to BlackListBean items.
 * Removing a row in the adapter calls ImHttpUtil.setBlack with that user's id. Rows leave the list
 * when a BlackEvent with black 0 arrives, and a list left empty shows the empty view. The activity
 * registers on EventBus after the first load starts and unregisters in onDestroy, where it also
 * cancels both request tags.
 */
package com.pelbelia.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.adapter.RefreshAdapter;
import com.pelbelia.common.custom.CommonRefreshView;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.jpush.event.BlackEvent;
import com.pelbelia.jpush.http.ImHttpUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.BlackListAdapter;
import com.pelbelia.main.bean.BlackListBean;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlackListActivity extends AbsActivity implements BlackListAdapter.ActionListener{

    private BlackListAdapter mAdapter;
    private CommonRefreshView mRefreshView;

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void forward(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.black_list));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<BlackListBean>() {
            @Override
            public RefreshAdapter<BlackListBean> getAdapter() {
                // The adapter is built once, on the first call, with this activity as its action
                // listener, and then reused.
                if (mAdapter == null) {
                    mAdapter = new BlackListAdapter(mContext);
                    mAdapter.setActionListener(BlackListActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                MainHttpUtil.getBlackList(p, callback);
            }

            @Override
            public List<BlackListBean> processData(String[] info) {
                // The info strings are joined into one JSON array text, and each object in it is
                // mapped to a BlackListBean.
                return JSON.parseArray(Arrays.toString(info), BlackListBean.class);
            }

            // Nothing extra is done after a refresh or load-more, whether it succeeds or fails.
            @Override
            public void onRefreshSuccess(List<BlackListBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<BlackListBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mRefreshView.initData();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemRemoved(BlackListBean blackListBean) {
        // This only sends the request and does not change the adapter; rows are removed in
        // onBlackEvent.
        ImHttpUtil.setBlack(blackListBean.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlackEvent(BlackEvent e) {
        if (mAdapter != null) {
            if (e.getBlack() == 0) {//移出黑名单
                mAdapter.removeItem(e.getToUid());
                List<BlackListBean> list = mAdapter.getList();
                // Once the last row is gone the empty view replaces the list; events with any
                // other black value leave the list unchanged.
                if (list != null && list.size() == 0) {
                    if (mRefreshView != null) {
                        mRefreshView.showEmpty();
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity, and the two tags match
        // the requests this screen can start.
        EventBus.getDefault().unregister(this);
        MainHttpUtil.cancel("getBlackList");
        ImHttpUtil.cancel("setBlack");
        super.onDestroy();
    }
}
