/*
 * Phone-and-password login screen: the button sends the input through CommonHttpUtil.login, and on
 * success the uid, token and user go into CommonAppConfig before the screen closes.
 */
package com.pelbelia.common.activity;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.bean.UserBean;
import com.pelbelia.common.http.CommonHttpUtil;
import com.pelbelia.common.http.HttpCallback;
import com.pelbelia.common.utils.ToastUtil;

/**
 * 手机号密码登录
 */
public class LoginActivity extends AbsActivity {

    private EditText mPhone;
    private EditText mPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void main() {
        setTitle("登录");
        mPhone = findViewById(R.id.phone);
        mPwd = findViewById(R.id.pwd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the phone number is trimmed; the password is sent as typed.
        CommonHttpUtil.login(mPhone.getText().toString().trim(), mPwd.getText().toString(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // A non-zero code or an empty info array shows the server's msg and keeps the
                // screen open.
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                // Uid, token and the whole user all come from the first info object.
                CommonAppConfig.getInstance().setLoginInfo(obj.getString("id"), obj.getString("token"),
                        JSON.toJavaObject(obj, UserBean.class));
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // HttpClient tags "Login.userLogin" with the text after the dot, so "userLogin" cancels a
        // pending login and its callback never runs on the closed screen.
        CommonHttpUtil.cancel("userLogin");
        super.onDestroy();
    }
}
