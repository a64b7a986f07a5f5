/*
 * Lets the user pay to promote one video: it shows the video passed in through forward(), loads
 * the amount, duration and payment options from getHotUpInfo, and shows base × amount × hours as
 * an estimated total. Clicks flow through onMoneyChanged and onTimeChanged into the shared fields
 * mMoneyValue and mTimeValue, which showResult and pay() read. pay() either charges the cached
 * coin balance through getHotUpCoinPay or hands an order to PayPresenter. The presenter's
 * credentials come from the same info response, so main() must have received that response before
 * a non-balance payment carries them.
 */
package com.pelbelia.video.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.HtmlConfig;
import com.pelbelia.common.activity.AbsActivity;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.custom.ItemDecoration;
import com.pelbelia.common.glide.ImgLoader;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.interfaces.OnItemClickListener;
import com.pelbelia.common.pay.PayCallback;
import com.pelbelia.common.pay.PayPresenter;
import com.pelbelia.common.utils.StringUtil;
import com.pelbelia.common.utils.ToastUtil;
import com.pelbelia.common.utils.WordUtil;
import com.pelbelia.video.R;
import com.pelbelia.video.adapter.VideoHotAdapter;
import com.pelbelia.video.adapter.VideoHotPayAdapter;
import com.pelbelia.video.bean.VideoBean;
import com.pelbelia.video.bean.VideoHotBean;
import com.pelbelia.video.bean.VideoHotPayBean;
import com.pelbelia.video.custom.MyGridLayoutManager;
import com.pelbelia.video.custom.MyLinearLayoutManager;
import com.pelbelia.video.dialog.VideoHotUpDiyDIalogFragment;
import com.pelbelia.video.event.HotUpCoinEvent;
import com.pelbelia.video.http.VideoHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoHotUpActivity extends AbsActivity implements View.OnClickListener {

    private ImageView mCover;
    private TextView mTitle;
    private TextView mName;
    private TextView mTime;
    private TextView mTip;
    private TextView mTotal;
    private TextView mPrice;
    private View mBtnPay;
    private RecyclerView mRecyclerViewMoney;
    private RecyclerView mRecyclerViewTime;
    private RecyclerView mRecyclerViewPay;
    private VideoHotAdapter mVideoHotAdapterMoney;
    private VideoHotAdapter mVideoHotAdapterTime;
    private VideoHotPayAdapter mVideoHotPayAdapter;
    /**
     * Video from the launch intent; pay() returns without doing anything while it is null.
     */
    private VideoBean mVideoBean;
    private PayPresenter mPayPresenter;
    private long mMoneyValue;//金额
    private long mTimeValue;//时长 几小时
    /**
     * Multiplier read from the response field base, used only by showResult.
     */
    private int mBaseValue;
    /**
     * The id "balance" sends pay() down the coin route and makes the pay button depend on the
     * balance covering the amount.
     */
    private String mPayType;//支付类型
    private String mMoneySymbol;//货币符号
    private long mCoinValue;//余额
    /**
     * Created on the first balance payment and reused by every later one.
     */
    private HttpCallback mCoinPayCallback;

    /**
     * Passes the video as a parcelable extra under the key videoBean, which main() reads back.
     */
    public static void forward(Context context, VideoBean videoBean) {
        Intent intent = new Intent(context, VideoHotUpActivity.class);
        intent.putExtra("videoBean", videoBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_hot_up;
    }

    @Override
    protected void main() {
        mCover = findViewById(R.id.cover);
        mTitle = findViewById(R.id.title);
        mName = findViewById(R.id.name);
        mTime = findViewById(R.id.time);
        mTip = findViewById(R.id.tip);
        mTotal = findViewById(R.id.total);
        mPrice = findViewById(R.id.price);
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
        mRecyclerViewMoney = findViewById(R.id.recyclerView_money);
        // Both option lists use three-column grids, and each list gets its own decoration
        // instance.
        mRecyclerViewMoney.setLayoutManager(new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
        ItemDecoration  decoration= new ItemDecoration(mContext, 0, 15, 15);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewMoney.addItemDecoration( decoration);
        mRecyclerViewTime = findViewById(R.id.recyclerView_time);
        mRecyclerViewTime.setLayoutManager(new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
         decoration = new ItemDecoration(mContext, 0, 15, 15);
        decoration.setOnlySetItemOffsetsButNoDraw(true);
        mRecyclerViewTime.addItemDecoration(decoration);
        mRecyclerViewPay = findViewById(R.id.recyclerView_pay);
        mRecyclerViewPay.setLayoutManager(new MyLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mVideoBean = getIntent().getParcelableExtra("videoBean");
        if (mVideoBean != null) {
            ImgLoader.display(mContext, mVideoBean.getThumb(), mCover);
            mTitle.setText(mVideoBean.getTitle());
            UserBean u = mVideoBean.getUserBean();
            if (u != null) {
                mName.setText(u.getUserNiceName());
            }
            // video_hot_7 is a format string that is filled with the video's add time.
            mTime.setText(String.format(WordUtil.getString(R.string.video_hot_7), mVideoBean.getAddtime()));
        }
        // The presenter gets its order service names and result toasts here, before the info
        // request; that request later supplies its credentials.
        mPayPresenter = new PayPresenter(this);
        mPayPresenter.setServiceNameAli("Popular.getAliOrder");
        mPayPresenter.setServiceNameWx("Popular.getWxOrder");
        mPayPresenter.setAliCallbackUrl(HtmlConfig.ALI_PAY_NOTIFY_URL);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess() {
                ToastUtil.show(R.string.pay_success);
            }

            @Override
            public void onFailed() {
                ToastUtil.show(R.string.pay_fail);
            }
        });
        VideoHttpUtil.getHotUpInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or empty info leaves every list unset and the total blank.
                if (code == 0 && info.length > 0) {
                    mMoneySymbol = WordUtil.getString(R.string.money_symbol);
                    JSONObject obj = JSON.parseObject(info[0]);
                    // moneylist is a JSON int array, and each entry becomes an option labelled
                    // with the currency symbol followed by the number, so 50 becomes the symbol
                    // then 50.
                    int[] moneyList = JSON.parseObject(obj.getString("moneylist"), int[].class);
                    List<VideoHotBean> list = new ArrayList<>();
                    for (int money : moneyList) {
                        list.add(new VideoHotBean(money, StringUtil.contact(mMoneySymbol, String.valueOf(money))));
                    }
                    // The custom entry, with value 0, is always appended last, so the list is
                    // never empty; if moneylist is empty, the custom entry comes first and starts
                    // selected with amount 0.
                    VideoHotBean diy = new VideoHotBean(0, WordUtil.getString(R.string.diy));
                    diy.setDiy(true);
                    list.add(diy);
                    if (list.size() > 0) {
                        // The first option is preselected so that mMoneyValue and the price label
                        // match the checked item before any click.
                        VideoHotBean bean = list.get(0);
                        bean.setChecked(true);
                        mMoneyValue = bean.getValue();
                        if (mPrice != null) {
                            mPrice.setText(bean.getText());
                        }
                    }
                    if (mRecyclerViewMoney != null) {
                        mVideoHotAdapterMoney = new VideoHotAdapter(mContext, list);
                        mVideoHotAdapterMoney.setActionListener(new VideoHotAdapter.ActionListener() {
                            @Override
                            public void onItemClick(VideoHotBean bean, int position) {
                                // Updates the amount and the total and, for balance payment,
                                // whether the pay button is enabled.
                                onMoneyChanged(bean.getValue());
                                if (mPrice != null) {
                                    mPrice.setText(bean.getText());
                                }
                            }

                            @Override
                            public void onDiyClick(VideoHotBean bean, int position) {
                                // The custom entry opens the amount dialog instead of selecting a
                                // value directly.
                                showDiyDialog(bean, position);
                            }
                        });
                        mRecyclerViewMoney.setAdapter(mVideoHotAdapterMoney);
                    }
                    // length_list holds hours, labelled as the number followed by the hour suffix;
                    // if it is empty, mTimeValue stays 0 and the total shows 0.
                    int[] timeList = JSON.parseObject(obj.getString("length_list"), int[].class);
                    list = new ArrayList<>();
                    String str = WordUtil.getString(R.string.hour);
                    for (int time : timeList) {
                        list.add(new VideoHotBean(time, time + str));
                    }
                    if (list.size() > 0) {
                        VideoHotBean bean = list.get(0);
                        bean.setChecked(true);
                        mTimeValue = bean.getValue();
                    }
                    if (mRecyclerViewTime != null) {
                        mVideoHotAdapterTime = new VideoHotAdapter(mContext, list);
                        mVideoHotAdapterTime.setActionListener(new VideoHotAdapter.ActionListener() {
                            @Override
                            public void onItemClick(VideoHotBean bean, int position) {
                                if (bean != null) {
                                    onTimeChanged(bean.getValue());
                                }
                            }

                            // The time list has no custom entry, so there is nothing to handle.
                            @Override
                            public void onDiyClick(VideoHotBean bean, int position) {

                            }
                        });
                        mRecyclerViewTime.setAdapter(mVideoHotAdapterTime);
                    }
                    // The first payment option becomes the default mPayType.
                    List<VideoHotPayBean> payList = JSON.parseArray(obj.getString("paylist"), VideoHotPayBean.class);
                    if (payList.size() > 0) {
                        VideoHotPayBean bean = payList.get(0);
                        bean.setChecked(true);
                        mPayType = bean.getId();
                    }
                    // The balance is handed to the pay adapter for display and used by the balance
                    // checks.
                    mCoinValue = obj.getLongValue("coin");
                    if (mRecyclerViewPay != null) {
                        mVideoHotPayAdapter = new VideoHotPayAdapter(mContext, payList, mMoneySymbol, mCoinValue);
                        mVideoHotPayAdapter.setOnItemClickListener(new OnItemClickListener<VideoHotPayBean>() {
                            @Override
                            public void onItemClick(VideoHotPayBean bean, int position) {
                                if (bean != null) {
                                    mPayType = bean.getId();
                                    // Balance payment is allowed only when the balance covers the
                                    // amount, so 30 coins against an amount of 50 disables the
                                    // button; every other type enables it.
                                    if ("balance".equals(mPayType)) {
                                        if (mBtnPay != null) {
                                            mBtnPay.setEnabled(mCoinValue >= mMoneyValue);
                                        }
                                    } else {
                                        if (mBtnPay != null) {
                                            mBtnPay.setEnabled(true);
                                        }
                                    }
                                }
                            }
                        });
                        mRecyclerViewPay.setAdapter(mVideoHotPayAdapter);
                    }
                    if (mTip != null) {
                        mTip.setText(obj.getString("tips"));
                    }
                    // base must be set before showResult runs, because showResult multiplies by
                    // it.
                    mBaseValue = obj.getIntValue("base");
                    showResult();
                    // The presenter's credentials arrive together with the option data, so
                    // non-balance payment depends on this response.
                    mPayPresenter.setAliPartner(obj.getString("aliapp_partner"));
                    mPayPresenter.setAliSellerId(obj.getString("aliapp_seller_id"));
                    mPayPresenter.setAliPrivateKey(obj.getString("aliapp_key"));
                    mPayPresenter.setWxAppID(obj.getString("wx_appid"));
                }
            }
        });
    }

    /**
     * Asks for a custom amount, writes it into the custom entry's value and label (symbol plus
     * number), then refreshes that row and marks it checked through the adapter.
     */
    private void showDiyDialog(final VideoHotBean bean, final int position) {
        VideoHotUpDiyDIalogFragment fragment = new VideoHotUpDiyDIalogFragment();
        fragment.setActionListener(new VideoHotUpDiyDIalogFragment.ActionListener() {
            @Override
            public void onConfirmClick(long value) {
                if (bean != null) {
                    bean.setValue(value);
                    bean.setText(StringUtil.contact(mMoneySymbol, String.valueOf(value)));
                    if (mVideoHotAdapterMoney != null) {
                        mVideoHotAdapterMoney.notifyItemChanged(position);
                        mVideoHotAdapterMoney.setChecked(position);
                    }
                }
            }
        });
        fragment.show(getSupportFragmentManager(), "VideoHotUpDiyDIalogFragment");
    }

    /**
     * The total is base × amount × hours with a trailing plus, so base 100, amount 10 and 2 hours
     * shows 2000+; the int base is widened to long by the multiplication.
     */
    private void showResult() {
        long total = mBaseValue * mMoneyValue * mTimeValue;
        if (mTotal != null) {
            mTotal.setText(total + "+");
        }
    }

    /**
     * Only balance payment re-checks coverage here; other types leave the button as it is.
     */
    private void onMoneyChanged(long value) {
        mMoneyValue = value;
        showResult();
        if ("balance".equals(mPayType)) {
            if (mBtnPay != null) {
                mBtnPay.setEnabled(mCoinValue >= mMoneyValue);
            }
        }
    }

    private void onTimeChanged(long value) {
        mTimeValue = value;
        showResult();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending info request by its tag so its callback does not run on a destroyed
        // screen, then detaches the adapter listeners and releases the presenter.
        VideoHttpUtil.cancel("getHotUpInfo");
        if (mVideoHotAdapterMoney != null) {
            mVideoHotAdapterMoney.setActionListener(null);
        }
        if (mVideoHotAdapterTime != null) {
            mVideoHotAdapterTime.setActionListener(null);
        }
        if (mVideoHotPayAdapter != null) {
            mVideoHotPayAdapter.setOnItemClickListener(null);
        }
        if (mPayPresenter != null) {
            mPayPresenter.release();
        }
        mPayPresenter = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_pay) {
            pay();
        }
    }

    private void pay() {
        // Without a video there is no id to charge against.
        if (mVideoBean == null) {
            return;
        }
        if ("balance".equals(mPayType)) {
            if (mCoinPayCallback == null) {
                mCoinPayCallback = new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0) {
                            // On code 0, the selected amount is taken off the cached balance (100
                            // − 30 = 70), and the new value is pushed to the pay list and posted
                            // as a HotUpCoinEvent string; the message is toasted whatever the
                            // code.
                            mCoinValue = mCoinValue - mMoneyValue;
                            if (mVideoHotPayAdapter != null) {
                                mVideoHotPayAdapter.updateCoinValue(mCoinValue);
                            }
                            EventBus.getDefault().post(new HotUpCoinEvent(String.valueOf(mCoinValue)));
                        }
                        ToastUtil.show(msg);
                    }
                };
            }
            // Sends the video id, the hours and the amount for the coin charge.
            VideoHttpUtil.getHotUpCoinPay(mVideoBean.getId(), mTimeValue, mMoneyValue, mCoinPayCallback);
        } else {
            // The presenter is null after onDestroy.
            if (mPayPresenter == null) {
                return;
            }
            String money = String.valueOf(mMoneyValue);
            String goodsName = WordUtil.getString(R.string.video_hot_13);
            // Extra order parameters: for video 9, 2 hours and amount 10, this is the uid and
            // token pairs followed by &videoid=9&length=2&money=10.
            String extra = StringUtil.contact(
                    "&uid=", CommonAppConfig.getInstance().getUid(),
                    "&token=", CommonAppConfig.getInstance().getToken(),
                    "&videoid=", mVideoBean.getId(),
                    "&length=", String.valueOf(mTimeValue),
                    "&money=", money);
            // mPayType selects the channel inside the presenter, and the amount is sent as the
            // selected option's value in string form.
            mPayPresenter.pay(mPayType, money, goodsName, extra);
        }


    }
}
