/*
 * Tests the address book. This covers the list in MyAdressActivity; adding, editing and deleting
 * in AddNewAddressActivity; picking an address for an order; and both region pickers, the list
 * dialog opened from the form and the three-wheel LocationDialog. open keeps the list in fields so
 * that reload can pause and resume the same activity and compare its visible texts after a form
 * has finished. Region choices go through pick, which waits for a name to appear in the dialog's
 * list before clicking it. Expected rows show phones masked as 138****0000 and the default address
 * first.
 */
package com.example.administrator.myonetext.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.bean.ProvinceData;
import com.example.administrator.myonetext.dialog.LocationDialog;
import com.example.administrator.myonetext.mine.activity.AddNewAddressActivity;
import com.example.administrator.myonetext.mine.activity.MyAdressActivity;
import com.example.administrator.myonetext.mine.bean.AdressBean;
import com.example.administrator.myonetext.myview.NumberPickerView;
import com.example.administrator.myonetext.utils.JSONUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.login.LoginTest.tap;
import static com.example.administrator.myonetext.login.LoginTest.text;
import static com.example.administrator.myonetext.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends AppTest {
    /**
     * Controller for the list screen built by open; reload pauses and resumes it, so open must run
     * first in any test that calls reload.
     */
    private ActivityController<MyAdressActivity> list;
    private RecyclerView rv;

    private void open(Intent intent, int rows) {
        signIn();
        list = Robolectric.buildActivity(MyAdressActivity.class, intent).setup();
        rv = list.get().findViewById(R.id.rv);
        // The wait is on the number of rendered rows, so rows must equal the count the server's
        // address list yields for the signed-in user.
        assertTrue(settle(() -> rv.getChildCount() == rows));
    }

    private void reload(String... rows) {
        List<String> want = Arrays.asList(rows);
        // Pausing and resuming makes the list fetch again. settle waits for a match, and the
        // assert then reports both lists if the match never came.
        list.pause().resume();
        settle(() -> texts(rv).equals(want));
        assertEquals(want, texts(rv));
    }

    private static void pick(Dialog d, String name) {
        ListView lv = d.findViewById(R.id.lv);
        // The list may fill asynchronously, so the name must appear before rows are searched; the
        // first row containing it is clicked.
        assertTrue(settle(() -> texts(lv).contains(name)));
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains(name)) {
                lv.getChildAt(i).performClick();
                break;
            }
        }
        // A click either closes the dialog at the last level or replaces the list with the next
        // level, so this waits until the name is gone or the dialog is hidden.
        settle(() -> !d.isShowing() || !texts(lv).contains(name));
    }

    @Test
    public void listShowsTheAddressesDefaultFirst() {
        open(null, 2);
        assertEquals(Arrays.asList("张测试", "138****0000", "家", "默认", "四川省成都市武侯区武侯大道88号", "编辑",
                "张测试", "138****0000", "公司", "四川省绵阳市涪城区临园路5号", "编辑"), texts(rv));
    }

    /** Fills in name, phone and region (云南省 昆明市 盘龙区, picked again after 四川省). */
    public static void fill(AddNewAddressActivity add) {
        type(add, R.id.et_name, "王小五五");
        type(add, R.id.et_phone, "13712345678");
        add.findViewById(R.id.tv_region).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Picking 四川省 and then going back with the province tab checks that a second province
        // replaces the first choice.
        pick(d, "四川省");
        d.findViewById(R.id.tv_sheng).performClick();
        pick(d, "云南省");
        pick(d, "昆明市");
        pick(d, "盘龙区");
        // After the district is picked, the dialog must have closed itself.
        assertTrue(!d.isShowing());
    }

    @Test
    public void addsAnAddressWithTheRegionFromTheDialog() {
        open(null, 2);
        list.get().findViewById(R.id.tv_add).performClick();
        AddNewAddressActivity add = next(list.get(), AddNewAddressActivity.class);
        fill(add);
        assertEquals("云南省 昆明市 盘龙区", text(add, R.id.tv_region));
        // With the region set but no street, saving is refused; once the street is filled in,
        // saving succeeds and the form finishes.
        assertEquals("请输入详细地址", tap(add, R.id.bt_save));
        type(add, R.id.et_street, "北京路9号");
        assertEquals("地址已保存", tap(add, R.id.bt_save));
        assertTrue(add.isFinishing());
        // The new address comes last. Its four-character name is shown as the first three
        // characters plus an ellipsis, and its phone is masked like the others.
        reload("张测试", "138****0000", "家", "默认", "四川省成都市武侯区武侯大道88号", "编辑",
                "张测试", "138****0000", "公司", "四川省绵阳市涪城区临园路5号", "编辑",
                "王小五…", "137****5678", "云南省昆明市盘龙区北京路9号", "编辑");
    }

    @Test
    public void saveAsksForNamePhoneAndRegionFirst() {
        signIn();
        AddNewAddressActivity add = Robolectric.buildActivity(AddNewAddressActivity.class).setup().get();
        type(add, R.id.et_street, "北京路9号");
        // Save checks run in order: receiver name, phone format (a ten-digit number is refused),
        // then region, even though the street is already filled.
        assertEquals("请输入收货人", tap(add, R.id.bt_save));
        type(add, R.id.et_name, "王五");
        type(add, R.id.et_phone, "1371234567");
        assertEquals("请输入正确的手机号", tap(add, R.id.bt_save));
        type(add, R.id.et_phone, "13712345678");
        assertEquals("请选择所在地区", tap(add, R.id.bt_save));
        // The province tab tapped before the provinces have come leaves the list to them.
        add.findViewById(R.id.tv_region).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.tv_sheng).performClick();
        pick(d, "四川省");
    }

    @Test
    public void editsAnAddressAndMakesItTheDefault() {
        open(null, 2);
        // Rows are in list order, so row 1 is the non-default 公司 address; its edit control opens
        // the form pre-filled.
        rv.getChildAt(1).findViewById(R.id.ll_bj).performClick();
        AddNewAddressActivity edit = next(list.get(), AddNewAddressActivity.class);
        assertEquals("四川省 绵阳市 涪城区", text(edit, R.id.tv_region));
        assertEquals("临园路5号", text(edit, R.id.et_street));
        type(edit, R.id.et_street, "临园路6号");
        ((CheckBox) edit.findViewById(R.id.ck_default)).setChecked(true);
        assertEquals("地址已保存", tap(edit, R.id.bt_save));
        // Ticking default moves the edited address to the top with the default tag, and the former
        // default loses the tag.
        reload("张测试", "138****0000", "公司", "默认", "四川省绵阳市涪城区临园路6号", "编辑",
                "张测试", "138****0000", "家", "四川省成都市武侯区武侯大道88号", "编辑");
    }

    @Test
    public void deletingTheDefaultLeavesTheOtherAsDefault() {
        open(null, 2);
        rv.getChildAt(0).findViewById(R.id.ll_bj).performClick();
        AddNewAddressActivity edit = next(list.get(), AddNewAddressActivity.class);
        // For an existing address, the title bar's right view reads 删除 and deletes the address.
        assertEquals("删除", text(edit, R.id.base_right));
        assertEquals("地址删除成功", tap(edit, R.id.base_right));
        assertTrue(edit.isFinishing());
        // Deleting the default leaves one address, which is now shown as the default.
        reload("张测试", "138****0000", "公司", "默认", "四川省绵阳市涪城区临园路5号", "编辑");
    }

    @Test
    public void pickingAnAddressReturnsItToTheOrder() {
        // With the from extra set to order, clicking a row returns it instead of opening the
        // editor.
        open(new Intent(RuntimeEnvironment.getApplication(), MyAdressActivity.class).putExtra("from", "order"), 2);
        rv.getChildAt(1).performClick();
        assertTrue(list.get().isFinishing());
        // The result carries code 2 and the row's AdressBean.MsgBean, serialised under
        // Item_Address_B inside the bundle extra Item_Address_I.
        assertEquals(2, shadowOf(list.get()).getResultCode());
        AdressBean.MsgBean b = (AdressBean.MsgBean) shadowOf(list.get()).getResultIntent()
                .getBundleExtra("Item_Address_I").getSerializable("Item_Address_B");
        assertEquals("2", b.getAid());
        assertEquals("四川省绵阳市涪城区临园路5号", b.getAddress());
    }

    /** Turns picker `id` to `row` and tells its listener the states of a drag: touched, then stopped. */
    private static void scroll(Dialog d, int id, int row) throws Exception {
        // setValue alone does not call the picker's scroll listener. The private listener is
        // therefore read by reflection and sent a touch-scroll state and then an idle state, as a
        // real drag would send.
        NumberPickerView np = d.findViewById(id);
        np.setValue(row);
        Field f = NumberPicker.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((NumberPicker.OnScrollListener) f.get(np)).onScrollStateChange(np, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        ((NumberPicker.OnScrollListener) f.get(np)).onScrollStateChange(np, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static String shown(Dialog d, int id) {
        return ((NumberPickerView) d.findViewById(id)).getContentByCurrValue();
    }

    /** Drawn natively, as on a device, where changing a shown picker off the main thread throws. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void regionDialogFollowsTheScrolledPickersAndSaveHandsBackThePlace() throws Exception {
        // A bare Activity hosts the dialog so it can be tested apart from the address screens. The
        // dialog gets three provinces, with row 0 the 请选择 placeholder, and empty city and district
        // lists.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        LocationDialog d = new LocationDialog(a, JSONUtils.jsonArrayToListBean(ProvinceData.class,
                "[{pid:0,pname:请选择},{pid:11,pname:北京市},{pid:23,pname:四川省}]"), new ArrayList<>(), new ArrayList<>());
        List<String> got = new ArrayList<>();
        // The listener appends province, city, district and district id, so each save that reaches
        // it adds four entries to got.
        d.setOnDataSelectedListener((p, c, q, pid, cid, aid) -> got.addAll(Arrays.asList(p, c, q, aid)));
        d.show();
        idle();
        // Row 2 is 四川省; until its cities arrive, the district wheel shows the placeholder.
        scroll(d, R.id.np_load1_edit, 2);
        assertTrue(settle(() -> "请选择".equals(shown(d, R.id.np_load3_edit))));
        // Row 1 of the city wheel is 成都市, whose districts then fill the third wheel up to a
        // maximum value of 3.
        scroll(d, R.id.np_load2_edit, 1);
        assertEquals("成都市", shown(d, R.id.np_load2_edit));
        assertTrue(settle(() -> ((NumberPicker) d.findViewById(R.id.np_load3_edit)).getMaxValue() == 3));
        // Waiting longer and checking the maximum again shows that no later answer changes the
        // district wheel.
        settle(500);
        assertEquals(3, ((NumberPicker) d.findViewById(R.id.np_load3_edit)).getMaxValue());
        ((NumberPicker) d.findViewById(R.id.np_load3_edit)).setValue(1);
        d.findViewById(R.id.tv_dial_logcation_weight_save).performClick();
        assertEquals(Arrays.asList("四川省", "成都市", "武侯区", "230104"), got);
        // Saved before the new province's cities have come, it hands back nothing.
        d.show();
        scroll(d, R.id.np_load1_edit, 1);
        d.findViewById(R.id.tv_dial_logcation_weight_save).performClick();
        assertEquals(4, got.size());
    }
}
