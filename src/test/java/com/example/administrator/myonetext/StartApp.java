package com.example.administrator.myonetext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app in Robolectric against the shop server stand-in,
 * starting MainActivity or the activity named by -Dstart.activity with the string extras of
 * -Dstart.extras (k=v,k=v), follows the activities it hands on to, prints the texts on the screen
 * and writes target/start.png. It asserts nothing and is not in the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "");
        // With no property the app starts from MainActivity. A name starting with "." is relative
        // to the app package, e.g. ".HomeActivity" becomes
        // "com.example.administrator.myonetext.HomeActivity".
        if (name.isEmpty()) {
            name = MainActivity.class.getName();
        } else if (name.startsWith(".")) {
            name = "com.example.administrator.myonetext" + name;
        }
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
        // Only the first '=' splits a pair, so "a=b=c" gives key "a" and value "b=c". Pairs with
        // no '=' or an empty key are skipped, as is the single empty pair an unset property gives.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        Activity activity = launch(intent);
        Intent next;
        // Follows hand-offs only while the current activity has finished and started another. It
        // stops at the first screen that stays open.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = launch(next);
        }
        // Time for the last screen's requests to come back before the screen is read.
        settle(3000);
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts(screen)) {
            System.out.println("  " + text);
        }
        // createBitmap throws for a width or height of 0, which a screen that was never laid out
        // would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(500);
        return activity;
    }
}
