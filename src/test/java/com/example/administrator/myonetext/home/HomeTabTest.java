/*
 * Tests the home tab of HomeActivity against the test server. It covers the date, the tiles, the
 * banner, the flash-sale and quick-buy strips, the stores and the twelve-per-page feed. It also
 * covers the tab button's back-to-top behaviour and which screens open when signed out or signed
 * in. home() builds the activity and waits until every part has loaded, so each test starts from a
 * filled screen. The static helpers rows, press, pullDown and assertCountdown are imported by
 * HomeListsTest.
 */
package com.example.administrator.myonetext.home;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.HuiRedActivity;
import com.example.administrator.myonetext.activity.ScanQRCodeActiviity;
import com.example.administrator.myonetext.home.activity.FoodAndProductActivity;
import com.example.administrator.myonetext.home.activity.OneCyPtActivity;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.ProductListActivity;
import com.example.administrator.myonetext.home.activity.QGActivity;
import com.example.administrator.myonetext.home.activity.SeachActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.activity.StoreListActivity;
import com.example.administrator.myonetext.home.activity.WholeActivity;
import com.example.administrator.myonetext.home.message.AllMeassageActivity;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.MyAutositeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Arrays;
import java.util.Calendar;

import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.home.search.SearchTest.pullUp;
import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabTest extends AppTest {
    /**
     * Set by home(), and read by the tests to get the intents the activity started.
     */
    private HomeActivity home;

    /** HomeActivity as the launcher opens it, once the home tab has its feed. */
    private View home() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View v = home.getSupportFragmentManager().findFragmentById(R.id.home_content).getView();
        // Waits for four separate loads (12 feed rows, 2 quick-buy rows, 4 stores in list1 and the
        // fourth tile name), since any one of them can arrive last.
        assertTrue(settle(() -> rows(v, R.id.home_rv) == 12 && rows(v, R.id.homr_rv_hqg) == 2
                && ((ListView) v.findViewById(R.id.list1)).getCount() == 4 && text(v, R.id.tv_name_four).length() > 0));
        // Lets the adapters lay out their rows after the data arrives, so the getChildAt calls in
        // the tests find them.
        idle();
        return v;
    }

    public static int rows(View v, int id) {
        RecyclerView rv = v.findViewById(id);
        // A null adapter means nothing has loaded yet; it counts as zero so settle conditions can
        // poll before that.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A tap after the app's half-second guard against double taps. */
    public static void press(View v) {
        // 520 ms is just over the half-second guard; a tap sooner after the previous one would be
        // ignored.
        settle(520);
        v.performClick();
    }

    /** Seconds shown by a countdown view (HH:mm:ss). */
    public static int seconds(View v, int id) {
        // Example: "01:02:03" gives 3600 + 120 + 3 = 3723; the text must have three
        // colon-separated fields.
        String[] t = text(v, id).split(":");
        return Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Integer.parseInt(t[2]);
    }

    /** The countdown runs to the sale's end (today 23:59:59 on the stand-in) and ticks each second. */
    public static void assertCountdown(View v) {
        int left = seconds(v, R.id.tcdv);
        // 86399 is 23:59:59 in seconds of the day, and the ten-second tolerance covers load time.
        // At 12:00:00 (43200), about 43199 should show.
        assertEquals(86399 - LocalTime.now().toSecondOfDay(), left, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two simulated seconds must lower the shown value by at least one, which proves the timer
        // ticks.
        assertTrue(left - seconds(v, R.id.tcdv) >= 1);
    }

    @Test
    public void homeShowsServerContentAndEachPartOpensItsScreen() {
        View v = home();
        Calendar now = Calendar.getInstance();
        // Calendar months start at zero, hence the +1; the texts are expected without zero
        // padding.
        assertEquals(Arrays.asList("" + (now.get(Calendar.MONTH) + 1), "" + now.get(Calendar.DAY_OF_MONTH)),
                Arrays.asList(text(v, R.id.tv_home_month), text(v, R.id.tv_home_day)));
        assertEquals(Arrays.asList("一县一品", "美食", "茶交易", "土特产"), Arrays.asList(text(v, R.id.tv_name_one),
                text(v, R.id.tv_name_two), text(v, R.id.tv_name_three), text(v, R.id.tv_name_four)));
        assertEquals("全天", text(v, R.id.jrms));
        assertEquals(3, rows(v, R.id.rv_maosha));
        assertCountdown(v);
        assertTrue(texts(v.findViewById(R.id.list1)).containsAll(Arrays.asList("蜀香食品旗舰店", "桂林米粉坊")));
        assertTrue(texts(((RecyclerView) v.findViewById(R.id.home_rv)).getChildAt(0)).contains("麻辣牛肉干"));

        ViewPager banner = (ViewPager) ((ViewGroup) v.findViewById(R.id.banner)).getChildAt(0);
        // The server gives three banner pages; the first two are pressed, one linking a product
        // and one a store.
        assertEquals(3, banner.getAdapter().getCount());
        press(banner.getChildAt(0));
        assertEquals("101", started(home, ProductActivity.class, "pid"));
        press(banner.getChildAt(1));
        assertEquals("2", started(home, StoreActivity.class, "bid"));

        press(v.findViewById(R.id.eatfood));
        started(home, OneCyPtActivity.class, "x");
        // tiles and kinds are parallel arrays: each tile must open FoodAndProductActivity with the
        // matching category value.
        int[] tiles = {R.id.tea_market, R.id.buybuybuy, R.id.whole};
        String[] kinds = {"ms", "cjy", "1856"};
        for (int i = 0; i < 3; i++) {
            press(v.findViewById(tiles[i]));
            assertEquals(kinds[i], started(home, FoodAndProductActivity.class, "FoodAndProductActivity"));
        }
        press(v.findViewById(R.id.all));
        started(home, WholeActivity.class, "x");
        press(v.findViewById(R.id.ll_ms));
        started(home, ProductListActivity.class, "x");
        // Tapping a single flash-sale item opens the whole list, not the product; the quick-buy
        // strip below behaves the same.
        press(((RecyclerView) v.findViewById(R.id.rv_maosha)).getChildAt(2));
        started(home, ProductListActivity.class, "x");
        press(v.findViewById(R.id.ll_hqg));
        started(home, QGActivity.class, "x");
        press(((RecyclerView) v.findViewById(R.id.homr_rv_hqg)).getChildAt(1));
        started(home, QGActivity.class, "x");
        press(v.findViewById(R.id.more2));
        started(home, StoreListActivity.class, "x");
        press(((RecyclerView) v.findViewById(R.id.home_rv_store)).getChildAt(1));
        assertEquals("2", started(home, StoreActivity.class, "bid"));
        // performItemClick does not go through press, so the guard wait is done by hand.
        settle(520);
        ((ListView) v.findViewById(R.id.list1)).performItemClick(null, 3, 0);
        // Position 3 of list1 is the fourth store, which has bid 4.
        assertEquals("4", started(home, StoreActivity.class, "bid"));
        // The twelfth laid-out feed row links product 112.
        press(((RecyclerView) v.findViewById(R.id.home_rv)).getChildAt(11));
        assertEquals("112", started(home, ProductActivity.class, "pid"));
        press(v.findViewById(R.id.home_ll_search));
        started(home, SeachActivity.class, "x");
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void feedPagesByTwelveRefreshStartsOverAndTheHomeTabTakesItBackToTop() {
        // Under the xxhdpi qualifier the page is taller than 3000 px, which the scroll check
        // relies on.
        View v = home();
        ScrollView sv = v.findViewById(R.id.scrollView);
        TextView tab = home.findViewById(R.id.tab_home);
        sv.scrollTo(0, 1000000);
        assertTrue(sv.getScrollY() > 3000);
        // Scrolled down, the home tab shows its back-to-top label.
        assertEquals("顶部", tab.getText().toString());
        pullUp(v.findViewById(R.id.refreshLayout));
        // One pull-up adds the second page, making 19 rows, so that page carries seven.
        assertTrue(settle(() -> rows(v, R.id.home_rv) == 19));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        sv.scrollTo(0, 1000000);
        pullUp(v.findViewById(R.id.refreshLayout));
        settle(300);
        // A further pull-up past the last page leaves 19 rows.
        assertEquals(19, rows(v, R.id.home_rv));
        // Row 17 comes from the second page.
        assertTrue(texts(((RecyclerView) v.findViewById(R.id.home_rv)).getChildAt(17)).contains("野生核桃"));
        home.findViewById(R.id.tab_nearby).performClick();
        // Leaving for another tab restores the tab's normal label. Tapping it again returns to
        // home without moving the scroll.
        assertTrue(settle(() -> tab.getText().toString().equals("首页")));
        tab.performClick();
        settle(100);
        // A one-pixel scroll runs the scroll listener again, and since the view is still far down,
        // the back-to-top label returns.
        sv.scrollBy(0, -1);
        assertEquals("顶部", tab.getText().toString());
        tab.performClick();
        // With that label showing, a tap jumps to the top and restores the normal label.
        assertEquals(0, sv.getScrollY());
        assertEquals("首页", tab.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pullDown(v.findViewById(R.id.refreshLayout));
        // Pulling down starts over at the first twelve rows.
        assertTrue(settle(() -> rows(v, R.id.home_rv) == 12));
        sv.scrollTo(0, 1000);
        tab.performClick();
        // After the refresh, a tab tap at 1000 px leaves the scroll position alone.
        assertEquals(1000, sv.getScrollY());
    }

    public static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Each pair is an action code (0 down, 2 move, 1 up) and a y position. The finger goes
        // from 0 to 900 px at x 10, all at one timestamp.
        for (int[] e : new int[][]{{0, 0}, {2, 300}, {2, 600}, {2, 900}, {1, 900}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    @Test
    public void signedOutJobsThatNeedTheUserOpenLogin() {
        View v = home();
        // Signed out, the unread dot tv_red stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.tv_red).getVisibility());
        press(v.findViewById(R.id.home_iv_gif));
        // The gif, the message entry and the popup's ll_myauto each need a user, so each opens
        // LoginActivity.
        started(home, LoginActivity.class, "x");
        press(v.findViewById(R.id.home_ll_message));
        started(home, LoginActivity.class, "x");
        press(v.findViewById(R.id.home_ll_sign));
        // The application shadow returns the latest popup, which is the one the sign press just
        // showed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        press(popup.getContentView().findViewById(R.id.ll_myauto));
        // Tapping a popup item closes the popup before the screen opens.
        assertFalse(popup.isShowing());
        started(home, LoginActivity.class, "x");
    }

    @Test
    public void signedInUserSignsInOnceADayAndReachesMessagesAndCodes() {
        signIn();
        View v = home();
        // The dot depends on a signed-in request, so it is awaited rather than checked at once.
        assertTrue(settle(() -> v.findViewById(R.id.tv_red).getVisibility() == View.VISIBLE));
        press(v.findViewById(R.id.home_ll_message));
        started(home, AllMeassageActivity.class, "x");

        press(v.findViewById(R.id.home_iv_gif));
        // The red-packet dialog appears only after a request returns, hence the wait.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null));
        Dialog red = ShadowDialog.getLatestDialog();
        assertTrue(red.isShowing());
        // Opening it dismisses the dialog and starts HuiRedActivity, whose screen must show an
        // amount ending in 元.
        red.findViewById(R.id.open).performClick();
        assertTrue(settle(() -> !red.isShowing()));
        HuiRedActivity packet = next(home, HuiRedActivity.class);
        assertTrue(settle(() -> texts(packet.getWindow().getDecorView()).stream().anyMatch(s -> s.endsWith("元"))));
        press(v.findViewById(R.id.home_iv_gif));
        // A second tap on the same day goes straight to HuiRedActivity; the latest dialog is still
        // the first one, so no new dialog was shown.
        assertTrue(settle(() -> shadowOf(home).peekNextStartedActivity() != null));
        started(home, HuiRedActivity.class, "x");
        assertEquals(red, ShadowDialog.getLatestDialog());

        press(v.findViewById(R.id.home_ll_sign));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(popup.getContentView().findViewById(R.id.ll_myauto));
        // This screen starts only after a request, so the wait uses peekNextStartedActivity, which
        // leaves the intent for started to read.
        assertTrue(settle(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertEquals("DL1001", started(home, MyAutositeActivity.class, "dlno"));
        press(v.findViewById(R.id.home_ll_sign));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        press(popup.getContentView().findViewById(R.id.ll_scan));
        // The same value, DL1001, reaches the scanner under mydlno.
        assertEquals("DL1001", started(home, ScanQRCodeActiviity.class, "mydlno"));
    }
}
