/*
 * Drives the home list screens against the test server: a category page, the all-categories grid,
 * the flash-sale list, the quick-buy list and the store list. Each test builds its activity and
 * waits with settle until the adapter reaches the expected row count. It then taps banner pages or
 * rows and reads the extra carried by the next started activity. Paging is done with the pull
 * gestures from HomeTabTest and SearchTest. The rechecks after a further pull confirm that counts
 * stay fixed once there are no more pages.
 */
package com.example.administrator.myonetext.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.home.activity.FoodAndProductActivity;
import com.example.administrator.myonetext.home.activity.OneCyPtActivity;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.ProductListActivity;
import com.example.administrator.myonetext.home.activity.QGActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.activity.StoreListActivity;
import com.example.administrator.myonetext.home.activity.WholeActivity;
import com.example.administrator.myonetext.home.search.activity.HomeSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.example.administrator.myonetext.home.HomeTabTest.assertCountdown;
import static com.example.administrator.myonetext.home.HomeTabTest.press;
import static com.example.administrator.myonetext.home.HomeTabTest.pullDown;
import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.home.search.SearchTest.pullUp;
import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static com.example.administrator.myonetext.login.LoginTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeListsTest extends AppTest {

    private static int rows(Activity a) {
        // Counts adapter items, not laid-out children, so rows off screen are included; a missing
        // adapter counts as zero.
        return HomeTabTest.rows(a.getWindow().getDecorView(), R.id.rv);
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // The row is scrolled into view and laid out first, because
        // findViewHolderForAdapterPosition returns null for a position with no bound holder.
        rv.scrollToPosition(i);
        idle();
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Pulls up for the next page once the last spinner has closed. */
    private static void more(Activity a, int id) {
        idle();
        pullUp(a.findViewById(id));
        // The 400 ms wait gives the page request time to return, so callers can check rows
        // straight after.
        settle(400);
    }

    @Test
    public void categoryShowsItsProductsBannerSearchAndPages() {
        // The extra under the key FoodAndProductActivity picks the category; "ms" is the value the
        // tea_market tile on the home tab sends.
        FoodAndProductActivity a = Robolectric.buildActivity(FoodAndProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FoodAndProductActivity.class).putExtra("FoodAndProductActivity", "ms")).setup().get();
        View rv = a.findViewById(R.id.rv);
        // The banner wraps its ViewPager as its first child; the pager's adapter is set only after
        // the banner data arrives, so the wait covers it too.
        ViewPager banner = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(settle(() -> rows(a) == 5 && banner.getAdapter() != null));
        idle();
        assertTrue(texts(rv).containsAll(Arrays.asList("麻辣牛肉干", "五香卤兔头", "钟水饺礼盒", "桂林米粉（6人份）", "螺蛳粉")));
        // The first banner page links a product and the second a store, so both kinds of target
        // are covered.
        press(banner.getChildAt(0));
        assertEquals("104", started(a, ProductActivity.class, "pid"));
        press(banner.getChildAt(1));
        assertEquals("6", started(a, StoreActivity.class, "bid"));
        press(row(a, 3));
        assertEquals("104", started(a, ProductActivity.class, "pid"));
        // With an empty box the search button gives one toast, while the keyboard search action
        // below gives a different one.
        assertEquals("搜索内容不能为空", tap(a, R.id.tv_search));
        EditText et = a.findViewById(R.id.et_search);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        et.setText("牛肉");
        a.findViewById(R.id.tv_search).performClick();
        assertEquals("牛肉", started(a, HomeSearchActivity.class, "keyword"));
        View sv = a.findViewById(R.id.sv);
        // Scrolling far past the end clamps at the bottom, so the pull-up below starts from the
        // end of the content.
        sv.scrollTo(0, 100000);
        assertTrue(sv.getScrollY() > 0);
        more(a, R.id.refreshLayout);
        // The category has only one page: a second pull-up leaves five rows.
        assertEquals(5, rows(a));
        press(a.findViewById(R.id.iv_top));
        // iv_top puts the scroll view back at the very top.
        assertEquals(0, sv.getScrollY());
        idle();
        pullDown(a.findViewById(R.id.refreshLayout));
        // A refresh reloads the first page; the extra 300 ms and recheck show that a late response
        // replaces the rows rather than appending them.
        assertTrue(settle(() -> rows(a) == 5));
        settle(300);
        assertEquals(5, rows(a));
    }

    @Test
    public void allCategoriesOpenTheirListThenClose() {
        WholeActivity w = Robolectric.buildActivity(WholeActivity.class).setup().get();
        // Six categories are listed; tapping row 3 finishes the grid and opens that category,
        // which has four products.
        assertTrue(settle(() -> rows(w) == 6));
        idle();
        assertEquals(Arrays.asList("一县一品", "美食", "茶交易", "土特产", "买买买", "惠抢购"), texts(w.findViewById(R.id.rv)));
        press(row(w, 3));
        assertTrue(w.isFinishing());
        FoodAndProductActivity f = next(w, FoodAndProductActivity.class);
        assertTrue(settle(() -> rows(f) == 4));
        idle();
        assertTrue(texts(f.findViewById(R.id.rv)).containsAll(Arrays.asList("川北腊肉", "米枣", "百香果", "金煌芒")));
        // A fresh grid is built because the first one finished after its tap.
        WholeActivity w2 = Robolectric.buildActivity(WholeActivity.class).setup().get();
        assertTrue(settle(() -> rows(w2) == 6));
        press(row(w2, 0));
        // Row 0 opens OneCyPtActivity instead of a category list; the returned extra is not used
        // here.
        started(w2, OneCyPtActivity.class, "x");
    }

    @Test
    public void flashSaleCountsDownShowsSoldShareAndAppendsPages() {
        ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class).setup().get();
        // The first flash-sale page holds twelve rows.
        assertTrue(settle(() -> rows(a) == 12));
        assertCountdown(a.getWindow().getDecorView());
        assertTrue(texts(row(a, 0)).containsAll(Arrays.asList("麻辣牛肉干限时特卖", "¥29.9", "¥39.9", "已售25%")));
        // Row 10 is sold out: it shows 100% sold and its picture_null overlay is visible, while
        // row 9 keeps it gone.
        View soldOut = row(a, 10);
        assertTrue(texts(soldOut).contains("已售100%"));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.picture_null).getVisibility());
        assertEquals(View.GONE, row(a, 9).findViewById(R.id.picture_null).getVisibility());
        press(soldOut);
        assertEquals("112", started(a, ProductActivity.class, "pid"));
        // Bringing the last row into view puts the list at its end, so the pull-up below loads
        // more.
        row(a, 11);
        more(a, R.id.srl);
        // The second page adds one row (13 in all). A third pull keeps 13, so a page with nothing
        // new does not clear the list.
        assertTrue(settle(() -> rows(a) == 13));
        assertTrue(texts(row(a, 12)).contains("¥29.0"));
        more(a, R.id.srl);
        assertEquals(13, rows(a));
        ((RecyclerView) a.findViewById(R.id.rv)).scrollToPosition(0);
        idle();
        // The list is back at the top, so the pull-down counts as a refresh, which resets it to
        // the first twelve rows.
        pullDown(a.findViewById(R.id.srl));
        assertTrue(settle(() -> rows(a) == 12));
    }

    @Test
    public void refreshWithoutTheServerDropsTheOldRowsAtOnce() {
        // All three screens use the same srl and rv ids, so one loop checks them all.
        Activity[] lists = {Robolectric.buildActivity(ProductListActivity.class).setup().get(),
                Robolectric.buildActivity(QGActivity.class).setup().get(), Robolectric.buildActivity(StoreListActivity.class).setup().get()};
        for (Activity a : lists) {
            assertTrue(settle(() -> rows(a) > 0));
        }
        idle();
        // Once the server is stopped, the refresh request fails. The check runs right after idle,
        // without waiting for the failure, so the rows must go as soon as the refresh begins.
        server.stop();
        for (Activity a : lists) {
            pullDown(a.findViewById(R.id.srl));
            idle();
            assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv)).getChildCount());
        }
    }

    @Test
    public void quickBuyListOpensProductsAndKeepsRowsPastTheLastPage() {
        QGActivity a = Robolectric.buildActivity(QGActivity.class).setup().get();
        // Quick-buy has two rows on its only page.
        assertTrue(settle(() -> rows(a) == 2));
        idle();
        assertTrue(texts(a.findViewById(R.id.rv)).containsAll(Arrays.asList("桂花糕礼盒", "野生核桃")));
        press(row(a, 1));
        assertEquals("118", started(a, ProductActivity.class, "pid"));
        more(a, R.id.srl);
        // A pull-up past the last page keeps both rows instead of emptying the list.
        assertEquals(2, rows(a));
        assertTrue(texts(a.findViewById(R.id.rv)).contains("野生核桃"));
    }

    @Test
    public void storeListOpensStoresAndItsPillsReload() {
        StoreListActivity a = Robolectric.buildActivity(StoreListActivity.class).setup().get();
        assertTrue(settle(() -> rows(a) == 6));
        assertTrue(texts(row(a, 1)).contains("蒲江茶园"));
        press(row(a, 1));
        assertEquals("2", started(a, StoreActivity.class, "bid"));
        // The tv_tc pill reloads the list. After the reload and a further 300 ms there are still
        // six rows, so the reload replaces rows rather than adding a second copy.
        a.findViewById(R.id.tv_tc).performClick();
        assertTrue(settle(() -> rows(a) == 6));
        settle(300);
        assertEquals(6, rows(a));
        // Scrolled to the last row so the pull-up can fire; the single page leaves six rows.
        row(a, 5);
        more(a, R.id.srl);
        assertEquals(6, rows(a));
    }
}
