/*
 * Tests the message screens for a signed-in user. It covers the category list with unread dots, a
 * category's MessageActivity with paging, and taps that open the linked product or store. It also
 * covers swipe-to-delete, the empty image and a JPush notification that opens the messages. The
 * helpers read a row's unread dot, count adapter items, open a category by its type extra and
 * simulate a drag across the first row.
 */
package com.example.administrator.myonetext.home.message;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.global.jiguang.MyReceiver;
import com.example.administrator.myonetext.home.activity.MessageActivity;
import com.example.administrator.myonetext.home.activity.ProductActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.jpush.android.api.JPushInterface;

import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.home.search.SearchTest.pullUp;
import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static com.example.administrator.myonetext.login.LoginTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends AppTest {

    private static boolean dot(RecyclerView rv, int row) {
        // Reads laid-out children, so the row must be on screen; view_1 is the unread marker.
        return rv.getChildAt(row).findViewById(R.id.view_1).getVisibility() == View.VISIBLE;
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static MessageActivity open(String type) {
        // The type extra picks the category; no title extra is given here.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(MessageActivity.class, i).setup().get();
    }

    /** A finger swiping the first row away. */
    private static void swipe(RecyclerView list) {
        // y is the vertical middle of the first row, so every event lands on it.
        float y = list.getChildAt(0).getBottom() / 2f;
        long t = SystemClock.uptimeMillis();
        // Pairs of action and x: down at 20, moves to 300, up at 300, a 280 px drag to the right,
        // with each event 20 ms after the last.
        int[][] moves = {{0, 20}, {2, 40}, {2, 120}, {2, 220}, {2, 300}, {1, 300}};
        for (int k = 0; k < moves.length; k++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, moves[k][0], moves[k][1], y, 0));
        }
    }

    @Test
    public void categoriesShowUnreadDotsThatClearOnceTheMessageIsRead() {
        signIn();
        // The controller is kept so the category screen can be paused and resumed later.
        ActivityController<AllMeassageActivity> c = Robolectric.buildActivity(AllMeassageActivity.class).setup();
        RecyclerView types = c.get().findViewById(R.id.rv);
        assertTrue(settle(() -> texts(types).containsAll(Arrays.asList("系统消息", "订单消息", "暂无消息", "活动消息"))));
        // Row 0 has unread messages and row 1 has none.
        assertTrue(dot(types, 0));
        assertFalse(dot(types, 1));
        types.getChildAt(0).performClick();
        MessageActivity m = next(c.get(), MessageActivity.class);
        assertEquals("系统消息", text(m, R.id.base_title));
        RecyclerView list = m.findViewById(R.id.rv);
        assertTrue(settle(() -> texts(list).contains("欢迎注册")));
        idle();
        assertTrue(dot(list, 0));
        list.getChildAt(0).performClick();
        // Reading the message clears its dot once the read request returns; idle inside the
        // condition lets the list rebind.
        assertTrue(settle(() -> {
            idle();
            return !dot(list, 0);
        }));
        // After pause and resume the counts show again: row 0's dot is gone and row 2's is shown.
        c.pause().resume();
        assertTrue(settle(() -> {
            idle();
            return !dot(types, 0) && dot(types, 2);
        }));
        // Waits past the double-tap guard before the next tap.
        settle(600);
        types.getChildAt(1).performClick();
        MessageActivity none = next(c.get(), MessageActivity.class);
        // A category with no messages shows the iv_null image.
        assertTrue(settle(() -> none.findViewById(R.id.iv_null).getVisibility() == View.VISIBLE));
    }

    @Test
    public void oneCategoryPagesBySixTapsOpenProductOrStoreSwipeDeletes() {
        signIn();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("type", "3").putExtra("title", "活动消息");
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, i).setup().get();
        RecyclerView list = m.findViewById(R.id.rv);
        // Six rows come per page, and the pull-up adds a seventh.
        assertTrue(settle(() -> rows(list) == 6));
        idle();
        pullUp(m.findViewById(R.id.srl));
        assertTrue(settle(() -> rows(list) == 7));
        idle();
        list.getChildAt(1).performClick();
        // Row 1 links a product and row 4 a store; tapping row 1 also marks it read.
        assertEquals("109", started(m, ProductActivity.class, "pid"));
        assertTrue(settle(() -> {
            idle();
            return !dot(list, 1);
        }));
        list.getChildAt(4).performClick();
        assertEquals("4", started(m, StoreActivity.class, "bid"));
        swipe(list);
        // The swipe deletes the first row through the server. The toast and the count of six
        // confirm it, and the former second row moves to the top.
        assertTrue(settle(() -> {
            idle();
            return "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 6;
        }));
        assertEquals("腊肉上新", texts(list).get(0));
    }

    @Test
    public void deletingTheLastMessageShowsNoneAndARefreshDropsTheOldRowsAtOnce() {
        signIn();
        MessageActivity one = open("1");
        RecyclerView list = one.findViewById(R.id.rv);
        // Type 1 has a single message; deleting it leaves the empty image.
        assertTrue(settle(() -> rows(list) == 1));
        idle();
        swipe(list);
        assertTrue(settle(() -> one.findViewById(R.id.iv_null).getVisibility() == View.VISIBLE));
        MessageActivity three = open("3");
        RecyclerView six = three.findViewById(R.id.rv);
        assertTrue(settle(() -> rows(six) == 6));
        idle();
        // With the server down, the refresh must still clear the rows at once. This is checked
        // after idle, without waiting for the failed request.
        server.stop();
        ((SmartRefreshLayout) three.findViewById(R.id.srl)).autoRefresh();
        idle();
        assertEquals(0, six.getChildCount());
    }

    @Test
    public void openedPushNotificationShowsTheMessages() {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly with the opened-notification action; the activity it
        // starts is read from the application's shadow.
        new MyReceiver().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_ALERT, "您有一条新消息"));
        MessageActivity m = Robolectric.buildActivity(MessageActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        assertTrue(settle(() -> texts(m.findViewById(R.id.rv)).contains("欢迎注册")));
        // The opened notification leads to the system category.
        assertEquals("系统消息", text(m, R.id.base_title));
    }
}
