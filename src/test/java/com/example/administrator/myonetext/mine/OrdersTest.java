/*
 * Robolectric tests for the My orders screen: paying, cancelling, logistics, confirming receipt,
 * reviewing and refunds, across the tabs of its ViewPager. Orders are placed on the test server
 * through the checkout helpers, or paid with server.pay, before the activity is built, so its
 * lists load them. The tab helper switches pages and polls until the list holds an exact row
 * count. The until helper advances the main looper clock on each poll so that delayed refreshes
 * can run. The confirm helper taps a button and then the OK of the dialog it opens. A fresh
 * activity from orders() is built whenever a test needs every list reloaded from the server.
 */
package com.example.administrator.myonetext.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ApplyRefundActivity;
import com.example.administrator.myonetext.activity.EvaluateActivity;
import com.example.administrator.myonetext.activity.OrderPayActivity;
import com.example.administrator.myonetext.mine.activity.MyOrderActivity;
import com.example.administrator.myonetext.mine.bean.OrderMsgBean;
import com.example.administrator.myonetext.mine.activity.WuLiuActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static com.example.administrator.myonetext.shopcar.CheckoutTest.checkout;
import static com.example.administrator.myonetext.shopcar.CheckoutTest.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppTest {

    /** Orders one line as the user would and returns the order number. */
    static String order(int pid) throws Exception {
        // checkout(pid, 1) puts one unit of product pid through checkout; the activity that submit
        // returns carries the new number in its "ordernumber" extra.
        return submit(checkout(pid, 1)).getIntent().getStringExtra("ordernumber");
    }

    /** Settles with the clock running, for the lists' animated refresh. */
    static boolean until(BooleanSupplier done) {
        return settle(() -> {
            // Each poll moves the paused main looper forward by 100 ms, so that delayed posts from
            // the list animations fire; without this the condition could stay false.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return done.getAsBoolean();
        });
    }

    /** Shows a tab of My orders; returns its list once it has `rows` rows. */
    static ListView tab(MyOrderActivity m, int tab, int rows) {
        ViewPager vp = m.findViewById(R.id.vp);
        // Passing false switches the page at once, with no scroll animation to wait for.
        vp.setCurrentItem(tab, false);
        Fragment f = ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab);
        // The fragment has no view until the pager attaches it, so this waits for the view before
        // the list is looked up.
        until(() -> f.getView() != null);
        View page = f.getView();
        ListView list = page.findViewById(R.id.orderlist);
        // An empty list counts only once ll_empty is visible. For example, tab(m, 0, 0) is not
        // satisfied by a list that is still empty because it has not loaded yet.
        assertTrue(until(() -> list.getChildCount() == rows && (rows > 0 || page.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE)));
        return list;
    }

    static MyOrderActivity orders() {
        return Robolectric.buildActivity(MyOrderActivity.class).setup().get();
    }

    static View row(ListView list, int i, int id) {
        // getChildAt indexes the laid-out child views, so i counts rows on screen.
        return list.getChildAt(i).findViewById(id);
    }

    /** Taps a button that asks first, then the dialog's OK. */
    static void confirm(View button, String question) {
        button.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.findViewById(R.id.tv_score)).startsWith(question));
        d.findViewById(R.id.tv_ok).performClick();
    }

    @Test
    public void unpaidOrderIsPaidFromTheListOrCancelled() throws Exception {
        signIn();
        String first = order(101);
        String second = order(104);
        MyOrderActivity m = orders();
        ListView list = tab(m, 0, 2);
        // The newest order is listed first: the second order is row 0 and the first order is row
        // 1.
        assertTrue(texts(list).containsAll(List.of("订单号：" + second, "需付款 ¥29.80", "订单号：" + first, "麻辣牛肉干")));
        // Row 0 is the second order, so the pay screen must show that order's 29.80.
        row(list, 0, R.id.payMoney).performClick();
        OrderPayActivity p = next(m, OrderPayActivity.class);
        assertEquals("需支付 29.80元", ((TextView) p.findViewById(R.id.tv_order_price)).getText().toString());
        // Cancels row 1, which is the first order; the tab should drop to one row, holding the
        // second order.
        confirm(row(list, 1, R.id.cancle), "确定取消订单：" + first + "?");
        tab(m, 0, 1);
        assertEquals("订单号：" + second, texts(list).get(0));
        confirm(row(list, 0, R.id.cancle), "确定取消订单：" + second + "?");
        tab(m, 0, 0);
    }

    @Test
    public void paidOrderShowsItsLogisticsAndIsReceived() throws Exception {
        signIn();
        String number = order(101);
        // Paying on the server moves the order from tab 0 to tab 1, which is why the list there
        // has one row.
        assertTrue(server.pay(number));
        MyOrderActivity m = orders();
        ListView list = tab(m, 1, 1);
        assertTrue(texts(list).containsAll(List.of("实付: ¥39.90", "麻辣牛肉干")));
        // On this tab the cancle button opens the logistics page rather than cancelling.
        row(list, 0, R.id.cancle).performClick();
        WuLiuActivity w = next(m, WuLiuActivity.class);
        assertTrue(w.getIntent().getStringExtra("url").contains("wuliu.aspx?ordersid="));
        // Drops the six-character label in front of the number, leaving the sub-order number that
        // the later refund and receipt checks use.
        String sub = text(row(list, 0, R.id.orderNum)).substring(6);
        ListView refunds = tab(m, 3, 1);
        assertEquals("申请退款", text(row(refunds, 0, R.id.tv_tuikuan)));
        row(refunds, 0, R.id.tv_tuikuan).performClick();
        assertEquals(sub, next(m, ApplyRefundActivity.class).getIntent().getStringExtra("orderNumber"));
        // Tab 3 is the current page at this point, so tab 1 is shown and fetched again before its
        // receipt button is confirmed.
        confirm(row(tab(m, 1, 1), 0, R.id.tv_qrsh), "请确保已经收到" + sub + "的货");
        tab(m, 1, 0);
        assertTrue(texts(tab(m, 2, 1)).contains("订单编号: " + sub));
    }

    @Test
    public void receivedOrderIsReviewedOnceAndRefunded() throws Exception {
        signIn();
        assertTrue(server.pay(submit(checkout(101, 1, 109, 1)).getIntent().getStringExtra("ordernumber")));
        MyOrderActivity m = orders();
        confirm(row(tab(m, 1, 2), 0, R.id.tv_qrsh), "请确保已经收到S");
        // A new activity reloads every tab, so the confirmed sub-order appears under tab 2.
        m = orders();
        ListView done = tab(m, 2, 1);
        assertEquals("申请退款", text(row(done, 0, R.id.cancle)));
        row(done, 0, R.id.tv_qrsh).performClick();
        EvaluateActivity e = next(m, EvaluateActivity.class);
        RecyclerView rv = e.findViewById(R.id.rv);
        // The review screen has one review box per product of that sub-order; two are expected
        // here.
        assertTrue(until(() -> rv.getChildCount() == 2));
        e.findViewById(R.id.base_right).performClick();
        // Submitting with every review box empty is refused with a toast, and the screen stays
        // open.
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        ((RatingBar) e.findViewById(R.id.sb1)).setRating(4);
        ((EditText) rv.getChildAt(0).findViewById(R.id.et_evaluate)).setText("很好吃");
        e.findViewById(R.id.base_right).performClick();
        assertTrue(settle(e::isFinishing));
        assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
        m = orders();
        done = tab(m, 2, 1);
        // After a successful review the same button reads as already reviewed.
        assertEquals("已评价", text(row(done, 0, R.id.tv_qrsh)));
        row(done, 0, R.id.cancle).performClick();
        ApplyRefundActivity r = next(m, ApplyRefundActivity.class);
        RecyclerView reasons = r.findViewById(R.id.rv_yy);
        assertTrue(until(() -> reasons.getChildCount() > 1));
        r.findViewById(R.id.bt_send).performClick();
        // A refund with no reason picked is refused with a toast.
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        reasons.getChildAt(1).findViewById(R.id.cb_yy).performClick();
        r.findViewById(R.id.bt_send).performClick();
        assertTrue(settle(r::isFinishing));
        m = orders();
        // The refunded sub-order leaves tab 2, while the other sub-order is still waiting on tab
        // 1, and tab 3 shows two rows with row 0 awaiting review.
        tab(m, 2, 0);
        tab(m, 1, 1);
        assertEquals("待审核", text(row(tab(m, 3, 2), 0, R.id.tv_tuikuan)));
    }

    /** Each sub-order awaiting receipt keeps its own products when its row is laid out again. */
    @Test
    public void receivedSubOrdersKeepTheirOwnProducts() throws Exception {
        signIn();
        // Three products give two rows on tab 1. Forcing row 0's inner product list to lay out
        // again, then comparing it with row 1's, catches a row that shows another row's products
        // after relayout.
        assertTrue(server.pay(submit(checkout(101, 1, 102, 1, 109, 1)).getIntent().getStringExtra("ordernumber")));
        ListView received = tab(orders(), 1, 2);
        row(received, 0, R.id.my_lv).requestLayout();
        until(() -> !row(received, 0, R.id.my_lv).isLayoutRequested());
        assertNotEquals(texts(row(received, 0, R.id.my_lv)), texts(row(received, 1, R.id.my_lv)));
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRows() throws Exception {
        signIn();
        order(101);
        // One order is left unpaid and one is paid, so that tab 0 and tab 1 each have one row
        // before the failing refresh.
        assertTrue(server.pay(order(104)));
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class).setup();
        ListView unpaid = tab(c.get(), 0, 1), paid = tab(c.get(), 1, 1);
        server.stop();
        // Pausing and resuming with the server stopped triggers a refresh that fails; both lists
        // must then be empty rather than keep their old rows.
        c.pause().resume();
        assertTrue(until(() -> unpaid.getChildCount() == 0 && paid.getChildCount() == 0));
    }

    /** Every product row of a long order has its review box; an error page for the answer is a server error. */
    @Test
    public void aLongOrderIsReviewedWholeAndAnErrorPageIsAServerError() throws Exception {
        signIn();
        Bundle b = new Bundle();
        // Builds the input the review screen reads: a product list under "OrdersMsg_B", inside a
        // bundle under "OrdersMsg_I". The order flow is skipped. Gson parses leniently here, so
        // the unquoted names and values are accepted.
        b.putSerializable("OrdersMsg_B", new Gson().<ArrayList<OrderMsgBean.MsgBean.OrdersProductsBean>>fromJson(
                "[{ProductName:麻辣牛肉干},{ProductName:五香卤兔头},{ProductName:钟水饺礼盒},{ProductName:川味火锅底料}]",
                new TypeToken<ArrayList<OrderMsgBean.MsgBean.OrdersProductsBean>>() {}.getType()));
        EvaluateActivity e = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("OrdersMsg_I", b)).setup().get();
        RecyclerView rv = e.findViewById(R.id.rv);
        // getChildAt(i) returns null unless all four rows are laid out, so this also checks that
        // every row of the long order has its box.
        for (int i = 0; i < 4; i++) {
            ((EditText) rv.getChildAt(i).findViewById(R.id.et_evaluate)).setText("很好");
        }
        // With failing set, the server's answer is an error page, which the screen must report
        // with the serverException string.
        server.failing = true;
        e.findViewById(R.id.base_right).performClick();
        assertTrue(settle(() -> e.getString(R.string.serverException).equals(ShadowToast.getTextOfLatestToast())));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
