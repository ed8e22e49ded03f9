/*
 * Launch test. The splash finishes after three seconds and starts MainActivity, which has three
 * tabs and shows its home fragment. Back then needs two presses within two seconds to finish the
 * screen. A LoanServer is started only when fangdai.server is not already set.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J1: the launcher shows the splash, then the main screen with its tabs; back twice leaves. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensMainWithHomeTabAndBackTwiceLeaves() throws Exception {
        if (System.getProperty("fangdai.server") == null) {
            AppTestSupport.server();
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        // Before three seconds the splash is still running; after them it has finished and started
        // the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_group);
        assertEquals(3, tabs.getChildCount());
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_HOME");
        // The home fragment's visibility is polled because the tab content may be shown after
        // setup returns.
        waitFor(() -> home.isVisible());

        // The first press only warns with a toast.
        pressBack(main);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the 2 s window passes: warns again
        pressBack(main);
        assertFalse(main.isFinishing());
        // This press falls within two seconds of the previous one, so the screen finishes.
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        // Both a key-down and a key-up are sent, so the press is complete whichever of the two the
        // activity acts on.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
