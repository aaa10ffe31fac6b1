/*
 * Exercises the cart tab of HomeActivity: lines saved through LitePal as ShoppingCartBean rows are
 * priced by the server, then selected, counted, capped, collected, deleted and checked out. put
 * seeds the database, cart opens the tab and waits until the ListView holds exactly the expected
 * number of lines, and tap clears the click guards before clicking. CheckoutTest and PayTest build
 * on these three helpers, so changing them changes those tests too.
 */
package com.example.administrator.myonetext.shopcar;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.OrderProductsActivity;
import com.example.administrator.myonetext.bean.NewShoppingCarRes;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.utils.RegulsrUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CartTest extends AppTest {

    /** Saves cart lines as the product screen does: pid, count, pid, count ... */
    public static void put(int... pidCount) {
        // Reads the arguments in pairs, so an odd count throws on the last pid. For example,
        // put(106, 4, 108, 3) saves two rows whose counts are "4" and "3".
        for (int i = 0; i < pidCount.length; i += 2) {
            new ShoppingCartBean(pidCount[i], "", "", "", "1", pidCount[i + 1] + "").save();
        }
    }

    /** HomeActivity on its 购物车 tab once the server has priced the lines. */
    public static HomeActivity cart(int lines) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_car).performClick();
        // Requires both the adapter count and at least one laid-out child, since pricing arrives
        // asynchronously and an empty list would satisfy neither.
        assertTrue(settle(() -> {
            ListView list = home.findViewById(R.id.list_shopping_cart);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == lines && list.getChildCount() > 0;
        }));
        return home;
    }

    /** Taps a view behind a click guard (isFastClick, ButterKnife's debounce) as a user who waited. */
    public static void tap(View v) throws Exception {
        // Lets time pass, then re-enables ButterKnife's static debounce flag and zeroes
        // RegulsrUtils.lastClickTime, so back-to-back taps are not dropped as too fast.
        settle(1);
        set(DebouncingOnClickListener.class, "enabled", true);
        set(RegulsrUtils.class, "lastClickTime", 0L);
        v.performClick();
    }

    /**
     * i indexes visible children, not adapter positions.
     */
    static View row(HomeActivity home, int i, int id) {
        return ((ListView) home.findViewById(R.id.list_shopping_cart)).getChildAt(i).findViewById(id);
    }

    static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void linesArePricedSelectedCountedAndCheckedOut() throws Exception {
        signIn();
        put(106, 4, 108, 3);
        HomeActivity home = cart(2);
        assertTrue(texts(home.findViewById(R.id.list_shopping_cart)).containsAll(List.of("蒲江雀舌明前茶", "¥168.00", "4", "¥268.00")));
        row(home, 0, R.id.ck_choose).performClick();
        assertEquals("合计: ¥672.0", text(home, R.id.tv_all_price));
        row(home, 0, R.id.tv_add).performClick();
        assertEquals("结算(5)", text(home, R.id.tv_settlement));
        row(home, 0, R.id.tv_add).performClick();
        assertEquals("每位会员限购5份！", ShadowToast.getTextOfLatestToast());
        row(home, 1, R.id.tv_add).performClick();
        row(home, 1, R.id.tv_reduce).performClick();
        // Counts are read back from the database, proving each change is saved and not only shown.
        List<ShoppingCartBean> saved = DataSupport.findAll(ShoppingCartBean.class);
        assertEquals(List.of("5", "2"), List.of(saved.get(0).getCount(), saved.get(1).getCount()));
        row(home, 0, R.id.ck_choose).performClick();
        assertEquals("结算(0)", text(home, R.id.tv_settlement));
        // ck_all sits behind a click guard, hence tap. The total becomes 168 × 5 + 268 × 2 = 1376,
        // matching the saved counts.
        tap(home.findViewById(R.id.ck_all));
        assertEquals("合计: ¥1376.0", text(home, R.id.tv_all_price));
        // The row checkbox follows select-all asynchronously, so settle polls for it.
        assertTrue(settle(() -> ((CheckBox) row(home, 1, R.id.ck_choose)).isChecked()));
        // Unticking and reticking the last unticked-then-ticked row must bring ck_all back to
        // checked.
        row(home, 1, R.id.ck_choose).performClick();
        row(home, 1, R.id.ck_choose).performClick();
        assertTrue(((CheckBox) home.findViewById(R.id.ck_all)).isChecked());
        tap(home.findViewById(R.id.tv_settlement));
        OrderProductsActivity order = next(home, OrderProductsActivity.class);
        ArrayList<NewShoppingCarRes> lines = (ArrayList<NewShoppingCarRes>) order.getIntent().getSerializableExtra("list");
        assertEquals(2, lines.size());
        assertEquals(5, lines.get(0).getPnum());
        assertEquals(2, ((ArrayList<?>) order.getIntent().getSerializableExtra("idArray")).size());
    }

    @Test
    public void lineIsDeletedForGoodAndCollected() throws Exception {
        signIn();
        put(101, 1, 102, 2);
        HomeActivity home = cart(2);
        row(home, 1, R.id.tv_collection).performClick();
        assertTrue(settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // A second collect of the same line reports that it is already collected.
        row(home, 1, R.id.tv_collection).performClick();
        assertTrue(settle(() -> "已收藏过该商品".equals(ShadowToast.getTextOfLatestToast())));
        row(home, 0, R.id.tv_delete).performClick();
        assertTrue(settle(() -> ((ListView) home.findViewById(R.id.list_shopping_cart)).getChildCount() == 1));
        // Deleting row 0 leaves 五香卤兔头 as the only line.
        assertEquals("五香卤兔头", ((TextView) row(home, 0, R.id.tv_name)).getText().toString());
        // A fresh HomeActivity shows one line, so the delete reached the database.
        HomeActivity again = cart(1);
        assertTrue(texts(again.findViewById(R.id.list_shopping_cart)).contains("五香卤兔头"));
        row(again, 0, R.id.tv_delete).performClick();
        // Removing the last line shows the empty view and leaves no rows stored.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(0, DataSupport.findAll(ShoppingCartBean.class).size());
    }

    @Test
    public void checkoutNeedsASelectionAndASignedInUser() throws Exception {
        // No user is signed in for this test.
        put(101, 3);
        HomeActivity home = cart(1);
        // Settlement with nothing selected only shows a toast.
        tap(home.findViewById(R.id.tv_settlement));
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        tap(home.findViewById(R.id.tv_all_price));
        // Tapping the total selected the line: 3 × 39.9 = 119.7.
        assertEquals("合计: ¥119.7", text(home, R.id.tv_all_price));
        tap(home.findViewById(R.id.tv_settlement));
        // A selection without a signed-in user leads to LoginActivity instead of the order screen.
        next(home, LoginActivity.class);
    }
}
