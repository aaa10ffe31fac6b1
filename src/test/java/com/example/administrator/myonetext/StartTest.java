/*
 * Checks the launch path: MainActivity finishes right after starting HomeActivity, and once
 * requests settle, the home container shows a visible NewHomeFragment.
 */
package com.example.administrator.myonetext;

import android.support.v4.app.Fragment;

import com.example.administrator.myonetext.home.NewHomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensHomeWithTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.isFinishing());
        HomeActivity home = next(main, HomeActivity.class);
        // The half-second settle lets the home fragment's transaction and first loads run before
        // the container is inspected.
        settle(500);
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_content);
        assertTrue(shown instanceof NewHomeFragment);
        assertTrue(shown.isVisible());
    }
}
