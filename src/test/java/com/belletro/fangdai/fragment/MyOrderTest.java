/*
 * Logs in with phone 13800000001 and checks My orders, reached from the member tab and also built
 * directly. It covers the two counts, paging on with pull(..., false) up to an empty third page, a
 * return to page 1 with pull(..., true) and the tap into order detail. It also checks that an
 * unreadable reply still ends the refresh.
 */
package com.belletro.fangdai.fragment;

import static com.belletro.fangdai.AppTestSupport.waitFor;
import static com.belletro.fangdai.fragment.HomeTest.open;
import static com.belletro.fangdai.fragment.HomeTest.plainReplies;
import static com.belletro.fangdai.AppTestSupport.pull;
import static com.belletro.fangdai.AppTestSupport.text;
import static com.belletro.fangdai.fragment.OrderHallTest.orderId;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.activity.MainActivity;
import com.belletro.fangdai.activity.MyOrderActivity;
import com.belletro.fangdai.activity.OrderDetailedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J18: member center -> my orders, the two counts and the user's orders page by page. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    @Test
    public void myOrdersShowCountsPagesAndOpenTheTappedOrder() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_user).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TAG_MEMBER").isVisible());
        main.findViewById(R.id.order_btn).performClick();
        MyOrderActivity activity = open(main, MyOrderActivity.class, null);
        MyOrderFragment mine = (MyOrderFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_ORDER");
        waitFor(() -> mine.dataList.size() == 5); // userId 1: 9 orders, 4 of them completed
        // The server counts awaiting orders as all of the user's orders minus the completed ones:
        // 9 − 4 = 5, which equals the five rows of page 1 only because the page size is also 5.
        assertEquals("5", mine.awaitCountView.getText().toString());
        assertEquals("4", mine.successCountView.getText().toString());

        pull(mine.pullListView, false);
        waitFor(() -> !mine.pullListView.isRefreshing());
        assertEquals(2, mine.page);
        // Page 2 holds the remaining 4 of the 9 orders, appended to the first 5.
        assertEquals(9, mine.dataList.size());
        pull(mine.pullListView, false); // page 3 is empty
        waitFor(() -> !mine.pullListView.isRefreshing());
        // Page 3 starts at row 10, past the 9 orders, so the server refuses it with 没有更多数据了; the
        // page number still advances and the rows stay.
        assertEquals(3, mine.page);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(9, mine.dataList.size());
        pull(mine.pullListView, true);
        waitFor(() -> !mine.pullListView.isRefreshing());
        assertEquals(1, mine.page);
        // A pull with true goes back to page 1 and replaces the rows, leaving 5.
        assertEquals(5, mine.dataList.size());

        // Two headers precede the rows, so position 3 is the second-newest of this user's orders,
        // id 14.
        mine.pullListView.getRefreshableView().performItemClick(null, 3, 0); // refresh header, counts header, rows
        Activity detail = open(activity, OrderDetailedActivity.class, "14");
        waitFor(() -> text(detail, R.id.order_no).length() > 0);
        assertEquals("马超", text(detail, R.id.order_time));
    }

    @Test
    public void anUnreadableReplyEndsTheRefresh() throws Exception {
        AppTestSupport.server();
        AppTestSupport.login("13800000001", "123456");
        MyOrderActivity activity = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        MyOrderFragment mine = (MyOrderFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_ORDER");
        waitFor(() -> mine.dataList.size() == 5);
        plainReplies();
        // With plain replies the app shows the same toast as for an empty page.
        pull(mine.pullListView, true);
        waitFor(() -> !mine.pullListView.isRefreshing());
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
    }
}
