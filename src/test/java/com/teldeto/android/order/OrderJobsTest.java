/*
 * Drives the ordering screens under Robolectric. setUp logs in, and the PayTask result status is
 * reset both before and after each test, so one test's payment answer does not reach the next.
 * Tests open screens through UIHelper and wait with see, which runs the app until the current
 * screen's text contains a string. item reaches header and footer rows of the order page's
 * RecyclerView by scrolling to them first. Results of screens started for a result are handed back
 * with receiveResult, after which app.current is pointed back at the parent. The last test builds
 * request beans' JSON envelopes without any screen.
 */
package com.teldeto.android.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldeto.android.AppDriver;
import com.teldeto.android.R;
import com.teldeto.android.UserManager;
import com.teldeto.android.bean.BaseParams;
import com.teldeto.android.bean.BuildOrderParams;
import com.teldeto.android.bean.ClassScheduleInfoParams;
import com.teldeto.android.bean.HomeParams;
import com.teldeto.android.ui.BuildOrderActivity;
import com.teldeto.android.ui.ClassifyCourseActivity;
import com.teldeto.android.ui.PayOrderActivity;
import com.teldeto.android.ui.PaySuccessActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;
import com.teldeto.android.util.UIHelper;
import com.teldeto.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Orders: buying a paid course with a code, paying through Alipay, the order list, coupons, the address. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class OrderJobsTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        UserManager.getInstance().cleanLoginInfo(); // the singleton outlives a test
        app = new AppDriver();
        // With a null status, the buying test shows the payment ending as unpaid.
        PayTask.setResultStatus(null);
        // Opens the login screen directly instead of walking from the start screen. The assertion
        // checks that a good login finishes it.
        Activity login = app.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        app.logIn("13800000000", "123456");
        assertTrue(login.isFinishing());
    }

    @After
    public void tearDown() throws Exception {
        PayTask.setResultStatus(null);
        app.stop();
    }

    private String screen() {
        return AppDriver.describe(app.current);
    }

    /** Lets the app run until the screen shows the text (or about 10 s passed); what the screen shows. */
    private String see(String text) throws Exception {
        // Up to 50 rounds of 200 ms. It returns the screen text either way, so callers can use it
        // as the assertion message.
        for (int i = 0; i < 50 && !screen().contains(text); i++) {
            app.settle(200);
        }
        return screen();
    }

    /** A view of the order list's header or footer: scrolls the list to it first, as a person would. */
    private View item(int id) throws Exception {
        RecyclerView rv = app.current.findViewById(R.id.rv_order_info);
        // The coupon code, voucher and Alipay rows come at the end of the list, so for them the
        // list scrolls to its last item; any other id scrolls to the top. A RecyclerView holds
        // views only for laid-out positions, so an off-screen row would not be found.
        rv.scrollToPosition(id == R.id.rl_coupon_code || id == R.id.rl_voucher || id == R.id.rl_alipay ? rv.getAdapter().getItemCount() - 1 : 0);
        app.settle(200);
        return rv.findViewById(id);
    }

    private static View findText(View v, String text) {
        // Depth first, it returns the first shown TextView whose whole text equals the given one,
        // or null.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = findText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** From the course's detail page, "join" on a paid course opens the order page. */
    private void openOrderPage(int courseId) throws Exception {
        UIHelper.showCourseDetail(app.current, courseId);
        app.follow(2000);
        // Waiting for the title means the detail has loaded before join is pressed. The title is
        // fixed, so this fits course 2, the one the tests pass.
        see("初中英语语法精讲");
        app.current.findViewById(R.id.btn_join).performClick();
        assertEquals(BuildOrderActivity.class, app.follow(2000).getClass());
        see("应付金额");
    }

    /** Ticks or unticks the first offer in the order page's coupon list and confirms. */
    private void tickFirstCoupon() throws Exception {
        // Clicking the coupon row opens a dialog. The settle lets the dialog's list lay out before
        // its first child is clicked, and that click toggles the offer.
        item(R.id.rl_coupon_info).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        app.settle(200);
        ((RecyclerView) d.findViewById(R.id.rv_coupon)).getChildAt(0).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
    }

    /** Course detail → order with a coupon, then a code → pay: unpaid by default; paid only when the billing side says so. */
    @Test
    public void buysPaidCourseWithCodeAndPaysThroughAlipay() throws Exception {
        openOrderPage(2);
        // the student's coupon comes ticked; unticking it and ticking it again moves the price
        assertTrue(screen(), screen().contains("初中英语语法精讲") && screen().contains("新人满100减20") && screen().contains("应付金额：¥179"));
        tickFirstCoupon();
        // Unticking the coupon gives the full price, 199.
        assertTrue(see("应付金额：¥199"), screen().contains("应付金额：¥199"));
        tickFirstCoupon();
        assertTrue(see("应付金额：¥179"), screen().contains("应付金额：¥179"));
        item(R.id.rl_coupon_code).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_coupon_code)).setText("NOSUCHCODE");
        d.findViewById(R.id.btn_code_confirm).performClick();
        // Waits up to 10 s until any toast has been shown.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            app.settle(200);
        }
        assertEquals("优惠码无效", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.et_coupon_code)).setText("SAVE30");
        d.findViewById(R.id.btn_code_confirm).performClick();
        // The code replaces the ticked coupon instead of stacking with it: 199 − 30 = 169, not 179
        // − 30.
        assertTrue(see("应付金额：¥169"), screen().contains("应付金额：¥169") && screen().contains("SAVE30") && screen().contains("-¥30.0"));
        // confirming an emptied field removes the code: the dialog closes, the full price is due again
        item(R.id.rl_coupon_code).performClick();
        ((EditText) d.findViewById(R.id.et_coupon_code)).setText("");
        d.findViewById(R.id.btn_code_confirm).performClick();
        // The coupon does not come back with the code removed, so the full 199 is due.
        assertTrue(screen(), !d.isShowing() && see("应付金额：¥199").contains("应付金额：¥199") && !screen().contains("SAVE30"));
        item(R.id.rl_coupon_code).performClick();
        ((EditText) d.findViewById(R.id.et_coupon_code)).setText("SAVE30");
        d.findViewById(R.id.btn_code_confirm).performClick();
        assertTrue(see("应付金额：¥169"), screen().contains("应付金额：¥169"));
        app.current.findViewById(R.id.tv_to_order).performClick();
        assertEquals(PayOrderActivity.class, app.follow(3000).getClass());
        PayOrderActivity pay = (PayOrderActivity) app.current;
        assertTrue(see("应付金额：¥169"), screen().contains("应付金额：¥169") && screen().contains("后未支付订单将自动取消"));

        // the billing stand-in answers unpaid: the app says so and the course is not bought
        item(R.id.rl_alipay).performClick();
        pay.findViewById(R.id.pay).performClick();
        for (int i = 0; i < 50 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            app.settle(200);
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment starts no further screen.
        assertEquals(null, app.follow(500));

        // With this status set, pressing pay again leads to the success screen.
        PayTask.setResultStatus("9000");
        pay.findViewById(R.id.pay).performClick();
        assertEquals(PaySuccessActivity.class, app.follow(5000).getClass());
        assertTrue(screen(), screen().contains("实付款：¥169"));
        UIHelper.showMyCourse(app.current, null);
        app.follow(2000);
        // The success screen alone does not enrol: My courses still shows none.
        assertTrue(see("暂无"), !screen().contains("初中英语语法精讲"));
        app.current.finish();
        // the payment notice reaches the backend: now the course is the student's
        StubServer.pay(pay.getOrderResult().uniqueOrderId);
        UIHelper.showMyCourse(app.current, null);
        app.follow(2000);
        assertTrue(see("初中英语语法精讲"), screen().contains("初中英语语法精讲"));
    }

    /** A code that covers the whole price: nothing to pay, the order is complete and the course the student's. */
    @Test
    public void orderCostingNothingEnrolsWithoutPayment() throws Exception {
        openOrderPage(2);
        item(R.id.rl_coupon_code).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_coupon_code)).setText("GIFT200");
        d.findViewById(R.id.btn_code_confirm).performClick();
        assertTrue(see("应付金额：¥0"), screen().contains("应付金额：¥0") && screen().contains("-¥199.0")); // the code takes off the whole price
        // With 0 due, placing the order skips the pay screen and goes straight to the success
        // screen.
        app.current.findViewById(R.id.tv_to_order).performClick();
        assertEquals(PaySuccessActivity.class, app.follow(3000).getClass());
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        UIHelper.showMyCourse(app.current, null);
        app.follow(2000);
        assertTrue(see("初中英语语法精讲"), screen().contains("初中英语语法精讲"));
    }

    /** My orders: an unpaid order counts down; cancel it, then delete it. */
    @Test
    public void cancelsAndDeletesUnpaidOrderInMyOrders() throws Exception {
        openOrderPage(2);
        app.current.findViewById(R.id.tv_to_order).performClick();
        app.follow(3000);
        see("订单号");
        // Reads the order number from the pay screen's order result, so the list can be searched
        // for it.
        String sn = ((PayOrderActivity) app.current).getOrderResult().orderNumber;
        app.current.finish();
        UIHelper.goToMyOrderActivity(app.current);
        app.follow(2000);
        // The countdown text is matched by its leading 29:, which shows that the timer has
        // started.
        assertTrue(see(sn), screen().contains(sn) && screen().contains("初中英语语法精讲") && screen().contains("29:"));
        app.current.findViewById(R.id.tv_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(see("已取消"), screen().contains(sn) && screen().contains("已取消"));
        // After the cancel, the same row's button deletes the order.
        app.current.findViewById(R.id.tv_pay_or_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(see("暂无订单"), !screen().contains(sn) && screen().contains("暂无订单"));
    }

    /** My coupons from the Mine tab: the new student's coupon; an exchange code adds one, once. */
    @Test
    public void exchangesCodeForCouponInMyCoupons() throws Exception {
        UIHelper.goToMyCouponActivity(app.current);
        Activity coupons = app.follow(2000);
        // Before the exchange, only the new-student coupon with a threshold of 100 is there.
        assertTrue(see("20元"), screen().contains("满100.0可用") && !screen().contains("满150.0可用"));
        coupons.findViewById(R.id.btn_coupon).performClick();
        // peek keeps the start intent recorded, so it can later be paired with the exchange
        // screen's result.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity exchange = app.follow(2000);
        ((EditText) exchange.findViewById(R.id.et_coupon_code)).setText("NOSUCHCODE");
        exchange.findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            app.settle(200);
        }
        assertEquals("兑换码无效或已使用", ShadowToast.getTextOfLatestToast());
        ((EditText) exchange.findViewById(R.id.et_coupon_code)).setText("EXCH2NEW");
        exchange.findViewById(R.id.btn_ok).performClick();
        // A good code finishes the exchange screen; the loop waits up to 10 s for that.
        for (int i = 0; i < 50 && !exchange.isFinishing(); i++) {
            app.settle(200);
        }
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        // Hands back only the exchange screen's result code, with no data, so the coupon list
        // loads again.
        shadowOf(coupons).receiveResult(started, shadowOf(exchange).getResultCode(), null);
        app.current = coupons;
        assertTrue(see("满150.0可用"), screen().contains("满100.0可用") && screen().contains("满150.0可用") && screen().contains("适用于 “远航教育”"));

        // the English course's coupon lists the courses it is good for
        View row = findText(coupons.getWindow().getDecorView(), "满150.0可用");
        // Climbs from the threshold label to the nearest ancestor with a click listener, which is
        // the coupon's row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertEquals(ClassifyCourseActivity.class, app.follow(2000).getClass());
        assertTrue(see("初中英语语法精讲"), screen().contains("初中英语语法精讲") && !screen().contains("三年级数学思维课"));
    }

    /** A voucher from an exchange code in My coupons: the order page's 代金券 list offers it and ticking it takes its value off. */
    @Test
    public void exchangedVoucherTakesItsValueOffTheOrder() throws Exception {
        UIHelper.goToMyCouponActivity(app.current);
        app.follow(2000).findViewById(R.id.btn_coupon).performClick();
        Activity exchange = app.follow(2000);
        ((EditText) exchange.findViewById(R.id.et_coupon_code)).setText("CASH10");
        exchange.findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 50 && !exchange.isFinishing(); i++) {
            app.settle(200);
        }
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        openOrderPage(2);
        // The new-student coupon is still ticked: 199 − 20 = 179. The voucher then takes 10 more,
        // leaving 169.
        assertTrue(see("应付金额：¥179"), screen().contains("应付金额：¥179"));
        item(R.id.rl_voucher).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        app.settle(200);
        RecyclerView vouchers = d.findViewById(R.id.rv_coupon);
        // Exactly one voucher is offered, the one just exchanged.
        assertEquals(1, vouchers.getChildCount());
        assertTrue(findText(vouchers, "10元") != null);
        vouchers.getChildAt(0).performClick();
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(see("应付金额：¥169"), screen().contains("应付金额：¥169"));
        app.current.findViewById(R.id.tv_to_order).performClick();
        assertEquals(PayOrderActivity.class, app.follow(3000).getClass());
        assertTrue(see("应付金额：¥169"), screen().contains("应付金额：¥169"));
    }

    /** A course with materials needs a shipping address before it can be ordered; the address form fills it in. */
    @Test
    public void courseWithMaterialsIsOrderedOnlyWithShippingAddress() throws Exception {
        UIHelper.showCourseDetail(app.current, 3);
        app.follow(2000);
        see("六年级数学冲刺班");
        app.current.findViewById(R.id.btn_join).performClick();
        Activity order = app.follow(2000);
        // Course 3 costs 100 and needs an address, so the order page offers to add one.
        assertTrue(see("应付金额"), screen().contains("添加收货地址") && screen().contains("应付金额：¥100"));
        order.findViewById(R.id.tv_to_order).performClick();
        assertEquals("该课程需要填写收件地址", ShadowToast.getTextOfLatestToast());
        // Without an address, the toast is the only outcome and no screen is started.
        assertEquals(null, app.follow(300));

        item(R.id.rl_edit_address).performClick();
        // Peeked before following, so this intent can later be paired with the form's result.
        Intent toForm = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity form = app.follow(2000);
        ((EditText) form.findViewById(R.id.et_name)).setText("王小明");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) form.findViewById(R.id.et_address)).setText("人民路1号");
        form.findViewById(R.id.tv_area).performClick();
        Intent toArea = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity area = app.follow(2000);
        // Each round clicks the first row of whichever area level is showing, until the chooser
        // finishes itself; up to 30 rounds of 300 ms.
        for (int i = 0; i < 30 && !area.isFinishing(); i++) {
            app.settle(300);
            ListView lv = area.findViewById(R.id.lv_city);
            if (lv.getAdapter() != null && lv.getAdapter().getCount() > 0) {
                lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
            }
        }
        shadowOf(form).receiveResult(toArea, shadowOf(area).getResultCode(), shadowOf(area).getResultIntent());
        form.findViewById(R.id.tv_save).performClick();
        for (int i = 0; i < 50 && !form.isFinishing(); i++) {
            app.settle(200);
        }
        // The form's result reaches the order page, which then shows the saved name and street in
        // place of the add prompt.
        shadowOf(order).receiveResult(toForm, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        app.current = order;
        assertTrue(see("人民路1号"), screen().contains("王小明") && screen().contains("人民路1号") && !screen().contains("添加收货地址"));
        order.findViewById(R.id.tv_to_order).performClick();
        assertEquals(PayOrderActivity.class, app.follow(3000).getClass());
        assertTrue(see("应付金额：¥100"), screen().contains("六年级数学冲刺班"));

        // the stand-in keeps the region's names: the next order page shows them
        UIHelper.showCourseDetail(app.current, 3);
        app.follow(2000);
        see("六年级数学冲刺班");
        app.current.findViewById(R.id.btn_join).performClick();
        app.follow(2000);
        // The next order page reads the saved address back, with the region names followed by the
        // street.
        assertTrue(see("收货地址："), screen().contains("收货地址：北京市北京市人民路1号"));
    }

    /** Request beans with their own toJson or params type give the signed envelope Gson can write: the order's, the home's and the timetable's. */
    @Test
    public void requestBeansGiveTheirSignedEnvelope() {
        BuildOrderParams order = new BuildOrderParams();
        order.params = new BuildOrderParams.Params(3, 5, 1);
        BaseParams[] beans = {order, new HomeParams(new HomeParams.Params("北京市", "1")),
                new ClassScheduleInfoParams(new ClassScheduleInfoParams.Params(1, "1002"))};
        // Every bean, whatever its params type, must serialise through toJson to the same envelope
        // shape.
        for (BaseParams bean : beans) {
            JsonObject envelope = JsonParser.parseString(bean.toJson()).getAsJsonObject();
            // Each envelope carries a 32-character key, a non-empty params object and a time.
            assertEquals(32, envelope.get("key").getAsString().length());
            assertTrue(envelope.toString(), envelope.getAsJsonObject("params").size() > 0 && envelope.has("time"));
        }
    }
}
