/*
 * Drives the product page under Robolectric and checks what it shows and does for given product
 * ids. It also exposes static helpers that StorePageTest reuses. Each test builds ProductActivity
 * with a "pid" extra through open(), which blocks until the details, the parameters and the stock
 * count have arrived. Tests then tap views and read toasts, dialogs, popups, started intents, the
 * clipboard and the LitePal cart table. Taps go through tap() so that work a click posts on the
 * main looper has run before the next assertion. Intents are taken with getNextStartedActivity,
 * which removes each one, so checks of successive starts read them in order.
 */
package com.example.administrator.myonetext.home.product;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ShoppingCartBean;
import com.example.administrator.myonetext.fragment.ShoppingCarFragment;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.fragment.DetailsFragment;
import com.example.administrator.myonetext.home.fragment.IntroduceFragment;
import com.example.administrator.myonetext.home.fragment.ParameterFragment;
import com.example.administrator.myonetext.home.fragment.ProductFragment;
import com.example.administrator.myonetext.login.activity.LoginActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductPageTest extends AppTest {

    /** The fragment of that class in `a`, or in a fragment there. */
    public static <T extends Fragment> T frag(FragmentActivity a, Class<T> type) {
        // Walks fragments breadth-first. The list is a copy so it can grow: each fragment that has
        // a view appends its child fragments, and the same loop visits them later. A match needs
        // the exact class, so a subclass is not returned, and null comes back when nothing
        // matches. Children of fragments without a view are not searched. Example: with two top
        // fragments where the second holds DetailsFragment as a child, the loop checks indexes 0
        // and 1 first and finds DetailsFragment at index 2.
        List<Fragment> all = new ArrayList<>(a.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (type == all.get(i).getClass()) return type.cast(all.get(i));
            if (all.get(i).getView() != null) all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String html(Fragment f) {
        // Uses the fragment's root when it is itself the WebView, otherwise its R.id.webview
        // child. Returns the HTML passed to the last loadDataWithBaseURL call, so content loaded
        // another way is not seen here.
        return shadowOf((WebView) (f.getView() instanceof WebView ? f.getView() : f.getView().findViewById(R.id.webview)))
                .getLastLoadDataWithBaseURL().data;
    }

    /** Clicks and runs what the click posts (ButterKnife drops a click until its posted re-enable has run). */
    public static void tap(View v) {
        v.performClick();
        // Without idling, effects the click posts would not be visible to the next assertion, and
        // a second tap on the same view would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view behind RegulsrUtils.isFastClick(), which drops taps within 500 ms of the last one. */
    public static void slowTap(View v) {
        // 520 ms is just past the 500 ms window, so this tap counts even right after another tap.
        settle(520);
        tap(v);
    }

    /** The latest android.app.AlertDialog's view with the given id, clicked. */
    public static void tapInDialog(int id) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Fails at once when the newest dialog is no longer showing, rather than clicking a view
        // of a closed dialog.
        assertTrue(d.isShowing());
        tap(d.findViewById(id));
    }

    /** Picks a share board entry by its label. */
    public static void share(String label) {
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The label must match a board item exactly; the index found is the one clicked.
        board.clickOnItem(List.of(board.getItems()).indexOf(label));
    }

    /** The intent that `a` started last, checked to open `type`. */
    public static Intent started(Activity a, Class<?> type) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Checks only the target class name; the caller reads any extras from the returned intent.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The number that `a` last called. */
    public static String called(Activity a) {
        Intent call = shadowOf(a).getNextStartedActivity();
        // Expects a direct ACTION_CALL rather than a dialer intent. The result is the URI string,
        // e.g. "tel:028-85550001".
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    public static String clip() {
        // Reads the primary clip as text through the application's clipboard service.
        return ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    static ProductActivity open(String pid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("pid", pid);
        // setup() drives the activity through create, start and resume.
        ProductActivity a = Robolectric.buildActivity(ProductActivity.class, i).setup().get();
        // The page counts as loaded only when the details and parameter fragments exist and the
        // stock field has text. The settle result is asserted, so a page that never loads fails
        // here rather than in a later lookup.
        assertTrue(settle(() -> frag(a, DetailsFragment.class) != null && text(page(a), R.id.surplus_number).length() > 0
                && frag(a, ParameterFragment.class) != null));
        return a;
    }

    static View page(ProductActivity a) {
        // Throws a NullPointerException when no ProductFragment is present, since frag returns
        // null.
        return frag(a, ProductFragment.class).getView();
    }

    static ShoppingCartBean line() {
        List<ShoppingCartBean> all = DataSupport.findAll(ShoppingCartBean.class);
        // Exactly one row is required, so a second add of the same product has to update that row
        // rather than insert another.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void productIsShownAndGoesToTheCart() {
        ProductActivity a = open("101");
        View p = page(a);
        assertTrue(texts(p).containsAll(List.of("39.90", "49.90", "麻辣牛肉干", "可用积分：3", "约剩余： 120", "重量： 250g", "包　装： 袋装")));
        // Quantity starts at 1. Two increases make 3 and one reduce makes 2, which is the count
        // the cart row gets.
        tap(p.findViewById(R.id.increase));
        tap(p.findViewById(R.id.increase));
        tap(p.findViewById(R.id.reduce));
        tap(p.findViewById(R.id.add_to_car));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(101, line().getProductPid());
        assertEquals("2", line().getCount());
        // From 2, two reduces and then an immediate order leave the same single row at count 1.
        // The quantity is therefore expected not to fall below 1, and ordering writes the shown
        // quantity into the existing row.
        tap(p.findViewById(R.id.reduce));
        tap(p.findViewById(R.id.reduce));
        tap(p.findViewById(R.id.Immediately_Order));
        assertEquals("1", line().getCount());
        // Ordering finishes the product page and opens the home screen on the cart tab; the test
        // then waits for that list's one row.
        assertTrue(a.isFinishing());
        HomeActivity home = next(a, HomeActivity.class);
        assertTrue(frag(home, ShoppingCarFragment.class).isVisible());
        ListView list = home.findViewById(R.id.list_shopping_cart);
        assertTrue(settle(() -> list.getChildCount() == 1));
        assertTrue(texts(list).containsAll(List.of("麻辣牛肉干", "¥39.90")));
    }

    @Test
    public void quantityKeepsToTheLimitAndTheStock() {
        View p = page(open("106"));
        // Five increases from 1 would reach 6, but product 106 caps at 5 and shows the limit
        // toast.
        for (int i = 0; i < 5; i++) tap(p.findViewById(R.id.increase));
        assertEquals("5", text(p, R.id.number));
        assertEquals("本商品每人限购5份", ShadowToast.getTextOfLatestToast());
        tap(p.findViewById(R.id.number));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText typed = pop.getContentView().findViewById(R.id.number);
        // Confirming 9 in the popup resets the field to the limit of 5 and does not close it.
        // Confirming 3 then closes the popup and copies 3 to the page.
        typed.setText("9");
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        assertEquals("5", typed.getText().toString());
        typed.setText("3");
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        assertFalse(pop.isShowing());
        assertEquals("3", text(p, R.id.number));

        View few = page(open("108"));
        tap(few.findViewById(R.id.number));
        pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        typed = pop.getContentView().findViewById(R.id.number);
        // Product 108 has a stock of 3. Three increases from 1 stop at 3 with the stock toast, and
        // confirming 4 keeps the popup open and leaves the page at 1.
        for (int i = 0; i < 3; i++) tap(pop.getContentView().findViewById(R.id.increase));
        assertEquals("3", typed.getText().toString());
        assertEquals("库存数量为3", ShadowToast.getTextOfLatestToast());
        typed.setText("4");
        tap(pop.getContentView().findViewById(R.id.tv_confirm));
        assertTrue(pop.isShowing());
        assertEquals("1", text(few, R.id.number));
        // With the field empty, both increase and reduce leave it empty rather than treating it as
        // a number.
        typed.setText("");
        tap(pop.getContentView().findViewById(R.id.increase));
        tap(pop.getContentView().findViewById(R.id.reduce));
        assertEquals("", typed.getText().toString());

        View none = page(open("112"));
        // Product 112 has nothing left. Adding shows the out-of-stock toast, and ordering writes
        // no cart row either.
        tap(none.findViewById(R.id.add_to_car));
        assertEquals("很抱歉暂时没有多余的产品", ShadowToast.getTextOfLatestToast());
        tap(none.findViewById(R.id.Immediately_Order));
        assertTrue(DataSupport.findAll(ShoppingCartBean.class).isEmpty());
    }

    @Test
    public void productIsCollectedAndUncollected() {
        ProductActivity guest = open("101");
        // A guest who taps collect is sent to the login screen instead.
        tap(page(guest).findViewById(R.id.ll_collection));
        started(guest, LoginActivity.class);

        signIn();
        View p = page(open("101"));
        ImageView icon = p.findViewById(R.id.iv_collection);
        tap(p.findViewById(R.id.ll_collection));
        assertTrue(settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        // A successful collect switches the icon to icon_sc_xz; uncollecting switches it back to
        // icon_sc.
        assertEquals(R.drawable.icon_sc_xz, shadowOf(icon.getDrawable()).getCreatedFromResId());
        settle(800);
        tap(p.findViewById(R.id.ll_collection));
        // Uncollecting asks for confirmation first; the uncollected toast and the plain icon
        // follow only after the dialog's confirm view is tapped.
        tapInDialog(R.id.tv_confirm);
        assertTrue(settle(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.icon_sc, shadowOf(icon.getDrawable()).getCreatedFromResId());
        settle(800);
        // Clearing the recorded toasts keeps the last check from passing on the toast left by the
        // first collect.
        ShadowToast.reset();
        tap(p.findViewById(R.id.ll_collection));
        assertTrue(settle(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void pageCallsSharesAndOpensTheStore() {
        ProductActivity a = open("101");
        View p = page(a);
        tap(p.findViewById(R.id.ll_customer_service));
        // The service dialog shows the store's phone number, and confirming it places the call
        // directly.
        assertTrue(texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()).contains("客服电话：028-85550001"));
        tapInDialog(R.id.tv_confirm);
        assertEquals("tel:028-85550001", called(a));
        tap(p.findViewById(R.id.ll_shop));
        // The shop entry opens StoreActivity with the product's store id as the "bid" extra, "1"
        // for product 101.
        assertEquals("1", started(a, StoreActivity.class).getStringExtra("bid"));
        // Here iv_search opens the share board. After QQ is picked the board is opened again, and
        // its copy-link entry puts the product's wap URL on the clipboard with a success toast.
        tap(a.findViewById(R.id.iv_search));
        share("QQ");
        tap(a.findViewById(R.id.iv_search));
        share("复制链接");
        assertEquals("http://app.shop.example/wap/product.aspx?pid=101", clip());
        assertEquals("已成功复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsAndRecommendationsFollowTheProduct() {
        ProductActivity a = open("101");
        // tv_xq switches to the details pane. That fragment shows the address, sales, phone and
        // specs, and its tab at index 1 holds the parameter page.
        tap(a.findViewById(R.id.tv_xq));
        View d = frag(a, DetailsFragment.class).getView();
        assertTrue(texts(d).containsAll(List.of("麻辣牛肉干", "商家地址：四川省成都市武侯区武侯大道100号", "已售 320份",
                "商家电话：028-85550001", "重量 250g", "包装 袋装")));
        TabLayout tabs = d.findViewById(R.id.tl);
        assertEquals("规格参数", tabs.getTabAt(1).getText());
        // The intro and parameter fragments render product HTML through loadDataWithBaseURL, which
        // is read here with html().
        assertTrue(html(frag(a, IntroduceFragment.class)).contains("<p>麻辣牛肉干</p>"));
        assertTrue(html(frag(a, ParameterFragment.class)).contains("<td>250g</td>"));

        View p = page(a);
        RecyclerView more = p.findViewById(R.id.moreProduce);
        // Recommendations load separately, so the test waits for their first row.
        assertTrue(settle(() -> more.getChildCount() > 0));
        assertEquals("五香卤兔头", text(more.getChildAt(0), R.id.name));
        // slowTap keeps this tap clear of the 500 ms window after earlier taps. Tapping a
        // recommendation reloads the page in place for that product: sales, name, specs and both
        // HTML panes switch to it, and the old-price view is hidden for this product.
        slowTap(more.getChildAt(0));
        assertTrue(settle(() -> text(d, R.id.num).equals("已售 210份")));
        assertEquals("五香卤兔头", text(p, R.id.name));
        assertEquals(View.GONE, p.findViewById(R.id.y_price).getVisibility());
        assertTrue(texts(d).containsAll(List.of("重量 4只", "包装 真空包装")));
        assertTrue(html(frag(a, IntroduceFragment.class)).contains("<p>五香卤兔头</p>"));
        assertTrue(html(frag(a, ParameterFragment.class)).contains("<td>4只</td>"));
    }

    @Test
    public void tapsBeforeTheDetailsHaveLoadedDoNothing() {
        ProductActivity a = open("101");
        // The page fragment below is built after server.stop(), so its details never load.
        server.stop();
        ProductFragment f = ProductFragment.newInstance("101");
        // commitNow attaches the fragment synchronously, so its view exists for the taps below.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        for (int id : new int[]{R.id.increase, R.id.number, R.id.ll_customer_service, R.id.ll_shop}) {
            tap(f.getView().findViewById(id));
        }
        // Every tap is expected to be ignored. The quantity stays 1, no popup opens, and a, which
        // hosts the fragment, starts nothing.
        assertEquals("1", text(f.getView(), R.id.number));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertNull(shadowOf(a).getNextStartedActivity());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("pid", "101");
        // A second activity built after the stop never receives its product, so its share view
        // opens no board.
        ProductActivity offline = Robolectric.buildActivity(ProductActivity.class, i).setup().get();
        tap(offline.findViewById(R.id.iv_search));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void unknownProductSaysSoAndCloses() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductActivity.class).putExtra("pid", "999");
        ProductActivity a = Robolectric.buildActivity(ProductActivity.class, i).setup().get();
        // For pid 999 the page shows an alert with the not-found message, and its positive button
        // closes the page.
        assertTrue(settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("商品不存在或已下架", shadowOf(d).getMessage());
        tap(d.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(a.isFinishing());
    }
}
