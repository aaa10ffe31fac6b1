/*
 * Drives the sign-in screens of the app under Robolectric against the test server held by the
 * AppTest base, and checks the toasts, which activity finishes and the uid stored in GouhuiUser
 * afterwards. The static helpers type, text, tap and login are shared with the account, address
 * and collection tests, so changing how tap waits or what login returns affects those tests too.
 * Each test builds fresh activities and reads the signed-in state back through uid rather than
 * from the activity.
 */
package com.example.administrator.myonetext.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ForgetPasswordActivity;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.login.activity.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    /**
     * Reads the uid of the stored user through the application context; the tests treat an empty
     * string as signed out.
     */
    public static String uid() {
        return GouhuiUser.getInstance().getUserInfo(RuntimeEnvironment.getApplication()).getUid();
    }

    /**
     * The id must belong to a TextView (or a subclass such as EditText), or the cast fails.
     */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view and returns the toast that follows. */
    public static String tap(View v) {
        // Counting toasts before the click lets the wait tell a new toast from an earlier one with
        // the same text. If the click produces no toast the assertion fails, so callers may only
        // tap views that answer with one.
        int n = ShadowToast.shownToastCount();
        v.performClick();
        assertTrue(settle(() -> ShadowToast.shownToastCount() > n));
        return ShadowToast.getTextOfLatestToast();
    }

    public static String tap(Activity a, int id) {
        return tap(a.findViewById(id));
    }

    /** A password login on a new LoginActivity, up to the server's first answer. */
    public static LoginActivity login(String name, String pwd) {
        // Because tap waits for a toast, this returns once the first answer has been toasted,
        // whether it was a refusal or a success; callers that expect success still wait for
        // isFinishing themselves.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_user_name, name);
        type(a, R.id.et_password, pwd);
        tap(a, R.id.bt_login);
        return a;
    }

    @Test
    public void passwordLoginSavesUserRemembersNameAndCloses() {
        LoginActivity a = login("test", "000000");
        // A wrong password must keep the activity open and store no uid.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("", uid());
        // The right password finishes the screen and stores uid 1001 with the uflag below, the
        // same pid and uflag that CollectionTest sends to the server.
        assertTrue(settle(login("test", "123456")::isFinishing));
        assertEquals("1001", uid());
        assertEquals("u1001k7", GouhuiUser.getInstance().getUserInfo(a).getUflag());
        // A freshly built LoginActivity shows the last user name, so the name is remembered across
        // instances.
        assertEquals("test", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_user_name));
    }

    @Test
    public void smsLoginWithCountdownRefusesWrongCode() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // rb_yzmdl switches the screen to the phone-and-code form that the later ids belong to.
        a.findViewById(R.id.rb_yzmdl).performClick();
        type(a, R.id.et_phone, "13900000000");
        TextView code = a.findViewById(R.id.tv_code);
        assertEquals("验证码已发送", tap(code));
        // Sending the code disables the button while the countdown runs, and its first tick shows
        // 60s.
        assertFalse(code.isClickable());
        assertTrue(settle(() -> "60s".equals(code.getText().toString())));
        type(a, R.id.et_code, "x");
        assertEquals("验证码错误", tap(a, R.id.bt_login));
        // server.authCode yields the code the server issued for that number, so this login
        // succeeds where "x" did not.
        type(a, R.id.et_code, server.authCode("13900000000"));
        tap(a, R.id.bt_login);
        assertTrue(settle(a::isFinishing));
        assertEquals("1002", uid());
        assertEquals("13900000000", text(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.et_phone));
    }

    @Test
    public void emptyOrBadFieldsAreRefused() {
        // Checks run in a fixed order: user name before password, then in the code form the phone
        // before its format before the code; none of the refusals stores a uid.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_user_name, "");
        assertEquals("请输入用户名", tap(a, R.id.bt_login));
        type(a, R.id.et_user_name, "test");
        assertEquals("请输入密码", tap(a, R.id.bt_login));
        a.findViewById(R.id.rb_yzmdl).performClick();
        type(a, R.id.et_phone, "");
        assertEquals("请输入手机号", tap(a, R.id.tv_code));
        assertEquals("请输入手机号", tap(a, R.id.bt_login));
        type(a, R.id.et_phone, "1234");
        // A four-digit number is refused as malformed only when asking for a code; the login
        // button with that number and no code complains about the missing code instead.
        assertEquals("请输入正确的手机号", tap(a, R.id.tv_code));
        assertEquals("请输入验证码", tap(a, R.id.bt_login));
        assertEquals("", uid());
    }

    @Test
    public void socialButtonsComeBackWithoutSigningIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ and WeChat buttons toast 取消了 here. The Alipay button must toast something too, as
        // tap demands, but the screen stays open and no one is signed in.
        assertEquals("取消了", tap(a, R.id.ll_qq));
        assertEquals("取消了", tap(a, R.id.ll_wx));
        tap(a, R.id.ll_zfb);
        assertFalse(a.isFinishing());
        assertEquals("", uid());
    }

    @Test
    public void authorisedAlipayAccountBindsAPhoneThenSignsIn() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Map<String, String> auth = new HashMap<>();
        auth.put("resultStatus", "9000");
        auth.put("result", "success=true&result_code=200&auth_code=ZA1");
        // The Alipay result is posted straight into the activity's private handler as message 4,
        // bypassing the button, so the field name and message number must match LoginActivity.
        Field f = LoginActivity.class.getDeclaredField("handler");
        f.setAccessible(true);
        ((Handler) f.get(a)).obtainMessage(4, auth).sendToTarget();
        // The bind-phone dialog appears asynchronously, hence the wait before reading it.
        assertTrue(settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("请输入手机号", tap(d.findViewById(R.id.tv_bind)));
        ((TextView) d.findViewById(R.id.et_phone_wx)).setText("123");
        TextView get = d.findViewById(R.id.tv_get_qr);
        assertEquals("手机号码格式不正确", tap(get));
        // After a refused number, the code button reads 重新发送 once the wait has passed, the same
        // text RegisterActivity shows after a refused number.
        settle(1200);
        assertEquals("重新发送", get.getText().toString());
        ((TextView) d.findViewById(R.id.et_phone_wx)).setText("13700000001");
        tap(get);
        ((TextView) d.findViewById(R.id.et_qr)).setText(server.authCode("13700000001"));
        // performClick is used instead of tap because the test waits on the activity finishing
        // rather than on a toast; the dialog must be dismissed as well.
        d.findViewById(R.id.tv_bind).performClick();
        assertTrue(settle(a::isFinishing));
        assertFalse(d.isShowing());
        assertEquals("1003", uid());
    }

    @Test
    public void registeredUserCanSignIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.bt_regist).performClick();
        RegisterActivity r = next(a, RegisterActivity.class);
        type(r, R.id.phoneNum_rigister, "13800000000");
        // An already registered number is refused when a code is requested, and the button is left
        // reading 重新发送.
        assertEquals("该手机号已注册", tap(r, R.id.sendsmsNum));
        assertEquals("重新发送", text(r, R.id.sendsmsNum));
        type(r, R.id.phoneNum_rigister, "13700000002");
        assertEquals("请输入验证码", tap(r, R.id.finish));
        tap(r, R.id.sendsmsNum);
        type(r, R.id.smsCode_rigist, server.authCode("13700000002"));
        type(r, R.id.name_rigist, "wangwu");
        type(r, R.id.pwd_rigist, "abc123");
        type(r, R.id.surePwd_rigist, "abc124");
        assertEquals("两次输入的密码不一致", tap(r, R.id.finish));
        type(r, R.id.surePwd_rigist, "abc123");
        // Registering toasts success and finishes RegisterActivity but does not sign in, so uid
        // stays empty until the new name and password are used below.
        assertEquals("注册成功", tap(r, R.id.finish));
        assertTrue(r.isFinishing());
        assertEquals("", uid());
        assertTrue(settle(login("wangwu", "abc123")::isFinishing));
        assertEquals("1003", uid());
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.findViewById(R.id.fpw).performClick();
        ForgetPasswordActivity f = next(a, ForgetPasswordActivity.class);
        type(f, R.id.et_phone, "13800000000");
        assertEquals("请填写手机号、验证码和新密码", tap(f, R.id.tv_ok));
        tap(f, R.id.tv_code);
        type(f, R.id.et_code, server.authCode("13800000000"));
        type(f, R.id.et_password, "888888");
        assertEquals("密码已重置，请重新登录", tap(f, R.id.tv_ok));
        assertTrue(f.isFinishing());
        // After the reset, the old password 123456 is refused, as the toast left by login shows,
        // and the new one finishes the screen.
        login("test", "123456");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(settle(login("test", "888888")::isFinishing));
    }
}
