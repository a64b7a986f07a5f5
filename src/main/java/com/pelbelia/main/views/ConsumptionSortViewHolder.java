/*
 * Shows the logged-in user's avatar and nickname above a ranking list filled from the payout-rank
 * request. init binds the views, fills the header from the user bean held by CommonAppConfig, and
 * starts loadData only when that bean exists. The response's info strings are joined into one JSON
 * array text and handed to SortCoinAdapter, which backs the list.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.views.AbsViewHolder;
import com.pelbelia.main.R;
import com.pelbelia.main.adapter.SortCoinAdapter;
import com.pelbelia.main.http.MainHttpUtil;

import java.util.Arrays;

public class ConsumptionSortViewHolder extends AbsViewHolder {

    private ImageView icon;
    private TextView name;
    private TextView allMoney;
    private TextView currentMoney;
    private TextView rank;
    private ListView list;

    public ConsumptionSortViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_revenue_sort_page;
    }

    @Override
    public void init() {
        icon =  findViewById(R.id.myIcon);
        name =  findViewById(R.id.nameLabel);
        allMoney =  findViewById(R.id.allMoney);
        currentMoney =  findViewById(R.id.currentMoney);
        rank = findViewById(R.id.rankLabel);
        list = findViewById(R.id.myList);

        UserBean userBean = CommonAppConfig.getInstance().getUserBean();
        // Without a user bean no request is made, so the header and the list stay as the layout
        // defines them.
        if (userBean != null) {
            if (userBean.getAvatar() != null) {
                ImgLoader.display(mContext, userBean.getAvatarThumb(), icon);
            }
            if (userBean.getUserNiceName() != null)
                name.setText(userBean.getUserNiceName());

            loadData();
        }

    }

    @Override
    public void loadData() {
        MainHttpUtil.getPayoutRank(new HttpCallback(){
            @Override
            public void onSuccess(Response<JsonBean> response) {
                System.out.println(response);
                super.onSuccess(response);
            }

            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString wraps the elements in brackets joined by ", ", so info
                // {"{\"a\":1}", "{\"a\":2}"} becomes "[{\"a\":1}, {\"a\":2}]" and parses as an
                // array of two objects; each element must itself be JSON text.
                JSONArray arrays = JSON.parseArray(Arrays.toString(info));
                SortCoinAdapter adapter = new SortCoinAdapter(mContext,arrays);
                // Each successful response installs a new adapter rather than updating the
                // previous one.
                list.setAdapter(adapter);

            }

            @Override
            public void onError(Response<JsonBean> response) {
                System.out.println("come here!");
                System.out.println(response);
                super.onError(response);
            }
        });
    }

    private void initVideoPlay() {
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release here only forwards to AbsViewHolder.release, and it runs after the superclass
        // teardown.
        release();
    }
}
