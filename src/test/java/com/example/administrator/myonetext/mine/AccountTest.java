/*
 * Covers the account pages reached from the mine tab of HomeActivity: the security row with its
 * password and phone changes, and the settings page with its cache size, cache clearing and about
 * page. Pages that load data get a fixed settle delay before their rows are clicked. Sign-in comes
 * either through the LoginActivity that the security row opens when signed out, or through the
 * base class's signIn.
 */
package com.example.administrator.myonetext.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.AboutUsActivity;
import com.example.administrator.myonetext.mine.activity.ChangeActivity;
import com.example.administrator.myonetext.mine.activity.SafeActivity;
import com.example.administrator.myonetext.mine.activity.SetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.RandomAccessFile;

import static com.example.administrator.myonetext.login.LoginTest.login;
import static com.example.administrator.myonetext.login.LoginTest.tap;
import static com.example.administrator.myonetext.login.LoginTest.text;
import static com.example.administrator.myonetext.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Opens HomeActivity on its mine tab and gives the tab a short settle so its rows exist before
     * a test clicks them.
     */
    private static HomeActivity mine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        settle(100);
        return home;
    }

    @Test
    public void safeRowSignsInFirstThenChangesPassword() {
        HomeActivity home = mine();
        View safe = home.findViewById(R.id.tv_safe);
        safe.performClick();
        // Signed out, the security row opens LoginActivity instead of SafeActivity; the same row
        // is clicked again after sign-in.
        LoginActivity l = next(home, LoginActivity.class);
        type(l, R.id.et_user_name, "test");
        type(l, R.id.et_password, "123456");
        l.findViewById(R.id.bt_login).performClick();
        assertTrue(settle(l::isFinishing));
        safe.performClick();
        SafeActivity s = next(home, SafeActivity.class);
        settle(600);
        s.findViewById(R.id.ll_change_pd).performClick();
        ChangeActivity c = next(s, ChangeActivity.class);
        // The change screen starts with the signed-in user's phone already filled in.
        assertEquals("13800000000", text(c, R.id.et_phone));
        // Refusals come in order: the code, then the new password, then a matching confirmation.
        assertEquals("请输入验证码", tap(c, R.id.bt_ok));
        tap(c, R.id.tv_code);
        type(c, R.id.et_code, server.authCode("13800000000"));
        assertEquals("请输入新密码", tap(c, R.id.bt_ok));
        type(c, R.id.et_pwd, "666666");
        type(c, R.id.et_sure_pwd, "666667");
        assertEquals("两次输入的密码不一致", tap(c, R.id.bt_ok));
        type(c, R.id.et_sure_pwd, "666666");
        assertEquals("密码修改成功", tap(c, R.id.bt_ok));
        assertTrue(c.isFinishing());
        // A fresh login that finishes proves the new password took effect.
        assertTrue(settle(login("test", "666666")::isFinishing));
    }

    @Test
    public void changedPhoneIsReadBackOnReturn() {
        signIn();
        ActivityController<SafeActivity> sc = Robolectric.buildActivity(SafeActivity.class).setup();
        settle(600);
        sc.get().findViewById(R.id.ll_change_phone).performClick();
        ChangeActivity c = next(sc.get(), ChangeActivity.class);
        // Opened from the phone row, the change screen hides the password fields.
        assertEquals(View.GONE, c.findViewById(R.id.ll_pwd).getVisibility());
        type(c, R.id.et_phone, "13700000009");
        tap(c, R.id.tv_code);
        type(c, R.id.et_code, server.authCode("13700000009"));
        assertEquals("手机号已更换", tap(c, R.id.bt_ok));
        assertTrue(c.isFinishing());
        // Pausing and resuming SafeActivity makes it read the account again, so the password row
        // afterwards opens with the new number.
        sc.pause().resume();
        settle(600);
        sc.get().findViewById(R.id.ll_change_pd).performClick();
        assertEquals("13700000009", text(next(sc.get(), ChangeActivity.class), R.id.et_phone));
    }

    @Test
    public void setShowsAndClearsCacheAndOpensAbout() throws Exception {
        HomeActivity home = mine();
        File cache = new File(home.getCacheDir(), "t8");
        try (RandomAccessFile f = new RandomAccessFile(cache, "rw")) {
            // Sets the file to 1 << 20 = 1,048,576 bytes, one MiB. The pattern below accepts 1.00M
            // to 1.09M, so small amounts of other cache content do not break the match.
            f.setLength(1 << 20);
        }
        home.findViewById(R.id.tv_set).performClick();
        SetActivity s = next(home, SetActivity.class);
        assertTrue(text(s, R.id.tv_cache).matches("1\\.0\\dM"));
        s.findViewById(R.id.ll_gy).performClick();
        next(s, AboutUsActivity.class);
        settle(600);
        s.findViewById(R.id.ll_cache).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否清空缓存?", shadowOf(d).getMessage().toString());
        // Confirming the dialog empties the cache; the label then reads 0M and the file is gone.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        assertEquals("0M", text(s, R.id.tv_cache));
        assertFalse(cache.exists());
    }
}
