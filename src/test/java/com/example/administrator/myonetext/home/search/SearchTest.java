/*
 * Checks the keyword search screens: the search entry page with its history and voice input, the
 * two-tab results page for products and stores, and the older list-based results page. Tests start
 * each activity with a "keyword" extra where needed, wait with settle for rows, and read the
 * intents started by taps through started(), which also returns the chosen extra. pullUp and idle
 * are public static so other test classes can reuse them; StorePageTest imports idle. rows()
 * counts items through the adapter, so items off screen still count.
 */
package com.example.administrator.myonetext.home.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.SearchActivity;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.SeachActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.search.activity.HomeSearchActivity;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static com.example.administrator.myonetext.login.LoginTest.tap;
import static com.example.administrator.myonetext.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTest {

    /** The extra that `a` last started `type` with. */
    public static String started(Activity a, Class<?> type, String extra) {
        // Unlike ProductPageTest.started, this returns one string extra, which is null when the
        // intent lacks it.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i.getStringExtra(extra);
    }

    /** A finger pulling the list in `layout` up past its end. */
    public static void pullUp(View layout) {
        // All events share one timestamp and an x of 10: DOWN at y 900, MOVE to 600, 300 and 0,
        // then UP. This is a 900-pixel upward drag that asks the layout to load more.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{0, 900}, {2, 600}, {2, 300}, {2, 0}, {1, 0}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    /** Lays out what changed and lets spinners close. */
    public static void idle() {
        // Advances the main looper's clock by three seconds and runs whatever falls due, so
        // delayed layout and spinner work finish before assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static Intent keyword(Class<?> c, String k) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("keyword", k);
    }

    private static RecyclerView tab(HomeSearchActivity h, int i) {
        // Index 0 is the products tab and index 1 the stores tab, in the order the manager holds
        // them. The tab's view must already exist.
        return (RecyclerView) h.getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.rv);
    }

    private static int rows(RecyclerView rv) {
        // Counts adapter items rather than child views, so it is 0 before an adapter is set and
        // still counts rows scrolled off screen.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void typedSearchKeepsHistoryThatSearchesAgainUntilCleared() {
        ActivityController<SeachActivity> c = Robolectric.buildActivity(SeachActivity.class).setup();
        SeachActivity a = c.get();
        View history = a.findViewById(R.id.search_ll);
        ViewGroup labels = a.findViewById(R.id.search_fl);
        assertEquals(View.GONE, history.getVisibility());
        // History stays hidden while it is empty, and searching with an empty field gives the
        // input prompt.
        assertEquals("请输入搜索内容", tap(a, R.id.tv_search));
        type(a, R.id.et_search, "茶");
        settle(600);
        a.findViewById(R.id.tv_search).performClick();
        HomeSearchActivity h = next(a, HomeSearchActivity.class);
        // The results page loads both tabs for the typed keyword, one with products and one with
        // stores.
        assertTrue(settle(() -> texts(tab(h, 0)).contains("蒲江雀舌明前茶") && texts(tab(h, 1)).contains("蒲江茶园")));
        c.pause().resume();
        type(a, R.id.et_search, "米");
        ((TextView) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("米", started(a, HomeSearchActivity.class, "keyword"));
        c.pause().resume();
        assertEquals(Arrays.asList("米", "茶"), texts(labels));
        type(a, R.id.et_search, "茶");
        ((TextView) a.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        c.pause().resume();
        // Labels list newest first without duplicates. After 茶 then 米 they read 米, 茶; searching 茶
        // again moves it to the front, and there are still only two labels.
        assertEquals(Arrays.asList("茶", "米"), texts(labels));
        settle(600);
        // Tapping a history label searches that label again; label 1 is 米 here.
        labels.getChildAt(1).performClick();
        assertEquals("米", started(a, HomeSearchActivity.class, "keyword"));
        // Clearing hides the history, and it stays hidden and empty after the activity resumes.
        a.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.GONE, history.getVisibility());
        c.pause().resume();
        assertEquals(View.GONE, history.getVisibility());
        assertEquals(0, labels.getChildCount());
    }

    @Test
    public void voiceReachesSpeechStandInAndRecognisedTextIsCleanedThenSearched() throws Exception {
        ActivityController<SeachActivity> c = Robolectric.buildActivity(SeachActivity.class).setup();
        SeachActivity a = c.get();
        View talk = a.findViewById(R.id.search_mll);
        // A touch down on the talk view starts recognition. Under Robolectric the test expects the
        // no-service toast with error code 1.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals("没有可用的语音服务(错误码:1)", ShadowToast.getTextOfLatestToast());
        // The private listener is read by reflection so that recognition results can be fed in by
        // hand.
        Field f = SeachActivity.class.getDeclaredField("mRecognizerListener");
        f.setAccessible(true);
        RecognizerListener heard = (RecognizerListener) f.get(a);
        // A partial result (last flag false) starts nothing. The final one joins all words in
        // order and drops punctuation, so "apple pie", "，", "牛肉干" and "。" become "apple pie牛肉干".
        heard.onResult(new RecognizerResult("{\"sn\":1,\"ls\":false,\"ws\":["
                + "{\"cw\":[{\"w\":\"apple pie\",\"sc\":0}]},{\"cw\":[{\"w\":\"，\"}]}]}"), false);
        assertNull(shadowOf(a).getNextStartedActivity());
        heard.onResult(new RecognizerResult("{\"sn\":2,\"ls\":true,\"ws\":["
                + "{\"cw\":[{\"w\":\"牛肉干\"}]},{\"cw\":[{\"w\":\"。\"}]}]}"), true);
        assertEquals("apple pie牛肉干", started(a, HomeSearchActivity.class, "keyword"));
        c.pause().resume();
        // The voice keyword enters the history just as a typed one does.
        assertEquals(Arrays.asList("apple pie牛肉干"), texts(a.findViewById(R.id.search_fl)));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // A trailing 。 inside a word is stripped too, giving "米粉". The new touch down starts a
        // fresh session whose sn restarts at 1.
        heard.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":\"米粉。\"}]}]}"), true);
        assertEquals("米粉", started(a, HomeSearchActivity.class, "keyword"));
    }

    @Test
    public void resultsPageByTwelveAndANewKeywordReachesBothTabs() {
        // A single-space keyword is expected to match all products, which makes the paging
        // visible. The first page shows 12 rows, and one load more gives 19, so the second page
        // returned 7. Another pull adds nothing.
        HomeSearchActivity h = Robolectric.buildActivity(HomeSearchActivity.class, keyword(HomeSearchActivity.class, " "))
                .setup().get();
        RecyclerView products = tab(h, 0);
        RecyclerView stores = tab(h, 1);
        assertTrue(settle(() -> rows(products) == 12));
        idle();
        // Scrolling to row 11, the last of the first page, puts the list at its end so that the
        // upward pull triggers load more.
        products.scrollToPosition(11);
        idle();
        pullUp((View) products.getParent());
        assertTrue(settle(() -> rows(products) == 19));
        idle();
        pullUp((View) products.getParent());
        settle(300);
        assertEquals(19, rows(products));
        EditText et = h.findViewById(R.id.et_search);
        et.setText("米");
        // A new keyword reaches both tabs at once: 4 products and 2 stores.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(settle(() -> rows(products) == 4 && rows(stores) == 2));
        idle();
        assertTrue(texts(stores).containsAll(Arrays.asList("绵阳土特产行", "桂林米粉坊")));
        assertEquals("桂林米粉（6人份）", texts(products).get(0));
        products.getChildAt(0).performClick();
        assertEquals("104", started(h, ProductActivity.class, "pid"));
        settle(600);
        stores.getChildAt(0).performClick();
        // The check accepts either store id, 3 or 4, for row 0, so the stores' order is left open.
        assertTrue(Arrays.asList("3", "4").contains(started(h, StoreActivity.class, "bid")));
        et.setText("无此商品");
        settle(600);
        // A keyword with no match empties both tabs.
        h.findViewById(R.id.tv_search).performClick();
        settle(500);
        idle();
        assertEquals(Arrays.asList(), texts(products));
        assertEquals(Arrays.asList(), texts(stores));
    }

    @Test
    public void aRebuiltStoreTabShowsItsStoresAndAFailedRefreshLeavesNoOldRows() {
        HomeSearchActivity h = Robolectric.buildActivity(HomeSearchActivity.class, keyword(HomeSearchActivity.class, "米"))
                .setup().get();
        assertTrue(settle(() -> rows(tab(h, 0)) == 4 && rows(tab(h, 1)) == 2));
        Fragment stores = h.getSupportFragmentManager().getFragments().get(1);
        // Detaching and then attaching destroys and recreates the stores tab's view. rv is
        // therefore looked up again from the new view, which has to reload its stores.
        h.getSupportFragmentManager().beginTransaction().detach(stores).commitNow();
        h.getSupportFragmentManager().beginTransaction().attach(stores).commitNow();
        RecyclerView rv = stores.getView().findViewById(R.id.rv);
        assertTrue(settle(() -> texts(rv).contains("桂林米粉坊")));
        server.stop();
        // After server.stop(), autoRefresh on both tabs has to leave no old rows in either one.
        for (RecyclerView list : new RecyclerView[]{tab(h, 0), rv}) {
            ((SmartRefreshLayout) list.getParent()).autoRefresh();
        }
        idle();
        assertEquals(0, tab(h, 0).getChildCount() + rv.getChildCount());
    }

    @Test
    public void storesAndProductsForTheKeywordExtraPageBySix() {
        // SearchActivity lists stores and products in two ListViews. 园 matches 2 stores and 5
        // products, and the tapped positions map to bid 6 and pid 106.
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, keyword(SearchActivity.class, "园")).setup().get();
        ListView stores = s.findViewById(R.id.storelist);
        ListView products = s.findViewById(R.id.morelist);
        assertTrue(settle(() -> stores.getCount() == 2 && products.getCount() == 5));
        idle();
        assertTrue(texts(stores).containsAll(Arrays.asList("蒲江茶园", "南宁热带果园")));
        stores.performItemClick(null, 1, 0);
        assertEquals("6", started(s, StoreActivity.class, "bid"));
        products.performItemClick(null, 0, 0);
        assertEquals("106", started(s, ProductActivity.class, "pid"));
        // With a single-space keyword the product list pages by six: 6 rows first, then 12 after
        // pulling up the refresh layout.
        SearchActivity all = Robolectric.buildActivity(SearchActivity.class, keyword(SearchActivity.class, " ")).setup().get();
        ListView more = all.findViewById(R.id.morelist);
        assertTrue(settle(() -> more.getCount() == 6));
        idle();
        pullUp(all.findViewById(R.id.refreshLayout));
        assertTrue(settle(() -> more.getCount() == 12));
    }
}
