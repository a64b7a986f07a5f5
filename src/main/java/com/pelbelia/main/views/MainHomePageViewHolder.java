/*
 * Builds a home page with a header banner, a second banner button, a system coin total, an
 * eight-cell grid of billboard entries, three agency-application buttons and several utility
 * buttons. init sizes the grid cells, records each cell's views in clickItems in the order c1 to
 * c8, and attaches click handlers. loadData then fills the shared fields (the url/name/description
 * pairs and billboards) from three independent requests. The handlers read those fields, so taps
 * before a response arrives do nothing or return early. Most handlers first require login and send
 * the user to the login screen otherwise.
 */
package com.pelbelia.main.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.model.Response;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.WebViewActivity;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.http.JsonBean;
import com.pelbelia.common.utils.DialogUitl;
import com.pelbelia.common.utils.RouteUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.main.R;
import com.pelbelia.main.activity.ApplyAgencyActivity;
import com.pelbelia.main.activity.SortActivity;
import com.pelbelia.main.http.MainHttpUtil;
import com.pelbelia.video.views.VideoScrollViewHolder;

import java.util.ArrayList;
import java.util.Arrays;

public class MainHomePageViewHolder extends AbsMainViewHolder {

    private View mNoData;
    private VideoScrollViewHolder mVideoScrollViewHolder;

    private ImageView headerImage;

    private View revenueImage;
    private View consumptionImage;
    private ImageView capsuleImage;
    /**
     * Eight cell records in grid order; loadData fills record i from billboard entry i, so this
     * order must match the cells' positions.
     */
    private ArrayList<ClickItem> clickItems;
    private TextView sumNum;

    /**
     * Null until the billboard response arrives; grid taps return early while it is null.
     */
    private JSONArray billboards;

    /**
     * Filled from banner element 0 and used by the header image tap.
     */
    private String url1;
    private String description1;
    private String name1;

    /**
     * Filled from banner element 1 and used by the button1 tap.
     */
    private String url2;
    private String description2;
    private String name2;

