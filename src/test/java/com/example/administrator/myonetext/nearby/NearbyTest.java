/*
 * Robolectric tests for the nearby tab of the home activity. Its ViewPager holds product tabs for
 * the current city, each paged with pull-up and refreshed with pull-down, plus a category grid, a
 * search box and a city picker. The nearby helper keeps the activity controller in host, and close
 * destroys it after every test. close also clears MyApplication's city and province, which are
 * static and would otherwise carry a city into the next test. Picking a city goes through a
 * province activity whose result is handed back to home, then through a city activity. After a
 * city is picked, every tab reloads from page one.
 */
package com.example.administrator.myonetext.nearby;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.home.activity.FoodAndProductActivity;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.mine.adapter.TabFragmentAdapter;
import com.example.administrator.myonetext.nearby.activity.CityActivity;
import com.example.administrator.myonetext.nearby.activity.NbSearchDataActivity;
import com.example.administrator.myonetext.nearby.activity.ShengActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.home.search.SearchTest.pullUp;
import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NearbyTest extends AppTest {

    /**
     * Set by nearby(), which every test calls; close() relies on it.
     */
    private ActivityController<HomeActivity> host;

    private HomeActivity nearby() {
        host = Robolectric.buildActivity(HomeActivity.class).setup();
        host.get().findViewById(R.id.tab_nearby).performClick();
        return host.get();
    }

    @After
    public void close() throws Exception {
        host.destroy();
        MyApplication.city = "";
        set(MyApplication.class, "province", "");
    }

    static View tab(HomeActivity home, int i) {
        // Returns the view of the fragment that the adapter gives for tab i; the tests then find
        // that tab's list or empty view inside it.
        return ((TabFragmentAdapter) ((ViewPager) home.findViewById(R.id.vp)).getAdapter()).getItem(i).getView();
    }

    static int rows(HomeActivity home, int i) {
        RecyclerView rv = tab(home, i).findViewById(R.id.rv);
        return rv.getAdapter().getItemCount();
    }

    /** The `type` that `from` started, with row `position` of its list tapped once loaded. */
    static <T extends Activity> T pick(Activity from, Class<T> type, int position) {
        T a = next(from, type);
        AdapterView<?> list = a.findViewById(R.id.lv_city);
        // Waits until the list has a row at position before tapping it. performItemClick is given
        // no view and an id of 0.
        assertTrue(settle(() -> list.getCount() > position));
        settle(600);
        list.performItemClick(null, position, 0);
        return a;
    }

    @Test
    public void tabsListTheCityProductsByPageAndAPickedCityReloadsThemFromPageOne() {
        HomeActivity home = nearby();
        // The counts expected on first load, in tab order: 12, 5, 5, 4 and 3.
        assertTrue(settle(() -> rows(home, 0) == 12 && rows(home, 1) == 5 && rows(home, 2) == 5 && rows(home, 3) == 4
                && rows(home, 4) == 3));
        RecyclerView all = tab(home, 0).findViewById(R.id.rv);
        ((SmartRefreshLayout) all.getParent()).autoRefresh();
        assertTrue(settle(() -> rows(home, 0) == 12));
        settle(300);
        assertEquals(12, rows(home, 0));
        idle();
        all.scrollToPosition(11);
        idle();
        for (int i : new int[]{0, 2, 3}) {
            pullUp(tab(home, i).findViewById(R.id.refreshLayout));
        }
        // The second page adds seven rows to tab 0, taking it from 12 to 19.
        assertTrue(settle(() -> rows(home, 0) == 19));
        // Row 0 of the city list is the placeholder; tapping it shows a toast and leaves the list
        // open, so row 1 is tapped next.
        CityActivity c = city(home, 2, 0);
        assertEquals("请选择好市", ShadowToast.getTextOfLatestToast());
        settle(600);
        ((AdapterView<?>) c.findViewById(R.id.lv_city)).performItemClick(null, 1, 0);
        assertTrue(c.isFinishing());
        assertEquals("成都市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        // The picked city replaces each list with its own page one: 7, 3, 1 and 3. Tab 3 has no
        // rows and shows its ll_all view instead.
        assertTrue(settle(() -> rows(home, 0) == 7 && rows(home, 1) == 3 && rows(home, 2) == 1 && rows(home, 4) == 3));
        assertEquals(View.VISIBLE, tab(home, 3).findViewById(R.id.ll_all).getVisibility());
        city(home, 2, 2);
        // Another city of the same province gives tab 3 two rows, so its refreshLayout is shown
        // again.
        assertTrue(settle(() -> rows(home, 3) == 2 && rows(home, 0) == 3));
        assertEquals(View.VISIBLE, tab(home, 3).findViewById(R.id.refreshLayout).getVisibility());
    }

    @Test
    public void aRefreshThatFailsLeavesNoStaleRows() {
        HomeActivity home = nearby();
        assertTrue(settle(() -> rows(home, 1) == 5));
        RecyclerView food = tab(home, 1).findViewById(R.id.rv);
        server.stop();
        ((SmartRefreshLayout) food.getParent()).autoRefresh();
        // With the server stopped, the refresh fails and the list must show no rows rather than
        // the five it had.
        assertTrue(settle(() -> food.getChildCount() == 0));
    }

    @Test
    public void aLocatedCityListsAndSearchesItsOwnProducts() throws Exception {
        set(MyApplication.class, "province", "四川省");
        MyApplication.city = "成都市";
        HomeActivity home = nearby();
        assertTrue(settle(() -> rows(home, 0) == 7 && rows(home, 1) == 3));
        assertEquals("成都市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        home.findViewById(R.id.tv_search).performClick();
        assertEquals("2301", started(home, NbSearchDataActivity.class, "pcid"));
    }

    @Test
    public void aFailedRefreshLeavesNoRowsOfTheOldListToTap() {
        HomeActivity home = nearby();
        assertTrue(settle(() -> rows(home, 0) == 12 && rows(home, 2) == 5 && rows(home, 3) == 4));
        home.findViewById(R.id.tv_search).performClick();
        RecyclerView found = next(home, NbSearchDataActivity.class).findViewById(R.id.rv);
        // An empty search box lists every product of the city, 12 rows, in the search activity.
        assertTrue(settle(() -> found.getAdapter().getItemCount() == 12));
        idle();
        server.stop();
        RecyclerView[] lists = {tab(home, 0).findViewById(R.id.rv), tab(home, 2).findViewById(R.id.rv),
                tab(home, 3).findViewById(R.id.rv), found};
        // The search list is refreshed together with three tabs while the server is down; every
        // one must end with no child views.
        for (RecyclerView rv : lists) {
            ((SmartRefreshLayout) rv.getParent()).autoRefresh();
        }
        idle();
        for (RecyclerView rv : lists) {
            assertEquals(0, rv.getChildCount());
        }
    }

    /** Picks a province, then the row `city` of its cities (0 is the placeholder). */
    private static CityActivity city(HomeActivity home, int province, int city) {
        home.findViewById(R.id.tv_city).performClick();
        // The request intent is peeked before pick takes it, because receiveResult needs that
        // intent to route the province activity's result back to home.
        Intent request = shadowOf(home).peekNextStartedActivity();
        ShengActivity s = pick(home, ShengActivity.class, province);
        // Hands home the province activity's result code and intent, as onActivityResult would, so
        // that the city list opened next belongs to that province.
        shadowOf(home).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        return pick(home, CityActivity.class, city);
    }

    @Test
    public void searchBoxShowsTheTabsMatchesAndCategoriesOpenTheirProducts() {
        HomeActivity home = nearby();
        settle(300);
        ((ViewPager) home.findViewById(R.id.vp)).setCurrentItem(1);
        ((TextView) home.findViewById(R.id.et_search)).setText("兔");
        home.findViewById(R.id.tv_search).performClick();
        NbSearchDataActivity n = next(home, NbSearchDataActivity.class);
        RecyclerView rv = n.findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getAdapter().getItemCount() == 1));
        idle();
        assertTrue(texts(rv).contains("五香卤兔头"));
        rv.getChildAt(0).performClick();
        assertEquals("102", started(n, ProductActivity.class, "pid"));
        ((TextView) home.findViewById(R.id.et_search)).setText("茶");
        home.findViewById(R.id.tv_search).performClick();
        NbSearchDataActivity none = next(home, NbSearchDataActivity.class);
        // A search with no matches shows the ll_all view of the search activity.
        assertTrue(settle(() -> none.findViewById(R.id.ll_all).getVisibility() == View.VISIBLE));
        // Tab 5 holds the category grid, with five entries; tapping entry 2 opens its products
        // with "1856" in the FoodAndProductActivity extra.
        AdapterView<?> grid = tab(home, 5).findViewById(R.id.gv_whole);
        assertEquals(5, grid.getCount());
        grid.performItemClick(null, 2, 0);
        assertEquals("1856", started(home, FoodAndProductActivity.class, "FoodAndProductActivity"));
    }
}
