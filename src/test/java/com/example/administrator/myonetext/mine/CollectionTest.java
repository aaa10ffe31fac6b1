/*
 * Tests the favourites screen, whose tab pager holds a product list and a shop list with
 * swipe-to-delete rows. Favourites are created first through call, which hits the shop server
 * directly with the pid and uflag that LoginTest expects the test user's login to store.
 * MyCollectionActivity is opened only afterwards, so its first load already includes them. Rows
 * are found and clicked by their text through click and find, and deletion goes through
 * swipeDelete and the confirm dialog it returns.
 */
package com.example.administrator.myonetext.mine;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.UrlContant;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.MyCollectionActivity;
import com.example.administrator.myonetext.mine.adapter.TabFragmentAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;

import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static com.example.administrator.myonetext.login.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionTest extends AppTest {
    private MyCollectionActivity a;

    /** A GET (json null) or JSON POST to the shop server, as another client of it would send it. */
    public static String call(String path, String json) throws IOException {
        // BASE_URL and path are joined as given, so path must already carry any query string in
        // encoded form.
        HttpURLConnection c = (HttpURLConnection) new URL(UrlContant.BASE_URL + path).openConnection();
        // Turning on output and writing a body makes HttpURLConnection send a POST; with json null
        // no body is written and the request stays a GET.
        if (json != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter matches only the start of input, so next() returns the whole response
        // body as one token.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    private SwipeMenuRecyclerView open(int tab, int rows) {
        signIn();
        a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        ((TabLayout) a.findViewById(R.id.tab)).getTabAt(tab).select();
        ViewPager vp = a.findViewById(R.id.vp);
        SwipeMenuRecyclerView rv = ((TabFragmentAdapter) vp.getAdapter()).getItem(tab).getView().findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getChildCount() == rows));
        return rv;
    }

    /** Swipes the row open and taps its delete item; returns the confirm dialog. */
    private static Dialog swipeDelete(SwipeMenuRecyclerView rv, int row) {
        // The short settle lets the list finish laying out before the menu is opened.
        settle(600);
        rv.smoothOpenRightMenu(row);
        SwipeMenuLayout menu = (SwipeMenuLayout) rv.getChildAt(row);
        // The menu's scroll only advances when computeScroll runs, which normally happens during
        // drawing. The loop therefore steps the main looper by 20 ms and calls it directly, giving
        // up after 50 steps, one second of looper time.
        for (int i = 0; i < 50 && !menu.isMenuOpen(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            menu.computeScroll();
        }
        click(rv.getChildAt(row), "删除");
        return ShadowDialog.getLatestDialog();
    }

    static void click(View row, String text) {
        View v = find(row, text);
        // The matching TextView may carry no listener itself, so the climb stops at the nearest
        // ancestor that has one. The text must exist in the row and some ancestor must be
        // clickable.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // contentEquals compares characters only, so styled text still matches; the search is
        // depth-first and returns the first hit in child order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    @Test
    public void productsListOpenAndLeaveAfterTheConfirm() throws IOException {
        // Both favourites are added on the server before the screen opens, so it must show two
        // rows.
        call("Product.ashx?flag=Collection&pid=1001&uflag=u1001k7&productid=105", null);
        call("Product.ashx?flag=Collection&pid=1001&uflag=u1001k7&productid=106", null);
        SwipeMenuRecyclerView rv = open(0, 2);
        assertEquals(Arrays.asList("蒲江雀舌明前茶", "¥ 168.00", "包邮", "红包付", "删除", "螺蛳粉", "¥ 15.90", "删除"), texts(rv));
        // The test expects the second row to be product 105, so its click starts ProductActivity
        // carrying 105 under pid.
        click(rv.getChildAt(1), "螺蛳粉");
        assertEquals("105", started(a, ProductActivity.class, "pid"));
        // Cancelling the first confirm leaves the row in place; a second swipe and confirm removes
        // it.
        swipeDelete(rv, 0).findViewById(R.id.tv_cancel).performClick();
        assertEquals("取消收藏成功", tap(swipeDelete(rv, 0).findViewById(R.id.tv_confirm)));
        assertTrue(settle(() -> rv.getChildCount() == 1));
        assertEquals(Arrays.asList("螺蛳粉", "¥ 15.90", "删除"), texts(rv));
    }

    @Test
    public void shopsListOpenAndLeaveAfterTheConfirm() throws IOException {
        call("Business.ashx?flag=CollectionShop&pid=1001&uflag=u1001k7&storeid=5", null);
        SwipeMenuRecyclerView rv = open(1, 1);
        assertEquals(Arrays.asList("京城百货", "删除"), texts(rv));
        click(rv.getChildAt(0), "京城百货");
        assertEquals("5", started(a, StoreActivity.class, "bid"));
        assertEquals("取消收藏成功", tap(swipeDelete(rv, 0).findViewById(R.id.tv_confirm)));
        // With the last shop gone, the rv's grandparent page is left showing only the empty-data
        // text.
        View page = (View) rv.getParent().getParent();
        assertTrue(settle(() -> texts(page).equals(Arrays.asList("暂无数据"))));
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRows() throws IOException {
        call("Product.ashx?flag=Collection&pid=1001&uflag=u1001k7&productid=105", null);
        call("Business.ashx?flag=CollectionShop&pid=1001&uflag=u1001k7&storeid=5", null);
        SwipeMenuRecyclerView products = open(0, 1);
        SwipeMenuRecyclerView shops = ((TabFragmentAdapter) ((ViewPager) a.findViewById(R.id.vp)).getAdapter()).getItem(1).getView().findViewById(R.id.rv);
        assertTrue(settle(() -> shops.getChildCount() == 1));
        // With the server stopped, both refreshes fail, and both lists must then be empty rather
        // than keep their earlier row.
        server.stop();
        for (View rv : new View[]{products, shops}) ((SmartRefreshLayout) rv.getParent()).autoRefresh();
        assertTrue(settle(() -> products.getChildCount() == 0 && shops.getChildCount() == 0));
    }

    @Test
    public void signedOutTheTabsOpenLogin() {
        // Without signIn, opening the screen must start LoginActivity.
        a = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        started(a, LoginActivity.class, "");
    }
}
