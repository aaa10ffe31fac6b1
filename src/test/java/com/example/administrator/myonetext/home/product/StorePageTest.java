/*
 * Checks the store page under Robolectric: its header and three tabs, collecting a store, the "…"
 * popup, taps on a store that did not load, failed refreshes, and searching and sorting the
 * store's products. open() builds StoreActivity with a "bid" extra and waits until the product
 * grid holds four names. pull() feeds raw touch sequences to refresh layouts, and menu() picks
 * entries of the popup. Product rows are read from laid-out child views, so the tall screen
 * qualifier on the class lets every row lay out. The tap, intent, dialog, share and clipboard
 * helpers come from ProductPageTest.
 */
package com.example.administrator.myonetext.home.product;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.fragment.EnterpriseCommodityFragment;
import com.example.administrator.myonetext.fragment.EnterpriseDynamicsFragment;
import com.example.administrator.myonetext.fragment.EnterpriseIntroductionFragment;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.ProductSearchActivity;
import com.example.administrator.myonetext.home.activity.SortActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.example.administrator.myonetext.home.product.ProductPageTest.called;
import static com.example.administrator.myonetext.home.product.ProductPageTest.clip;
import static com.example.administrator.myonetext.home.product.ProductPageTest.frag;
import static com.example.administrator.myonetext.home.product.ProductPageTest.html;
import static com.example.administrator.myonetext.home.product.ProductPageTest.share;
import static com.example.administrator.myonetext.home.product.ProductPageTest.slowTap;
import static com.example.administrator.myonetext.home.product.ProductPageTest.started;
import static com.example.administrator.myonetext.home.product.ProductPageTest.tap;
import static com.example.administrator.myonetext.home.product.ProductPageTest.tapInDialog;
import static com.example.administrator.myonetext.home.product.ProductPageTest.text;
import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1200dp")
public class StorePageTest extends AppTest {

