/*
 * Robolectric tests for the red-packet screens: the day's amount with links to records and rules,
 * the rules WebView, and the paged records list. claim signs in and calls the server's sign-in
 * action, returning the amount it grants. paidOrders submits and pays orders straight through the
 * server API, each one spending red packets, so that deduction records exist. toEnd scrolls a list
 * in small steps until it cannot move further, which is how the list's load-more is triggered. The
 * records list loads ten entries per page and appends a footer row while more may follow.
 */
package com.example.administrator.myonetext.mine;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.HuiRedActivity;
import com.example.administrator.myonetext.activity.ShuoMingActivity;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.mine.activity.RedPacketDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static com.example.administrator.myonetext.login.LoginTest.text;
import static com.example.administrator.myonetext.mine.CollectionTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RedPacketTest extends AppTest {

    /** n paid orders of the signed-in user, each paying 1 yuan with red packets; the last one's number. */
    static String paidOrders(ShopServer server, int n) throws Exception {
        // Stays null when n is 0, because no order is placed.
        String number = null;
        for (int i = 0; i < n; i++) {
            // Each order is one unit of product 101, with chazipay set so that part of it is paid
            // from red packets.
            number = new JSONObject(call("OrderMsg.ashx", "{\"flag\":\"order_submit\",\"pid\":1001,\"uflag\":\"u1001k7\",\"addr\":1,"
                    + "\"chazipay\":\"1\",\"status_chazi\":1,\"cart_items\":[{\"id\":101,\"quantity\":1}]}")).getString("ordernumber");
            server.pay(number);
        }
        return number;
    }

    /** A finger scrolling the list to its end. */
    static void toEnd(RecyclerView rv) {
        // canScrollVertically(1) is true while there is content below. Scrolling 50 px at a time
        // passes each position a finger would, so scroll listeners notice the end.
        while (rv.canScrollVertically(1)) {
            rv.scrollBy(0, 50);
        }
    }

    private static int claim() throws Exception {
        signIn();
        // The "num" field of the answer is the amount granted for today, which the tests expect to
        // see on screen.
        return new JSONObject(call("Member.ashx?flag=qiandao&pid=1001&uflag=u1001k7", null)).getInt("num");
    }

    @Test
    public void todaysAmountWithLinksToRecordsAndRules() throws Exception {
        int num = claim();
        HuiRedActivity a = Robolectric.buildActivity(HuiRedActivity.class).setup().get();
        // The amount is shown with the 元 suffix; for example, a num of 3 must read "3元".
        assertTrue(settle(() -> text(a, R.id.tv_money).equals(num + "元")));
        a.findViewById(R.id.tv_detail).performClick();
        started(a, RedPacketDetailActivity.class, "");
        a.findViewById(R.id.tv_explain).performClick();
        started(a, ShuoMingActivity.class, "");
    }

    @Test
    public void aStaleLoginShowsTheServersMessage() {
        GouhuiUser.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "test", "1001", "", "old");
        Robolectric.buildActivity(HuiRedActivity.class).setup();
        // With a stale login the screen shows the server's message as a toast instead of an
        // amount.
        assertTrue(settle(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rulesPageShowsTheServersHtmlOrAServerError() {
        ShuoMingActivity a = Robolectric.buildActivity(ShuoMingActivity.class).setup().get();
        WebView web = a.findViewById(R.id.web_shuoming);
        // Polls until the WebView has received loadDataWithBaseURL; only then can its data be
        // inspected.
        assertTrue(settle(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<h3>惠红包使用说明</h3><p>1. 每天签到"));
        server.failing = true;
        Robolectric.buildActivity(ShuoMingActivity.class).setup();
        assertTrue(settle(() -> a.getString(R.string.serverException).equals(ShadowToast.getTextOfLatestToast())));
        // The toast is reset so that the stopped-server check cannot pass on the toast left by the
        // error-page check.
        ShadowToast.reset();
        server.stop();
        Robolectric.buildActivity(ShuoMingActivity.class).setup();
        assertTrue(settle(() -> a.getString(R.string.serverException).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void recordsComeTenAPage() throws Exception {
        int num = claim();
        // Signing in plus ten paid orders gives eleven records. The first page holds ten of them,
        // plus a loading row, which makes 11 items.
        paidOrders(server, 10);
        RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 11));
        List<String> row = texts(rv.getChildAt(0));
        // Row 0 is the newest record, a one-yuan deduction; its first and third texts are the
        // label and the amount.
        assertEquals(Arrays.asList("订单抵扣", "¥-1"), Arrays.asList(row.get(0), row.get(2)));
        toEnd(rv);
        // The sign-in record is the oldest, so it only arrives with the second page.
        assertTrue(settle(() -> texts(rv).containsAll(Arrays.asList("签到红包", "¥" + num))));
        toEnd(rv);
        // A second pass to the end must fetch nothing more: eleven records, with the loading row
        // gone.
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 11 && !texts(rv).contains("加载中…")));
    }

    @Test
    public void aPageThatFailsIsToldAndAskedForAgain() throws Exception {
        claim();
        paidOrders(server, 10);
        RedPacketDetailActivity a = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 11));
        // Stopping the server makes the second page fail; the footer turns into a retry row and a
        // serverException toast is shown.
        server.stop();
        toEnd(rv);
        assertTrue(settle(() -> texts(rv).contains("加载失败，请点我重试")));
        assertEquals(a.getString(R.string.serverException), ShadowToast.getTextOfLatestToast());
        // A new server starts with none of the earlier records, so the sign-in and the orders are
        // made again before the retry row is tapped.
        server = ShopServer.start();
        server.useAsProxy();
        claim();
        paidOrders(server, 10);
        CollectionTest.click(rv, "加载失败，请点我重试");
        assertTrue(settle(() -> texts(rv).contains("签到红包")));
    }

    @Test
    public void aShortListHasNoLoadingRow() throws Exception {
        int num = claim();
        RecyclerView rv = Robolectric.buildActivity(RedPacketDetailActivity.class).setup().get().findViewById(R.id.rv);
        assertTrue(settle(() -> texts(rv).contains("¥" + num)));
        assertFalse(texts(rv).contains("加载中…"));
        // A single record fits on one page, so the adapter holds only that row and adds no footer.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
