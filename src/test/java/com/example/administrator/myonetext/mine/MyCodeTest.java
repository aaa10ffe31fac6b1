/*
 * Robolectric tests for the screen that draws the signed-in user's number as a QR code and offers
 * a scan button. The code helper reads the bitmap back out of the image view and decodes it with
 * ZXing, so the assertions compare the encoded text rather than pixels. The shown helper reports
 * whether a view is visible. The first test reaches the screen through the home activity's mine
 * tab and follows the scan button into the scanner. The second test starts signed out, signs in
 * through the login screen, and cycles the same activity so it reloads; it then stores an expired
 * login and builds a fresh instance.
 */
package com.example.administrator.myonetext.mine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myonetext.AppTest;
import com.example.administrator.myonetext.HomeActivity;
import com.example.administrator.myonetext.R;
import com.example.administrator.myonetext.activity.ScanQRCodeActiviity;
import com.example.administrator.myonetext.bean.GouhuiUser;
import com.example.administrator.myonetext.login.activity.LoginActivity;
import com.example.administrator.myonetext.mine.activity.MyAutositeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.example.administrator.myonetext.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyCodeTest extends AppTest {

    /**
     * The drawable must be a BitmapDrawable, or the cast throws. getPixels fills px row by row
     * with stride w, which is the layout RGBLuminanceSource expects. If no QR code is found,
     * QRCodeReader.decode throws, so an unreadable code fails the test with an exception rather
     * than an assertion.
     */
    private static String code(MyAutositeActivity m) throws Exception {
        Bitmap b = ((BitmapDrawable) ((ImageView) m.findViewById(R.id.myQRCode)).getDrawable()).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    private static boolean shown(MyAutositeActivity m, int id) {
        return m.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void codeRowShowsTheUsersDlnoAsQrCodeAndItsScanButtonOpensTheScanner() throws Exception {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tab_mine).performClick();
        settle(100);
        home.findViewById(R.id.tv_qrcode).performClick();
        MyAutositeActivity m = next(home, MyAutositeActivity.class);
        // The code row only appears once the screen's load has been handled, so visibility is
        // polled before the login picture is checked.
        assertTrue(settle(() -> shown(m, R.id.ll_ewm)));
        assertTrue(!shown(m, R.id.iv_no_login));
        assertEquals("DL1001", code(m));
        m.findViewById(R.id.iv_sys).performClick();
        ScanQRCodeActiviity q = next(m, ScanQRCodeActiviity.class);
        // The scanner must receive the same number that was decoded from the picture, passed in
        // the "mydlno" extra.
        assertEquals("DL1001", q.getIntent().getStringExtra("mydlno"));
        assertTrue(texts(q.getWindow().getDecorView()).contains(q.getString(R.string.no_camera)));
    }

    @Test
    public void signedOutOrExpiredShowsTheLoginPictureAndALoginShowsTheCode() throws Exception {
        ActivityController<MyAutositeActivity> c = Robolectric.buildActivity(MyAutositeActivity.class).setup();
        MyAutositeActivity m = c.get();
        assertTrue(shown(m, R.id.iv_no_login) && !shown(m, R.id.ll_ewm));
        m.findViewById(R.id.iv_no_login).performClick();
        LoginActivity l = next(m, LoginActivity.class);
        type(l, R.id.et_user_name, "lisi");
        type(l, R.id.et_password, "654321");
        l.findViewById(R.id.bt_login).performClick();
        // The login activity finishing is the sign that the login answer was handled and stored.
        assertTrue(settle(l::isFinishing));
        // Returning from login is played out as pause, stop, restart and resume on the same
        // instance, so the code must appear without the activity being created again.
        c.pause().stop().restart().resume();
        assertTrue(settle(() -> shown(m, R.id.ll_ewm)));
        assertEquals("DL1002", code(m));
        // Stores a login whose last value is "expired"; a newly built screen must then fall back
        // to the login picture instead of the code row.
        GouhuiUser.getInstance().saveUserInfo(RuntimeEnvironment.getApplication(), "test", "1001", "", "expired");
        MyAutositeActivity e = Robolectric.buildActivity(MyAutositeActivity.class).setup().get();
        assertTrue(settle(() -> shown(e, R.id.iv_no_login)));
        assertTrue(!shown(e, R.id.ll_ewm));
    }
}
