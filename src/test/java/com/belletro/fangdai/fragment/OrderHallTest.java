/*
 * Opens the orders tab of MainActivity, whose OrderFragment holds two child fragments,
 * GoingFragemnt and CompleteFragemnt, each with its own pull-to-refresh list and page counter. The
 * first test pages both lists at five rows a page, reloads page 1 and opens tapped orders. The
 * second checks that an unreadable reply ends the refresh in each list. orderId reads the id out
 * of a list row.
 */
package com.belletro.fangdai.fragment;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.fragment.HomeTest.open;
import static com.belletro.fangdai.AppTestSupport.pull;
import static com.belletro.fangdai.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.activity.MainActivity;
import com.belletro.fangdai.activity.OrderDetailedActivity;
import com.belletro.fangdai.model.JsonHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J16: the orders tab, in-progress and completed orders page by page (5 a page), tap -> detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderHallTest {

    @Test
    public void ordersTabPagesBothListsAndOpensTheTappedOrder() throws Exception {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_orders).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_ORDER").isVisible());
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_ORDER");
        // The child fragment list's order is not relied on here: each tab is picked out by its
        // class.
        Fragment[] tabs = orders.getChildFragmentManager().getFragments().toArray(new Fragment[0]);
        GoingFragemnt g = (GoingFragemnt) (tabs[0] instanceof GoingFragemnt ? tabs[0] : tabs[1]);
        CompleteFragemnt c = (CompleteFragemnt) (tabs[0] instanceof CompleteFragemnt ? tabs[0] : tabs[1]);
        waitFor(() -> g.dataList.size() == 5 && c.dataList.size() == 5); // status 0: 7 orders, status 3: 6
        // Rows come newest first, so these are the newest in-progress and completed orders.
        assertEquals("17", orderId(g.dataList.get(0)));
        assertEquals("6", orderId(c.dataList.get(0)));

        pull(g.pullListView, false); // page 2: the last two, appended
        waitFor(() -> !g.pullListView.isRefreshing());
        assertEquals(2, g.page);
        assertEquals(7, g.dataList.size());
        // Index 6 is the oldest in-progress order, since rows come newest first.
        assertEquals("11", orderId(g.dataList.get(6)));
        pull(g.pullListView, false); // page 3 is empty
        waitFor(() -> !g.pullListView.isRefreshing());
        // Page 3 would start at row 10, past the 7 orders, so the server refuses it; the page
        // number still moves to 3 while the rows stay.
        assertEquals(3, g.page);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(7, g.dataList.size());
        pull(g.pullListView, true); // page 1 again, in place of the rows
        waitFor(() -> !g.pullListView.isRefreshing());
        assertEquals(1, g.page);
        assertEquals(5, g.dataList.size());
        // Position 2 is therefore the second row, order 16, the same order that position 3 opens
        // in the home list.
        g.pullListView.getRefreshableView().performItemClick(null, 2, 0); // the refresh header, then rows
        Activity detail = open(main, OrderDetailedActivity.class, "16");
        waitFor(() -> text(detail, R.id.order_no).equals("待审核"));

        ((TabLayout) orders.getView().findViewById(R.id.my_order_tabLayout)).getTabAt(1).select();
        pull(c.pullListView, false);
        waitFor(() -> !c.pullListView.isRefreshing());
        assertEquals(2, c.page);
        // The completed list has 6 orders, so page 2 adds just one.
        assertEquals(6, c.dataList.size());
        // After the header, position 6 is the last of the 6 rows, the oldest completed order, id
        // 1.
        c.pullListView.getRefreshableView().performItemClick(null, 6, 0); // the sixth row
        Activity done = open(main, OrderDetailedActivity.class, "1");
        waitFor(() -> text(done, R.id.order_no).length() > 0);
        assertEquals("已完成", text(done, R.id.order_no));
        assertEquals("李明", text(done, R.id.order_time));
    }

    @Test
    public void anUnreadableReplyEndsTheRefreshOfBothLists() throws Exception {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_orders).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_ORDER").isVisible());
        OrderFragment orders = (OrderFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_ORDER");
        List<Fragment> tabs = orders.getChildFragmentManager().getFragments();
        // This test does take index 0 as the in-progress list and index 1 as the completed one.
        waitFor(() -> ((GoingFragemnt) tabs.get(0)).dataList.size() == 5 && ((CompleteFragemnt) tabs.get(1)).dataList.size() == 5);
        HomeTest.plainReplies();
        for (int i = 0; i < 2; i++) {
            ((TabLayout) orders.getView().findViewById(R.id.my_order_tabLayout)).getTabAt(i).select();
            // Each tab fragment's root view is the list itself, so it is cast straight to
            // PullToRefreshListView.
            PullToRefreshListView list = (PullToRefreshListView) tabs.get(i).getView();
            pull(list, true);
            waitFor(() -> !list.isRefreshing());
            // The message for these lists ends in an exclamation mark, unlike the one for My
            // orders.
            assertEquals("没有更多数据了!", ShadowToast.getTextOfLatestToast());
        }
    }

    static String orderId(Object row) {
        // optString gives an empty string for a row without orderId, and a row that is not a
        // JsonHolder throws.
        return ((JsonHolder) row).getJson().optString("orderId");
    }
}