    static StoreActivity open(String bid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("bid", bid);
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class, i).setup().get();
        // The store counts as loaded when the introduction fragment exists and the commodity grid
        // has laid out exactly four names. The settle result is asserted, so a store that never
        // loads fails here.
        assertTrue(settle(() -> frag(a, EnterpriseIntroductionFragment.class) != null
                && names(frag(a, EnterpriseCommodityFragment.class).getView()).size() == 4));
        return a;
    }

    /** The product names that a grid below `root` shows. */
    static List<String> names(View root) {
        // Reads only laid-out children, not the adapter's count, so rows that are not laid out are
        // missing and the order is the on-screen order.
        RecyclerView rv = root.findViewById(R.id.rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(text(rv.getChildAt(i), R.id.item_tv_name));
        return out;
    }

    /** A finger pulling the content of a refresh layout down (dy > 0, refresh) or up (load more). */
    static void pull(View layout, int dy) {
        // All events share one timestamp and an x of 10; y starts at 1000 and ends at 1000 + dy.
        // Actions 0, 2 and 1 are DOWN, MOVE and UP: the finger goes down, moves a third of the
        // way, moves the rest, then lifts. Example: dy = 600 gives y 1000, 1200, 1600, 1600, and
        // dy = -600 gives 1000, 800, 400, 400. Integer division rounds the third toward zero.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{0, 0}, {2, dy / 3}, {2, dy}, {1, dy}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, 1000 + e[1], 0));
        }
    }

    /** Picks an entry of the "…" popup. */
    static void menu(Activity a, int id) {
        // slowTap keeps the opening tap outside the 500 ms fast-click window. The entry is then
        // looked up in the newest popup window the application knows of.
        slowTap(a.findViewById(R.id.iv_share));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id));
    }

    static ProductSearchActivity search(Activity from) {
        ProductSearchActivity s = next(from, ProductSearchActivity.class);
        // The settle result is not asserted, so an empty result list does not fail here; callers
        // check the names themselves.
        settle(() -> names(s.getWindow().getDecorView()).size() > 0);
        return s;
    }

    @Test
    public void storeShowsItsHeaderAndThreeTabs() {
        StoreActivity a = open("1");
        assertEquals("蜀香食品旗舰店", text(a.getWindow().getDecorView(), R.id.storeName));
        // tv_fs shows the collect count: 0 here, and 1 after a signed-in collect.
        assertEquals("0", text(a.getWindow().getDecorView(), R.id.tv_fs));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_type1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_ax_3).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_ax_4).getVisibility());
        TabLayout tabs = a.findViewById(R.id.store_ty);
        assertEquals("关于店铺", tabs.getTabAt(2).getText());
        View home = frag(a, EnterpriseCommodityFragment.class).getView();
        // The home tab and the all-products tab list the same four products in opposite order. The
        // first home row opens product 116.
        assertEquals(List.of("川味火锅底料", "钟水饺礼盒", "五香卤兔头", "麻辣牛肉干"), names(home));
        slowTap(((RecyclerView) home.findViewById(R.id.rv)).getChildAt(0));
        assertEquals("116", started(a, ProductActivity.class).getStringExtra("pid"));

        tap(tabs.getTabAt(1).view);
        View all = frag(a, EnterpriseIntroductionFragment.class).getView();
        assertEquals(List.of("麻辣牛肉干", "五香卤兔头", "钟水饺礼盒", "川味火锅底料"), names(all));
        // A load-more pull followed by a refresh pull still leaves four rows, so neither step
        // duplicates or drops products.
        pull(all.findViewById(R.id.smartRefresh), -600);
        settle(500);
        pull(all.findViewById(R.id.smartRefresh), 600);
        settle(500);
        assertEquals(4, names(all).size());
        // Row 1 of the all tab opens product 102, and the about tab renders the store's HTML.
        slowTap(((RecyclerView) all.findViewById(R.id.rv)).getChildAt(1));
        assertEquals("102", started(a, ProductActivity.class).getStringExtra("pid"));
        assertTrue(html(frag(a, EnterpriseDynamicsFragment.class)).contains("<h3>蜀香食品旗舰店</h3>"));
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleProducts() {
        StoreActivity a = open("1");
        tap(((TabLayout) a.findViewById(R.id.store_ty)).getTabAt(1).view);
        View all = frag(a, EnterpriseIntroductionFragment.class).getView();
        assertEquals(4, names(all).size());
        // After server.stop(), a refresh pull has to clear the four rows rather than keep the old
        // ones on screen.
        server.stop();
        pull(all.findViewById(R.id.smartRefresh), 600);
        assertTrue(settle(() -> names(all).isEmpty()));
    }

    @Test
    public void storeIsCollectedAndUncollected() {
        StoreActivity guest = open("1");
        // A guest is sent to login. After signIn, a collect raises tv_fs from 0 to 1 and relabels
        // the button; uncollecting, confirmed in the dialog, brings both back.
        slowTap(guest.findViewById(R.id.store_tv_sc));
        started(guest, LoginActivity.class);

        signIn();
        StoreActivity a = open("1");
        View v = a.getWindow().getDecorView();
        slowTap(a.findViewById(R.id.store_tv_sc));
        assertTrue(settle(() -> text(v, R.id.tv_fs).equals("1")));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已收藏", text(v, R.id.store_tv_sc));
        slowTap(a.findViewById(R.id.store_tv_sc));
        tapInDialog(R.id.tv_confirm);
        assertTrue(settle(() -> text(v, R.id.tv_fs).equals("0")));
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("收藏", text(v, R.id.store_tv_sc));
    }

    @Test
    public void popupSharesCallsAndGoesHome() {
        StoreActivity a = open("1");
        // Each entry reopens the popup through menu(). Sharing copies the store's wap URL, and the
        // service entry places a direct call after confirmation. The home entry starts
        // HomeActivity with "sy" set to "1111" and finishes the store page.
        menu(a, R.id.ll_share);
        share("复制链接");
        assertEquals("http://app.shop.example/wap/shop.aspx?bid=1", clip());
        menu(a, R.id.ll_kf);
        tapInDialog(R.id.tv_confirm);
        assertEquals("tel:028-85550001", called(a));
        menu(a, R.id.ll_sy);
        assertEquals("1111", started(a, HomeActivity.class).getStringExtra("sy"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapsOnAStoreThatDidNotLoadDoNothing() {
        // Signing in first stops the collect tap from becoming a login redirect, which would start
        // an activity. Store 99 is expected not to load, so none of these taps may start an
        // activity or show a dialog.
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class).putExtra("bid", "99");
        StoreActivity a = Robolectric.buildActivity(StoreActivity.class, i).setup().get();
        slowTap(a.findViewById(R.id.store_tv_sc));
        slowTap(a.findViewById(R.id.fl_ll));
        slowTap(a.findViewById(R.id.home_ll_search));
        menu(a, R.id.ll_share);
        menu(a, R.id.ll_kf);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void searchRefreshedWithoutTheServerDropsTheOldRowsAtOnce() {
        StoreActivity a = open("1");
        slowTap(a.findViewById(R.id.home_ll_search));
        // Once the search page has rows, a refresh pull after server.stop() has to empty the list
        // within the three-second idle.
        ProductSearchActivity s = search(a);
        RecyclerView rv = s.findViewById(R.id.rv);
        server.stop();
        pull(s.findViewById(R.id.smartRefresh), 600);
        idle();
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void storeProductsAreSearchedAndSorted() {
        StoreActivity a = open("1");
        slowTap(a.findViewById(R.id.home_ll_search));
        ProductSearchActivity s = search(a);
        View v = s.getWindow().getDecorView();
        assertEquals(4, names(v).size());
        // As on the store tab, a load-more pull and then a refresh pull keep the four rows.
        pull(s.findViewById(R.id.smartRefresh), -600);
        settle(500);
        pull(s.findViewById(R.id.smartRefresh), 600);
        settle(500);
        assertEquals(4, names(v).size());
        EditText et = s.findViewById(R.id.et_search);
        et.setText("牛肉");
        // IME_ACTION_SEARCH runs the search as the keyboard's search key would. A keyword with one
        // match narrows the grid to that row, and one with no match empties it.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> names(v).equals(List.of("麻辣牛肉干"))));
        slowTap(((RecyclerView) s.findViewById(R.id.rv)).getChildAt(0));
        assertEquals("101", started(s, ProductActivity.class).getStringExtra("pid"));
        et.setText("没有的");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> names(v).isEmpty()));
        menu(s, R.id.ll_share);
        share("复制链接");
        assertEquals("http://app.shop.example/wap/shop.aspx?bid=1", clip());

        // fl_ll opens the category list. Picking the second category finishes SortActivity and
        // opens a fresh search that shows only that category's product.
        tap(s.findViewById(R.id.fl_ll));
        SortActivity sort = next(s, SortActivity.class);
        ListView lv = sort.findViewById(R.id.lv);
        assertTrue(settle(() -> lv.getChildCount() == 2));
        assertEquals(List.of("美食", "买买买"), texts(lv));
        shadowOf(lv).performItemClick(1);
        assertTrue(sort.isFinishing());
        assertEquals(List.of("川味火锅底料"), names(search(sort).getWindow().getDecorView()));
    }
}
