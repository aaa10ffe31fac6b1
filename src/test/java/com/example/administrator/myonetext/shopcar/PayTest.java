/*
 * Tests OrderPayActivity's three payment routes for a one-line order of pid 101 at 39.9: Alipay,
 * whose outcome PayTask.setPaid decides; WeChat with no app present; and the bank-card web page.
 * pay signs in and submits through CheckoutTest. The @After hook resets PayTask so that a paid
 * state never carries into the next test.
 */
package com.example.administrator.myonetext.shopcar;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.OrderPayActivity;
import com.example.administrator.myonetext.activity.PaySuccessActivity;
import com.example.administrator.myonetext.activity.WabViewActivity;
import com.example.administrator.myonetext.mine.activity.MyOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.myonetext.shopcar.CheckoutTest.checkout;
import static com.example.administrator.myonetext.shopcar.CheckoutTest.submit;
import static com.example.administrator.myonetext.shopcar.CheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTest {

    @After
    public void unpaid() {
        PayTask.setPaid(false);
    }

    /** A fresh pay screen for an order of one line, once both pay services have answered. */
    public static OrderPayActivity pay() throws Exception {
        signIn();
        OrderPayActivity p = submit(checkout(101, 1));
        settle(500);
        return p;
    }

    @Test
    public void alipayPaysOnlyWhenPaidThenMyOrdersShowIt() throws Exception {
        OrderPayActivity p = pay();
        String number = p.getIntent().getStringExtra("ordernumber");
        server.failing = true;
        // A second pay screen built from the same intent while the server fails cannot fetch
        // Alipay info and shows the failure toast. p already fetched its info in pay().
        OrderPayActivity unsigned = Robolectric.buildActivity(OrderPayActivity.class, p.getIntent()).setup().get();
        unsigned.findViewById(R.id.ll_zfb).performClick();
        unsigned.findViewById(R.id.tv_zf).performClick();
        assertEquals("获取支付信息失败", ShadowToast.getTextOfLatestToast());
        server.failing = false;
        p.findViewById(R.id.ll_zfb).performClick();
        // Choosing Alipay relabels the pay button with the 39.9 amount.
        assertEquals("支付宝付款39.9元", text(p, R.id.tv_zf));
        p.findViewById(R.id.tv_zf).performClick();
        // While setPaid is false, the pay call fails and the screen stays open.
        assertTrue(settle(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(p.isFinishing());
        PayTask.setPaid(true);
        p.findViewById(R.id.tv_zf).performClick();
        assertTrue(settle(p::isFinishing));
        PaySuccessActivity s = next(p, PaySuccessActivity.class);
        // The order number carried in the pay intent is the one the success screen shows.
        assertEquals("订单编号:" + number, text(s, R.id.tv_order_number));
        assertTrue(server.pay(number));
        s.findViewById(R.id.tv_go_dd).performClick();
        MyOrderActivity m = next(s, MyOrderActivity.class);
        // The orders screen opens on page 1 and lists the order at ¥39.90.
        assertEquals(1, ((ViewPager) m.findViewById(R.id.vp)).getCurrentItem());
        assertTrue(settle(() -> texts(m.findViewById(R.id.vp)).containsAll(java.util.List.of("实付: ¥39.90", "麻辣牛肉干"))));
    }

    @Test
    public void wechatWithoutItsAppDoesNotPay() throws Exception {
        OrderPayActivity p = pay();
        p.findViewById(R.id.ll_wx).performClick();
        // Choosing WeChat and paying neither finishes the screen nor starts any activity.
        p.findViewById(R.id.tv_zf).performClick();
        settle(300);
        assertFalse(p.isFinishing());
        assertNull(shadowOf(p).getNextStartedActivity());
    }

    @Test
    public void bankCardOpensThePayPageAndAPaidOrderCannotBePaidAgain() throws Exception {
        OrderPayActivity p = pay();
        String number = p.getIntent().getStringExtra("ordernumber");
        // With no route picked, paying opens WabViewActivity on the yb.aspx page for this order
        // number.
        p.findViewById(R.id.tv_zf).performClick();
        assertTrue(settle(() -> shadowOf(p).peekNextStartedActivity() != null));
        Intent page = shadowOf(p).peekNextStartedActivity();
        next(p, WabViewActivity.class);
        assertTrue(page.getStringExtra("pdurl").endsWith("yb.aspx?ordernumber=" + number));
        assertTrue(server.pay(number));
        // The order is marked paid on the server before the page's result returns, and the screen
        // finishes on that result.
        shadowOf(p).receiveResult(page, 0, null);
        assertTrue(p.isFinishing());
        OrderPayActivity again = Robolectric.buildActivity(OrderPayActivity.class, p.getIntent()).setup().get();
        // Reopening a paid order disables both the Alipay and WeChat rows, and paying reports that
        // the order is missing or already paid.
        assertTrue(settle(() -> !again.findViewById(R.id.ll_zfb).isClickable() && !again.findViewById(R.id.ll_wx).isClickable()));
        again.findViewById(R.id.tv_zf).performClick();
        assertTrue(settle(() -> "订单不存在或已支付".equals(ShadowToast.getTextOfLatestToast())));
    }
}
