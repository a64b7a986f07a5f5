/*
 * Drives the agent application form against the API server that the base class starts. It checks
 * the form's validation toasts, the rule of one application per type, and the form's behaviour
 * when the province list cannot load. Each test logs in first, and the apply helper fills and
 * submits a fresh form each time it is called.
 */
package com.pelbelia.main;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelbelia.AppTestBase;
import com.pelbelia.common.views.PickerScrollView;
import com.pelbelia.main.activity.ApplyAgencyActivity;
import com.pelbelia.server.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ApplyAgencyTest extends AppTestBase {

    /** Opens the form, picks 浙江省 (and its 杭州市 for type 3), fills in the name given, submits. */
    private ApplyAgencyActivity apply(int type, String name) {
        ApplyAgencyActivity a = Robolectric.buildActivity(ApplyAgencyActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        // provinces is read by reflection. The picker has nothing to show until the area list
        // reply has set it.
        waitFor(() -> ReflectionHelpers.getField(a, "provinces") != null);
        PickerScrollView picker = a.findViewById(R.id.picker);
        a.findViewById(R.id.provinceEditor).performClick();
        // Index 1 picks the province by position, so the order of the seeded area list matters.
        picker.performItemClick(null, 1, 1);
        TextView city = a.findViewById(R.id.cityEditor);
        if (type == 3) {
            city.performClick();
            // City index 0 must belong to the province that was just picked.
            picker.performItemClick(null, 0, 0);
            assertEquals("杭州市", city.getText().toString());
        }
        ((TextView) a.findViewById(R.id.nameEditor)).setText(name);
        ((TextView) a.findViewById(R.id.phoneEditor)).setText("13900000000");
        ((TextView) a.findViewById(R.id.causeEditor)).setText("想做代理");
        a.findViewById(R.id.submit).performClick();
        return a;
    }

    @Test
    public void appliesOncePerType() {
        login("13800000001");
        // The empty name is refused before any request is sent, so the toast can be checked at
        // once.
        apply(3, "");
        assertEquals("请填写完整申请资料！", ShadowToast.getTextOfLatestToast());
        ApplyAgencyActivity city = apply(3, "张三");
        // Success finishes the activity, so waiting on isFinishing waits for the server's reply.
        waitFor(city::isFinishing);
        assertEquals("申请成功!", ShadowToast.getTextOfLatestToast());
        // Type 2 counts as a separate type, so it is accepted even after the type 3 application.
        ApplyAgencyActivity province = apply(2, "张三");
        waitFor(province::isFinishing);
        // The server refuses a second type 3 application, so the test waits for the toast instead
        // of reading it at once.
        apply(3, "张三");
        waitFor(() -> "您已提交过该类申请，请勿重复申请".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newProvinceClearsCityAndNoListOpensNothing() {
        login("13800000001");
        ApplyAgencyActivity a = apply(3, "");
        // Choosing another province must empty the city that apply chose.
        a.findViewById(R.id.provinceEditor).performClick();
        ((PickerScrollView) a.findViewById(R.id.picker)).performItemClick(null, 0, 0);
        assertEquals("", ((TextView) a.findViewById(R.id.cityEditor)).getText().toString());
        ((TextView) a.findViewById(R.id.nameEditor)).setText("张三");
        a.findViewById(R.id.submit).performClick();
        assertEquals("请选择城市！", ShadowToast.getTextOfLatestToast());

        // With the server down, the area request fails, and the province field then has no list to
        // open.
        ApiServer.stop();
        ApplyAgencyActivity failed = Robolectric.buildActivity(ApplyAgencyActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        waitFor(() -> ShadowToast.showedToast("出错了！"));
        failed.findViewById(R.id.provinceEditor).performClick();
        // The picker stays hidden because no province list was loaded.
        assertEquals(View.INVISIBLE, failed.findViewById(R.id.picker).getVisibility());
    }
}