    public MainHomePageViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_main_home_page_new;
    }

    @Override
    public void init() {

        clickItems = new ArrayList<ClickItem>();

        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here.
        WindowManager wm = ((Activity) mContext).getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();


        // Density turns the 60 dp of margins into pixels; for example, a width of 1080 and density
        // 3 give (1080 - 180) / 4 = 225 pixels per cell.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度


        // 每个item占屏幕宽度的四分之一（减去边距）
        int myWidth = (int) ((width - 60 * density) / 4);

        // One listener serves all eight cells. It finds the cell through the view's tag, a 1-based
        // numeric string that indexes billboards.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                }
                String title = (String)v.getTag();
                if (billboards == null) {
                    return;
                }
                // The tag must parse as an integer; tag "3" selects billboards element 2, and a
                // tag beyond the list size throws.
                JSONObject currentItem = billboards.getJSONObject(Integer.parseInt(title) - 1);
                String name = currentItem.getString("name");
                // Entries with either of the two fixed names open SortActivity with index 0 or 1.
                // Any other entry opens its url in the web view, with the url passed twice and the
                // entry name as the last argument.
                if(name.equals("收益排行榜")) {

                    if (!CommonAppConfig.getInstance().isLogin()) {
                        RouteUtil.forwardLogin();
                        return;
                    }
                    Intent intent = new Intent(mContext, SortActivity.class);
                    intent.putExtra("index", 0);

                    mContext.startActivity(intent);

                }else if (name.equals("消费排行榜")){

                    if (!CommonAppConfig.getInstance().isLogin()) {
                        RouteUtil.forwardLogin();
                        return;
                    }
                    Intent intent = new Intent(mContext, SortActivity.class);
                    intent.putExtra("index", 1);

                    mContext.startActivity(intent);

                }else {
                    String url = currentItem.getString("url");
                    WebViewActivity.forwardWithShare(mContext,
                            url,
                            url,
                            "星河影音",//标题
                            currentItem.getString("name")
                    );
                }



            }
        };

        // The width is set on c1's params object, and that same object is then applied to c2 to
        // c8, so all eight cells get myWidth.
        LinearLayout layout = findViewById(R.id.c1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = myWidth;
        layout.setLayoutParams(params);
        layout.setOnClickListener(clickListener);
        ImageView iv = findViewById(R.id.i1);
        TextView t1 = findViewById(R.id.t1);
        TextView t2 = findViewById(R.id.tt1);
        // Each ClickItem groups a cell's container, image, title and number views so that loadData
        // can reach them by index.
        ClickItem clickItem = new ClickItem();
        clickItem.setContent(layout);
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
        clickItems.add(clickItem);

        // The remaining cells repeat the same steps; the order in which they are added fixes their
        // index in clickItems.
        layout = findViewById(R.id.c2);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i2);
        t1 = findViewById(R.id.t2);
        t2 = findViewById(R.id.tt2);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);

         layout = findViewById(R.id.c3);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i3);
        t1 = findViewById(R.id.t3);
        t2 = findViewById(R.id.tt3);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);

         layout = findViewById(R.id.c4);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i4);
        t1 = findViewById(R.id.t4);
        t2 = findViewById(R.id.tt4);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);

         layout = findViewById(R.id.c5);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i5);
        t1 = findViewById(R.id.t5);
        t2 = findViewById(R.id.tt5);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);

         layout = findViewById(R.id.c6);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i6);
        t1 = findViewById(R.id.t6);
        t2 = findViewById(R.id.tt6);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);

         layout = findViewById(R.id.c7);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i7);
        t1 = findViewById(R.id.t7);
        t2 = findViewById(R.id.tt7);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);

         layout = findViewById(R.id.c8);
        layout.setOnClickListener(clickListener);
        layout.setLayoutParams(params);
        iv = findViewById(R.id.i8);
        t1 = findViewById(R.id.t8);
        t2 = findViewById(R.id.tt8);
         clickItem = new ClickItem();
        clickItem.setImageView(iv);
        clickItem.setTitleTextView(t1);
        clickItem.setNumberTextView(t2);
         clickItem.setContent(layout);
        clickItems.add(clickItem);


        // The header shows banner element 0's image, and a tap opens url1 once the banner response
        // has set it.
        headerImage = findViewById(R.id.headImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                //需要登录
                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                } else {
                    // Fields url1, name1 and description1 are set by the banner response. Until it
                    // arrives they are null, and the tap does nothing.
                    // A blank url or "#" means the banner has no link.
                    if (url1 != null && !url1.trim().equals("") && !url1.trim().equals("#")) {
                        WebViewActivity.forwardWithShare(mContext,
                                url1,
                                url1,
                                name1,//标题
                                description1);
                    }
                }
            }
        });

        sumNum = findViewById(R.id.sumNum);
        // Opens the agency application with type 1.
        findViewById(R.id.v1Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                }
                Intent intent = new Intent(mContext, ApplyAgencyActivity.class);
                intent.putExtra("type", 1);

                mContext.startActivity(intent);
            }
        });

        // Opens the agency application with type 3.
        findViewById(R.id.v2Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                }

                Intent intent = new Intent(mContext, ApplyAgencyActivity.class);
                intent.putExtra("type", 3);

                mContext.startActivity(intent);
            }
        });

        // Opens the agency application with type 2.
        findViewById(R.id.v3Button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                }

                Intent intent = new Intent(mContext, ApplyAgencyActivity.class);
                intent.putExtra("type", 2);

                mContext.startActivity(intent);
            }
        });
        // Opens the authentication page without a login check.
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                auth();
            }
        });
        // Only shows a toast; no other action is taken.
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ToastUtil.show("调试中...");
            }
        });
        findViewById(R.id.button4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On confirm, a missing CALL_PHONE permission leads only to a permission request
                // with request code 1, and no call is placed on that tap. Once the permission is
                // granted, a later confirm dials directly.
                DialogUitl.showSimpleDialog(mContext, "是否拨打星河影音客服\"10000000000\"电话?", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {

                        // 申请动态权限
                        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
                        if (ActivityCompat.checkSelfPermission(mContext,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions((Activity) mContext, permissions, 1);
                        } else {

                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:10000000000");
                            intent.setData(data);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        });
        // Opens banner element 1's link, with the same blank and "#" rules the header uses for
        // url1.
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //需要登录
                if (!CommonAppConfig.getInstance().isLogin()) {
                    RouteUtil.forwardLogin();
                    return;
                } else {
                    if (url2 != null && !url2.trim().equals("") && !url2.trim().equals("#")) {
                        WebViewActivity.forwardWithShare(mContext,
                                url2,
                                url2,
                                name2,//标题
                                description2);

                    }

                }
            }
        });
    }

    /**
     * Opens the HtmlConfig.MY_AUTH page in the web view; it is reached from button3 with no login
     * check.
     */
    public void auth() {
        WebViewActivity.forward(mContext, HtmlConfig.MY_AUTH);
    }

    @Override
    public void loadData() {

        // The banner response must hold at least two elements; with zero or one, nothing is set
        // and both banner taps keep doing nothing.
        MainHttpUtil.getBannerList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // Arrays.toString joins the info strings into one bracketed, comma-separated text,
                // which fastjson parses as an array of objects.
                JSONArray arrays = JSON.parseArray(Arrays.toString(info));
                if(arrays == null || arrays.size() <= 1) return;
                JSONObject o = arrays.getJSONObject(0);
                String imagePath = o.getString("img");
                if (imagePath != null && !imagePath.equals("")) {
                    // The header image changes only when element 0 has a non-empty img value.
                    ImgLoader.display(mContext, imagePath, headerImage);
                }
                url1 = o.getString("url");
                name1 = o.getString("name");
                description1 = o.getString("description");
                o = arrays.getJSONObject(1);
                url2 = o.getString("url");
                name2 = o.getString("name");
                description2 = o.getString("description");
            }
        });

        // The coin total is shown only after this request succeeds; until then sumNum keeps its
        // layout text.
        MainHttpUtil.getSysAllCoin(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                System.out.println(info);
                JSONArray arrays = JSON.parseArray(Arrays.toString(info));
                // The total is read from the "num" field of the first element only; an empty list
                // leaves it unshown.
                if (arrays == null || arrays.size() == 0) return;
                JSONObject it = arrays.getJSONObject(0);
                sumNum.setText("全国网红币总额：" + it.getString("num"));
            }

            @Override
            public void onError(Response<JsonBean> response) {
                System.out.println("come here!");
                System.out.println(response);
                super.onError(response);
            }
        });

        MainHttpUtil.getBillboardList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {

                // The grid's tap handler reads this field, so it becomes usable as soon as it is
                // assigned here, even before the cells are filled.
                billboards = JSON.parseArray(Arrays.toString(info));
                int count = billboards.size();
                // With fewer than eight entries, cells from index count up to 7 are hidden. For
                // example, count 6 hides cells 6 and 7.
                if (count < 8) {
                    for (int i = count; i < 8; i++) {
                        // Nothing in this class sets a hidden cell visible again.
                        ClickItem item = clickItems.get(i);
                        LinearLayout l = item.getContent();
                        l.setVisibility(View.INVISIBLE);

                    }
                }

                // Entry i fills cell i's image and title, for the first eight entries. Entries
                // without an img value leave the cell's image unchanged.
                for (int i = 0; i < billboards.size() && i < clickItems.size(); i++) {
                    ClickItem item = clickItems.get(i);
                    ImageView iv = item.getImageView();
                    TextView t = item.getTitleTextView();

                    // A tap on cell i reaches this same entry only if that cell's tag is i + 1.
                    JSONObject o = billboards.getJSONObject(i);
                    String imagePath = o.getString("img");
                    if (imagePath != null && !imagePath.equals("")) {
                        ImgLoader.display(mContext, imagePath, iv);
                    }
                    String name = o.getString("name");
                    t.setText(name);

                }


            }
        });
    }

    private void initVideoPlay() {
    }

    public void refreshRecommend() {
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release here only forwards to the superclass, after the superclass teardown has run.
        release();
    }

    @Override
    public void setShowed(boolean showed) {
        // Only forwards to the superclass; this page does nothing of its own when shown or hidden.
        super.setShowed(showed);
    }
}
