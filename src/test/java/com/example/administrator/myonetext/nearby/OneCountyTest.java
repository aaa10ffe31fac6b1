/*
 * Drives the county-browsing screen OneCyPtActivity under Robolectric: picking a province through
 * ShengActivity, narrowing it by city, opening county details, switching to the hot-county and
 * store-ranking tabs, the location permission and GPS path, and a store adapter that reuses one
 * row. Each test builds the activity with setup() and then waits on asynchronous loads with settle
 * or idle before it asserts on RecyclerView counts and texts. The province pick has to go back
 * through receiveResult, because the screen only learns the choice from the returned intent.
 */
package com.example.administrator.myonetext.nearby;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.MyApplication;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.home.activity.OneCyPtActivity;
import com.example.administrator.myonetext.home.activity.OnedetailActivity;
import com.example.administrator.myonetext.home.activity.StoreActivity;
import com.example.administrator.myonetext.home.adapter.OneCyAdapter;
import com.example.administrator.myonetext.home.bean.YStoreBean;
import com.example.administrator.myonetext.home.search.activity.HomeSearchActivity;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.nearby.activity.ShengActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static com.example.administrator.myonetext.home.search.SearchTest.idle;
import static com.example.administrator.myonetext.home.search.SearchTest.started;
import static com.example.administrator.myonetext.login.LoginTest.tap;
import static com.example.administrator.myonetext.login.LoginTest.text;
import static com.example.administrator.myonetext.nearby.NearbyTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OneCountyTest extends AppTest {

    /**
     * Counts adapter items rather than attached child views, so it reflects loaded data even for
     * rows that are not laid out. It needs the view to have an adapter.
     */
    private static int rows(OneCyPtActivity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Taps the province label and checks that the launch carries type "1". pick then chooses the
     * row at position in ShengActivity, and that activity's result code and intent are handed back
     * to a as if it had finished. Without receiveResult the county screen never sees the pick.
     */
    private static void province(OneCyPtActivity a, int position) {
        a.findViewById(R.id.tv_change).performClick();
        Intent request = shadowOf(a).peekNextStartedActivity();
        assertEquals("1", request.getStringExtra("type"));
        ShengActivity s = pick(a, ShengActivity.class, position);
        shadowOf(a).receiveResult(request, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void pickedProvinceListsItsCountiesCitiesNarrowThemAndLabelsSearch() {
        OneCyPtActivity a = Robolectric.buildActivity(OneCyPtActivity.class).setup().get();
        idle();
        // No province is set yet, so the county list starts with zero rows.
        assertEquals(0, rows(a, R.id.rv));
        // Position 2 yields 四川省 with three county rows, labelled 全省 until a city is chosen.
        province(a, 2);
        assertTrue(settle(() -> rows(a, R.id.rv) == 3));
        assertEquals("四川省", text(a, R.id.tv_change));
        assertEquals("全省", text(a, R.id.tv_show_name));
        // The chip order differs from the dropdown order asserted at 76, so each list is checked
        // on its own.
        assertEquals(Arrays.asList("绵阳市", "成都市", "全省"), texts(a.findViewById(R.id.search_fl)));
        // Opens the city dropdown; idle lets it lay out before its children are read.
        a.findViewById(R.id.iv_cloose).performClick();
        idle();
        RecyclerView cities = a.findViewById(R.id.rv_all);
        assertEquals(Arrays.asList("全省", "成都市", "绵阳市"), texts(cities));
        // Child 1 is 成都市 in the dropdown list above. Picking it narrows the rows from 3 to 2 and
        // relabels tv_show_name.
        cities.getChildAt(1).performClick();
        assertTrue(settle(() -> rows(a, R.id.rv) == 2));
        idle();
        assertEquals("成都市", text(a, R.id.tv_show_name));
        RecyclerView rv = a.findViewById(R.id.rv);
        assertTrue(texts(rv).containsAll(Arrays.asList("武侯区", "蒲江县", "1家店铺")));
        // The first county row opens OnedetailActivity, whose store list loads asynchronously, so
        // settle polls until it appears.
        rv.getChildAt(0).performClick();
        OnedetailActivity d = next(a, OnedetailActivity.class);
        assertTrue(settle(() -> texts(d.findViewById(R.id.rv)).contains("蜀香食品旗舰店")));
        assertTrue(text(d, R.id.tv_js).contains("麻辣牛肉干"));
        assertTrue(texts(d.getWindow().getDecorView()).contains("武侯区"));
        settle(600);
        ((ViewGroup) a.findViewById(R.id.search_fl)).getChildAt(0).performClick();
        assertEquals("绵阳市", started(a, HomeSearchActivity.class, "keyword"));
        // Switching to position 1 reloads everything: one row, the label 全市 and no chips at all.
        province(a, 1);
        assertTrue(settle(() -> rows(a, R.id.rv) == 1));
        assertEquals("全市", text(a, R.id.tv_show_name));
        assertEquals(Arrays.asList(), texts(a.findViewById(R.id.search_fl)));
    }

    @Test
    public void aCountyStoreRowReusedForAnotherGradeShowsOnlyThatGrade() {
        // Three stores: grade type 2 with grade 1, type 1 with grade 5, and type 2 with grade 5.
        List<YStoreBean.MessageBean> stores = Arrays.asList(new Gson().fromJson(
                "[{b_gradeType: '2', b_Grade: '1'}, {b_gradeType: '1', b_Grade: '5'}, {b_gradeType: '2', b_Grade: '5'}]",
                YStoreBean.MessageBean[].class));
        Application app = RuntimeEnvironment.getApplication();
        OneCyAdapter adapter = new OneCyAdapter(R.layout.one_cy_store_layout, stores, app);
        // One holder with view type 0 is bound to every position, the way a recycled row is
        // reused.
        BaseViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        for (int i = 0; i < 3; i++) {
            adapter.bindViewHolder(row, i);
        }
        // After the last bind (type 2, grade 5), ll_type1 is hidden and the grade-5 icon is shown,
        // so nothing set by the type-1 row is left over.
        assertEquals(View.GONE, row.getView(R.id.ll_type1).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.iv_zs_5).getVisibility());
    }

    @Test
    public void grantedLocationThenGpsTurnedOnListTheLocatedProvince() throws Exception {
        set(MyApplication.class, "province", "四川省");
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS starts off, so granting the permission leads to the settings prompt rather than
        // straight to a list.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        try {
            OneCyPtActivity a = Robolectric.buildActivity(OneCyPtActivity.class).setup().get();
            String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
            assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
            // Consumes whatever activity setup started for a result, so the call at 126 returns
            // the settings intent.
            shadowOf(a).getNextStartedActivityForResult();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
            // The permission callback is invoked by hand with request code 1 after the shadow
            // application grants the permissions.
            a.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
            // Confirming the latest dialog is what opens the location-source settings.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
            // GPS is switched on before the canceled result arrives, so the check on return finds
            // it enabled and lists the three counties of the seeded province.
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(a).receiveResult(settings, Activity.RESULT_CANCELED, null);
            idle();
            assertTrue(settle(() -> rows(a, R.id.rv) == 3));
            assertEquals("四川省", text(a, R.id.tv_change));
        } finally {
            set(MyApplication.class, "province", "");
        }
    }

    @Test
    public void hotCountiesAndStoreRankingOpenDetailsAndStoresAndCollect() {
        OneCyPtActivity a = Robolectric.buildActivity(OneCyPtActivity.class).setup().get();
        // radio_qgrm loads both the hot-county and the county lists, six rows each.
        a.findViewById(R.id.radio_qgrm).performClick();
        assertTrue(settle(() -> rows(a, R.id.rv_hot) == 6 && rows(a, R.id.rv_country) == 6));
        idle();
        RecyclerView hot = a.findViewById(R.id.rv_hot);
        // The first text of the top hot row is its rank, "1".
        assertEquals("1", texts(hot.getChildAt(0)).get(0));
        assertTrue(texts(hot.getChildAt(0)).contains("秀峰区"));
        hot.getChildAt(0).performClick();
        OnedetailActivity d = next(a, OnedetailActivity.class);
        assertTrue(settle(() -> texts(d.findViewById(R.id.rv)).contains("桂林米粉坊")));
        idle();
        ((RecyclerView) d.findViewById(R.id.rv)).getChildAt(0).findViewById(R.id.tv_sc).performClick();
        next(d, LoginActivity.class);
        // radio_dpph switches to the store ranking; idle lays out its rows before they are read.
        a.findViewById(R.id.radio_dpph).performClick();
        idle();
        RecyclerView ranking = a.findViewById(R.id.rv_country);
        assertTrue(texts(ranking.getChildAt(1)).contains("蜀香食品旗舰店"));
        ranking.getChildAt(1).performClick();
        // Ranking row 1 opens StoreActivity with bid "1".
        assertEquals("1", started(a, StoreActivity.class, "bid"));
        // The same collect button gives a sign-in prompt, then success, then a duplicate message.
        // The collected state persists between taps.
        assertEquals("请先登录", tap(ranking.getChildAt(1).findViewById(R.id.tv_sc)));
        signIn();
        assertEquals("收藏成功", tap(ranking.getChildAt(1).findViewById(R.id.tv_sc)));
        assertEquals("已收藏过该店铺", tap(ranking.getChildAt(1).findViewById(R.id.tv_sc)));
    }
}
