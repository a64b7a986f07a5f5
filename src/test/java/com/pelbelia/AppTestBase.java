package com.pelbelia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.pelbelia.common.CommonAppConfig;
import com.pelbelia.common.R;
import com.pelbelia.common.activity.LoginActivity;
import com.pelbelia.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/**
 * Starts the API stand-in on the port of the host setting, logged out, for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void startServer() {
        // Clears the login first, so each test starts logged out whatever the test before it did.
        CommonAppConfig.getInstance().setLoginInfo(null, null, null);
        // The server listens on the port in HOST, so the app's requests reach it unchanged.
        ApiServer.start(Uri.parse(CommonAppConfig.HOST).getPort());
    }

    @After
    public void stopServer() {
        ApiServer.stop();
    }

    /**
     * Runs the main looper until the condition holds, as replies arrive from the HTTP threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Up to 400 rounds with 10 ms sleeps, about 4 seconds plus idle time, before failing.
        for (int i = 0; i < 400; i++) {
            // Replies posted to the main looper only run when the looper is idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Logs in through the login screen with a seeded phone and password.
     */
    protected static void login(String phone, String pwd) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.pwd)).setText(pwd);
        // Does not wait for the reply; callers wait for the result they need.
        activity.findViewById(R.id.btn_login).performClick();
    }

    protected static void login(String phone) {
        // Uses the default password 123456, then blocks until the login is recorded.
        login(phone, "123456");
        waitFor(() -> CommonAppConfig.getInstance().isLogin());
    }
}
