/*
 * Follows selected cart lines into OrderProductsActivity and then to payment, covering the address
 * choice, creating an address while picking, delivery versus in-store mode, the red-packet
 * discount and what remains after submit. checkout seeds lines through CartTest, selects all and
 * settles on the order screen once lines and the address have loaded. submit places the order and
 * returns the OrderPayActivity it opened. PayTest reuses both. server.failing, from AppTest, makes
 * requests get errors.
 */
package com.example.administrator.myonetext.shopcar;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.OrderPayActivity;
import com.example.administrator.myonetext.activity.OrderProductsActivity;
import com.example.administrator.myonetext.activity.PaySuccessActivity;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.mine.activity.AddNewAddressActivity;
import com.example.administrator.myonetext.mine.activity.MyAdressActivity;
import com.example.administrator.myonetext.mine.activity.MyOrderActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.example.administrator.myonetext.mine.AddressTest.fill;
import static com.example.administrator.myonetext.shopcar.CartTest.cart;
import static com.example.administrator.myonetext.shopcar.CartTest.put;
import static com.example.administrator.myonetext.shopcar.CartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTest {

    /** The order screen for the lines (pid, count ...), reached from the cart with all selected. */
    public static OrderProductsActivity checkout(int... pidCount) throws Exception {
        put(pidCount);
        // Expects pidCount.length / 2 lines, so checkout(102, 1, 103, 1, 109, 1) waits for three.
        HomeActivity home = cart(pidCount.length / 2);
        tap(home.findViewById(R.id.ck_all));
        tap(home.findViewById(R.id.tv_settlement));
        OrderProductsActivity o = next(home, OrderProductsActivity.class);
        // Waits until both the line list and the receiver name are filled before the screen is
        // used.
        assertTrue(settle(() -> ((RecyclerView) o.findViewById(R.id.rv)).getChildCount() > 0 && text(o, R.id.tv_name).length() > 0));
        return o;
    }

    /** Submits the order screen and returns the pay screen it opens. */
    public static OrderPayActivity submit(OrderProductsActivity o) throws Exception {
        tap(o.findViewById(R.id.tv_add_order));
        // The order screen finishes once the order is placed. On failure the latest toast becomes
        // the assertion message, showing why it did not finish.
        boolean done = settle(o::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast(), done);
        return next(o, OrderPayActivity.class);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void touch(android.app.Activity a, int id) {
        // Sends only an ACTION_DOWN at (1, 1). The mode checkboxes are switched by touch here, not
        // by performClick.
        a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void cartLinesBecomeAnOrderToPay() throws Exception {
        signIn();
        OrderProductsActivity o = checkout(102, 1, 103, 1, 109, 1);
        assertTrue(settle(() -> ((RecyclerView) o.findViewById(R.id.rv)).getChildCount() == 3));
        assertEquals(List.of("张测试", "13800000000"), List.of(text(o, R.id.tv_name), text(o, R.id.tv_phone)));
        assertTrue(text(o, R.id.tv_defaultaddress).endsWith("武侯大道88号"));
        List<String> lines = texts(o.findViewById(R.id.rv));
        // Lines are grouped by store, each with its delivery fee: 58 + 45 + 68 + 8 + 10 = 189.
        assertEquals(List.of("蜀香食品旗舰店", "配送费¥8.0", "五香卤兔头", "58.0x1", "钟水饺礼盒", "45.0x1", "绵阳土特产行", "配送费¥10.0", "川北腊肉", "68.0x1"), lines);
        assertEquals("¥189.0(已优惠¥0)", text(o, R.id.tv_allmeney));
        tap(o.findViewById(R.id.ll_address));
        // The intent is peeked and kept so that the picker's result can be delivered against it
        // after next takes the activity.
        Intent pick = shadowOf(o).peekNextStartedActivity();
        MyAdressActivity a = next(o, MyAdressActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertTrue(settle(() -> rv.getChildCount() == 2));
        // Picking the second address finishes the picker, and its result is then forwarded to the
        // order screen by hand.
        rv.getChildAt(1).performClick();
        assertTrue(a.isFinishing());
        shadowOf(o).receiveResult(pick, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertTrue(text(o, R.id.tv_defaultaddress).endsWith("临园路5号"));
        OrderPayActivity pay = submit(o);
        assertTrue(text(pay, R.id.tv_order_number).startsWith("订单：B"));
        assertEquals("需支付 189.0元", text(pay, R.id.tv_order_price));
        // A submitted order empties the cart table.
        assertEquals(0, DataSupport.findAll(ShoppingCartBean.class).size());
        MyOrderActivity m = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(settle(() -> texts(m.findViewById(R.id.vp)).stream().anyMatch(t -> t.endsWith("临园路5号"))));
    }

    @Test
    public void aNewAddressMadeWhilePickingIsWhereTheOrderGoes() throws Exception {
        signIn();
        OrderProductsActivity o = checkout(101, 1);
        tap(o.findViewById(R.id.ll_address));
        Intent pick = shadowOf(o).peekNextStartedActivity();
        MyAdressActivity a = next(o, MyAdressActivity.class);
        a.findViewById(R.id.tv_add).performClick();
        // The create intent is kept for the same reason as pick: results go back in order,
        // new-address to picker and then picker to order screen.
        Intent create = shadowOf(a).peekNextStartedActivity();
        AddNewAddressActivity add = next(a, AddNewAddressActivity.class);
        fill(add);
        ((EditText) add.findViewById(R.id.et_street)).setText("北京路9号");
        tap(add.findViewById(R.id.bt_save));
        assertTrue(ShadowToast.getTextOfLatestToast(), settle(add::isFinishing));
        // On receiving the new address the picker finishes itself, passing it straight on.
        shadowOf(a).receiveResult(create, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(a.isFinishing());
        shadowOf(o).receiveResult(pick, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The shown address joins the region set by fill with the street typed at 401.
        assertEquals(List.of("王小五五", "13712345678", "云南省昆明市盘龙区北京路9号"),
                List.of(text(o, R.id.tv_name), text(o, R.id.tv_phone), text(o, R.id.tv_defaultaddress)));
        submit(o);
        MyOrderActivity m = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(settle(() -> texts(m.findViewById(R.id.vp)).stream().anyMatch(t -> t.endsWith("北京路9号"))));
    }

    @Test
    public void aRedPacketCoveringTheOrderGoesStraightToSuccess() throws Exception {
        signIn();
        OrderProductsActivity o = checkout(119, 1);
        // For pid 119 the red packet covers the whole order: ¥0.0 with ¥16 off.
        o.findViewById(R.id.cb_huired).performClick();
        assertEquals("¥0.0(已优惠¥16)", text(o, R.id.tv_allmeney));
        tap(o.findViewById(R.id.tv_add_order));
        assertTrue(ShadowToast.getTextOfLatestToast(), settle(o::isFinishing));
        // A zero-cost order skips the pay screen and goes straight to PaySuccessActivity.
        assertTrue(text(next(o, PaySuccessActivity.class), R.id.tv_order_number).startsWith("订单编号:B"));
        assertEquals(0, DataSupport.findAll(ShoppingCartBean.class).size());
    }

    @Test
    public void addressModeAndRedPacketSetWhatIsOrdered() throws Exception {
        signIn();
        OrderProductsActivity o = checkout(102, 1, 109, 2);
        o.findViewById(R.id.cb_huired).performClick();
        // 58 + 68 × 2 + 8 + 10 = 212, less 13 = 199.
        assertEquals("¥199.0(已优惠¥13)", text(o, R.id.tv_allmeney));
        assertEquals("惠红包：¥7", text(o, R.id.tv_huired));
        // Coming back reloads the lines; the ticked box keeps its discount on the screen.
        ((TextView) o.findViewById(R.id.tv_allmeney)).setText("");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(o);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(o);
        assertTrue(settle(() -> text(o, R.id.tv_allmeney).length() > 0));
        assertEquals(List.of("¥199.0(已优惠¥13)", "惠红包：¥7"), List.of(text(o, R.id.tv_allmeney), text(o, R.id.tv_huired)));
        touch(o, R.id.ck_consumption);
        // In-store mode drops both fees and the discount: 58 + 136 = 194.
        assertEquals("¥194.0(已优惠¥0)", text(o, R.id.tv_allmeney));
        tap(o.findViewById(R.id.tv_add_order));
        // In-store mode requires the store address field.
        assertEquals("请填写到店地址", ShadowToast.getTextOfLatestToast());
        o.findViewById(R.id.cb_huired).performClick();
        // Reticking the red packet gives 194 − 13 = 181, the amount the pay screen asks for.
        assertEquals("¥181.0(已优惠¥13)", text(o, R.id.tv_allmeney));
        ((EditText) o.findViewById(R.id.et_add_address)).setText("春熙路1号");
        assertEquals("需支付 181.0元", text(submit(o), R.id.tv_order_price));
    }

    /** Taps before the lines have come (their request got an error page) wait for them. */
    @Test
    public void theRedPacketTickedBeforeTheLinesComeIsAppliedWhenTheyDo() throws Exception {
        signIn();
        put(119, 1);
        HomeActivity home = cart(1);
        tap(home.findViewById(R.id.ck_all));
        // The order screen opens while requests fail, so the mode touch and the red-packet tap
        // happen with no lines loaded.
        server.failing = true;
        tap(home.findViewById(R.id.tv_settlement));
        OrderProductsActivity o = next(home, OrderProductsActivity.class);
        touch(o, R.id.ck_delivery);
        tap(o.findViewById(R.id.ll_dx));
        server.failing = false;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(o);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(o);
        // Once the server answers again, the resumed screen applies the earlier red-packet tick,
        // giving the same ¥0.0 with ¥16 off as a direct tick.
        assertTrue(settle(() -> text(o, R.id.tv_allmeney).equals("¥0.0(已优惠¥16)")));
    }

    @Test
    public void deliveryNeedsAnAddress() throws Exception {
        // Signs in as a user whose order screen shows the add-address prompt.
        com.example.administrator.myonetext.bean.GouhuiUser.getInstance().saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), "lisi", "1002", "", "u1002m3");
        put(101, 1);
        HomeActivity home = cart(1);
        tap(home.findViewById(R.id.ck_all));
        tap(home.findViewById(R.id.tv_settlement));
        OrderProductsActivity o = next(home, OrderProductsActivity.class);
        // A fixed wait is used, as there is no single view to poll for.
        settle(600);
        assertEquals(android.view.View.VISIBLE, o.findViewById(R.id.tv_add_address).getVisibility());
        tap(o.findViewById(R.id.tv_add_order));
        assertEquals("请填写地址信息", ShadowToast.getTextOfLatestToast());
        // The rejected submit leaves the cart line in place.
        assertEquals(1, DataSupport.findAll(ShoppingCartBean.class).size());
    }
}
