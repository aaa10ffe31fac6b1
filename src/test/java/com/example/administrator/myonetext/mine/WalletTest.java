/*
 * Robolectric tests for the wallet screen: totals, the bound cards list, unbinding a card through
 * a popup and a confirm dialog, binding a card through a bank picker and a card-number prompt, and
 * the paged account entries. The wallet helper builds the activity and waits until the total shows
 * a given amount, so each check starts from loaded data. Orders come from
 * RedPacketTest.paidOrders, and each one adds an amount of 38.90 to the account.
 */
package com.example.administrator.myonetext.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.AccountDetailsActivity;
import com.example.administrator.myonetext.activity.MyWallentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.example.administrator.myonetext.home.HomeTabTest.pullDown;
import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.home.search.SearchTest.pullUp;
import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static com.example.administrator.myonetext.login.LoginTest.tap;
import static com.example.administrator.myonetext.login.LoginTest.text;
import static com.example.administrator.myonetext.mine.CollectionTest.call;
import static com.example.administrator.myonetext.mine.RedPacketTest.paidOrders;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTest {
    /**
     * The card list shows only the last four digits, with the rest masked.
     */
    private static final String CARD = "**** **** **** 5678";

    private MyWallentActivity wallet(String shown) {
        MyWallentActivity a = Robolectric.buildActivity(MyWallentActivity.class).setup().get();
        assertTrue(settle(() -> texts(a.findViewById(R.id.myallmoney)).contains(shown)));
        return a;
    }

    @Test
    public void totalsCardsAndTheAccountRow() throws Exception {
        signIn();
        String number = paidOrders(server, 1);
        // Asking for a refund of the paid order puts its 38.90 under refunds. That is product 101
        // at 39.90 less the 1 yuan paid with red packets. The total and Refunds both read 38.90,
        // and the other three amounts read 0.00.
        call("OrderMsg.ashx?flag=applyRefund&pid=1001&uflag=u1001k7&reason=x&orderNumber=" + number, null);
        MyWallentActivity a = wallet("38.90");
        assertEquals(Arrays.asList("38.90", "0.00", "0.00", "0.00", "38.90"), Arrays.asList(text(a, R.id.myallmoney),
                text(a, R.id.PromotingProfit), text(a, R.id.MoneyinCash), text(a, R.id.CashinCash), text(a, R.id.Refunds)));
        // The first three texts of the card list are the bank, the card type and the masked
        // number.
        assertEquals(Arrays.asList("中国建设银行", "储蓄卡", CARD), texts(a.findViewById(R.id.lv_card)).subList(0, 3));
        a.findViewById(R.id.AccountDetails).performClick();
        started(a, AccountDetailsActivity.class, "");
    }

    @Test
    public void unbindsACardThroughThePopupAndTheConfirm() {
        signIn();
        MyWallentActivity a = wallet("0.00");
        ListView cards = a.findViewById(R.id.lv_card);
        assertTrue(texts(cards).contains(CARD));
        cards.getChildAt(0).findViewById(R.id.iv_unbind).performClick();
        // The unbind icon opens a popup window, found through the application shadow, and its
        // tv_un entry then asks for confirmation.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_un).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要解除绑定吗？", shadowOf(confirm).getMessage());
        assertEquals("解绑成功", tap(confirm.getButton(AlertDialog.BUTTON_POSITIVE)));
        // The adapter is empty as soon as the confirmation succeeds, and a newly built wallet
        // lists no cards either.
        assertEquals(0, cards.getAdapter().getCount());
        assertTrue(texts(wallet("0.00").findViewById(R.id.lv_card)).isEmpty());
    }

    @Test
    public void bindsACardOfTheChosenBank() {
        signIn();
        MyWallentActivity a = wallet("0.00");
        a.findViewById(R.id.tv_upload_data).performClick();
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null));
        Dialog banks = ShadowDialog.getLatestDialog();
        ((NumberPicker) banks.findViewById(R.id.np_load1_edit)).setValue(3);
        banks.findViewById(R.id.tv_dial_logcation_weight_save).performClick();
        AlertDialog no = ShadowAlertDialog.getLatestAlertDialog();
        // The number prompt's title names the bank chosen in the picker.
        assertEquals("中国银行 卡号", shadowOf(no).getTitle().toString());
        ((EditText) shadowOf(no).getView()).setText("6222020200112233");
        assertEquals("绑定成功", tap(no.getButton(AlertDialog.BUTTON_POSITIVE)));
        ListView cards = a.findViewById(R.id.lv_card);
        // The new card is listed with only its last four digits, 2233 out of 6222020200112233.
        assertTrue(settle(() -> texts(cards).contains("**** **** **** 2233")));
    }

    @Test
    public void accountEntriesComeTenAPageAndRefreshFromTheFirst() throws Exception {
        signIn();
        // Eleven paid orders give eleven entries: ten on the first page and one on the second.
        paidOrders(server, 11);
        AccountDetailsActivity a = Robolectric.buildActivity(AccountDetailsActivity.class).setup().get();
        ListView list = a.findViewById(R.id.list2);
        assertTrue(settle(() -> list.getAdapter().getCount() == 10));
        // idle lets the list lay out its rows, so that child count and texts reflect the adapter.
        idle();
        assertEquals(10, list.getChildCount());
        // Within the flattened texts, the third and fourth belong to row 0: the 38.90 amount and
        // the paid status.
        assertEquals("金额: 38.90", texts(list).get(2));
        assertEquals("支付成功", texts(list).get(3));
        ((View) list.getParent()).scrollTo(0, 100000);
        pullUp(a.findViewById(R.id.refreshLayout));
        assertTrue(settle(() -> list.getAdapter().getCount() == 11));
        idle();
        ((View) list.getParent()).scrollTo(0, 0);
        // Pulling down at the top reloads from page one, so the count goes back from 11 to 10.
        pullDown(a.findViewById(R.id.refreshLayout));
        assertTrue(settle(() -> list.getAdapter().getCount() == 10));
        // A refresh empties the list at once, so rows that are gone are not shown on its failure.
        idle();
        server.failing = true;
        pullDown(a.findViewById(R.id.refreshLayout));
        idle();
        assertEquals(0, list.getChildCount());
    }
}
