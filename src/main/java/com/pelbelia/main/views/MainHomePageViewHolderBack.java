/*
 * Shows the home page: it wires clickable tiles and fills two banner images and a coin total from
 * the server. The init method finds the views and attaches click handlers. Each handler sends a
 * logged-out user to login, and otherwise opens a sort screen, an agency application screen or a
 * shareable web page. The loadData method sends two independent requests. The banner response
 * stores the link, name and description fields that the header and capsule click handlers read
 * later. Call init before loadData, because both callbacks write into views that init looks up.
 */
package com.pelbelia.main.views;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.ApplyAgencyActivity;
import com.pelbelia.main.activity.SortActivity;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.views.VideoScrollViewHolder;

import java.util.Arrays;

/**
 * 首页
 */

public class MainHomePageViewHolderBack extends AbsMainViewHolder {
    private VideoScrollViewHolder mVideoScrollViewHolder;
    private View consumptionImage;
    private View revenueImage;
    //胶囊
    private ImageView capsuleImage;
    //头条
    private ImageView headerImage;
    private TextView sumNum;

    /**
     * Filled from the first banner entry and read by the header image click handler; it stays null
     * until a banner response with at least two entries arrives.
     */
    private String url1;
    private String name1;
    private String description1;

    /**
     * Filled from the second banner entry and read by the capsule image click handler, under the
     * same two-entry condition as the first set.
     */
    private String url2;
    private String name2;
    private String description2;

    private View mNoData;

    public MainHomePageViewHolderBack(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_page;
    }

    @Override
    public void init() {
        // These lookups must run before any click wiring or server callback, because both
        // dereference the fields assigned here.
        consumptionImage = findViewById(R.id.consumptionImage);
        revenueImage = findViewById(R.id.revenueImage);
        sumNum = findViewById(R.id.sumNum);

        // The consumption tile opens the sort screen with index 1; the revenue tile below uses
        // index 0.
        consumptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    Intent intent=new Intent(mContext, SortActivity.class);
                    intent.putExtra("index",1);
                    mContext.startActivity(intent);
                }

            }
        });
        revenueImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    Intent intent=new Intent(mContext, SortActivity.class);
                    intent.putExtra("index",0);
                    mContext.startActivity(intent);
                }
            }
        });

        // The three agency buttons pass types 1, 3 and 2 for v1, v2 and v3, so the type numbers do
        // not follow the button order.
        findViewById(R.id.v1Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    Intent intent=new Intent(mContext, ApplyAgencyActivity.class);
                    intent.putExtra("type",1);
                    mContext.startActivity(intent);
                }
            }
        });
        findViewById(R.id.v2Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    Intent intent=new Intent(mContext, ApplyAgencyActivity.class);
                    intent.putExtra("type",3);
                    mContext.startActivity(intent);
                }
            }
        });
        findViewById(R.id.v3Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    Intent intent=new Intent(mContext, ApplyAgencyActivity.class);
                    intent.putExtra("type",2);
                    mContext.startActivity(intent);
                }
            }
        });

        headerImage = findViewById(R.id.headImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    // A link that is null, blank or "#" after trimming opens nothing. For example,
                    // " # " trims to "#" and returns, so a tap before the banner response arrives
                    // does nothing.
                    if (url1 == null || url1.trim().equals("") || url1.trim().equals("#")) {
                        return;
                    }
                    // The same link is passed as both of the first two string arguments, with the
                    // banner's name and description as share text.
                    WebViewActivity.forwardWithShare(mContext,url1, url1, name1,  description1);
                }

            }
        });

        capsuleImage = findViewById(R.id.capsuleImage);

        findViewById(R.id.capsuleImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonAppConfig.getInstance().isLogin()){
                    RouteUtil.forwardLogin();
                }else {
                    // Same link guard as the header image, applied to the second banner entry's
                    // link.
                    if (url2 == null || url2.trim().equals("") || url2.trim().equals("#")) {
                        return;
                    }
                    WebViewActivity.forwardWithShare(mContext, url2, url2, name2, description2);
                }

            }
        });

    }

    @Override
    public void loadData() {
        MainHttpUtil.getBannerList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Arrays.toString wraps the elements in brackets and joins them with ", ". Two
                // object strings {"a":1} and {"a":2} therefore become "[{"a":1}, {"a":2}]", which
                // parses as a JSON array.
                JSONArray jsonArray = JSON.parseArray(Arrays.toString(info));
                // At least two entries are needed. With exactly one entry nothing is applied, and
                // entries after the second are ignored.
                if(jsonArray!=null&&jsonArray.size()>1){
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    String headerImageString = jsonObject.getString("img");
                    // An empty image string leaves the current image in place, but the link, name
                    // and description below are still overwritten.
                    if (headerImageString != null && !headerImageString.equals("")) {
                        ImgLoader.display(mContext,headerImageString,headerImage);
                    }
                    url1 = jsonObject.getString("url");
                    name1 = jsonObject.getString("name");
                    description1 = jsonObject.getString("description");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(1);
                    String capsuleImageString = jsonObject1.getString("img");
                    if (capsuleImageString != null && !capsuleImageString.equals("")) {
                        ImgLoader.display(mContext,capsuleImageString,capsuleImage);
                    }
                    url2 = jsonObject1.getString("url");
                    name2 = jsonObject1.getString("name");
                    description2 = jsonObject1.getString("description");
                }
            }
        });
        // This request runs independently of the banner request, and each callback writes only its
        // own fields, so their order of arrival does not matter.
        MainHttpUtil.getSysAllCoin(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                System.out.println(info);
                JSONArray jsonArray = JSON.parseArray(Arrays.toString(info));
                // Only the first entry is read, and its "num" field is shown after the fixed
                // label; an empty list leaves it unshown.
                if (jsonArray == null || jsonArray.size() == 0) return;
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                sumNum.setText("全国网红币总额："+jsonObject.getString("num"));
            }

            @Override
            public void onError(Response<JsonBean> response) {
                // Prints the failure, then hands it to the base callback's error handling.
                System.out.println("come here!");
                System.out.println(response);
                super.onError(response);
            }
        });
    }

    private void initVideoPlay(){

    }



    @Override
    public void release() {
        // Passes release straight through to the base holder.
        super.release();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs the base teardown first, then this holder's release, which itself delegates to the
        // base.
        release();

    }

    public void refreshRecommend() {
    }

    @Override
    public void setShowed(boolean showed) {
        // Passes the visibility change through to the base holder unchanged.
        super.setShowed(showed);

    }
}
