/*
 * Checks the help flow from the member tab. The list must show three server titles, and tapping
 * one passes its title under "helpTitle" to MatterActivity, which shows that entry's text. The
 * second test holds the server's monitor while the screen is built and resumed. This keeps the
 * first title load pending, and the test then checks that the adapter ends up with each title
 * once.
 */
package com.belletro.fangdai.activity;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.fragment.HomeTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.LoanServer;

/** J24: member center -> help lists the server's titles; a title opens its text. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpListsTitlesAndOpensTheTappedOnesText() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000002", "654321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        // Clicking the user tab shows the fragment tagged TAG_MEMBER, which holds the help button.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_MEMBER").isVisible());
        main.findViewById(R.id.help_btn).performClick();
        // Builds HelpActivity from the intent that MainActivity started when help was clicked.
        HelpActivity help = open(main, HelpActivity.class, null);
        ListView list = (ListView) help.findViewById(R.id.help_list);
        // The list is filled asynchronously; three rows are the server's titles.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("佣金如何计算？", ((TextView) list.getChildAt(1).findViewById(R.id.item_text)).getText().toString());

        list.getChildAt(1).performClick();
        // peek leaves the intent in place, so open can still build MatterActivity from it.
        assertEquals("佣金如何计算？", shadowOf(help).peekNextStartedActivity().getStringExtra("helpTitle"));
        MatterActivity matter = open(help, MatterActivity.class, null);
        assertEquals("订单处理完成后，按贷款金额的0.1%计入您的佣金，可在“我的钱包”中查看。",
                ((TextView) matter.findViewById(R.id.help_content)).getText().toString());
    }

    @Test
    public void resumingWhileTheTitlesLoadListsEachOnce() throws Exception {
        LoanServer server = AppTestSupport.server();
        ActivityController<HelpActivity> help;
        synchronized (server) { // the stand-in answers no one meanwhile: the first load is still under way
            help = Robolectric.buildActivity(HelpActivity.class).setup();
            help.pause().resume();
        }
        // Waits until the first load has filled the adapter, then sleeps and idles so any second
        // load's answer is applied too.
        waitFor(() -> help.get().helpAdapter.getCount() >= 3);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly three entries means the resume during loading did not add the titles twice.
        assertEquals(3, help.get().helpAdapter.getCount());
    }
}
