/*
 * Runs MainActivity's home tab under Robolectric against the server that AppTestSupport.server()
 * sets up, using waitFor to let asynchronous replies land. It checks the stepping banner pager,
 * the featured list's pull-down reload and its tap into OrderDetailedActivity, and the city from
 * the location stub being replaced through SelectCityActivity's result. It also checks that a
 * refresh ends on a refusal, on a plain-JSON reply and on no reply at all. The helpers home, open
 * and plainReplies are also used by MyOrderTest and OrderHallTest.
 */
package com.belletro.fangdai.fragment;

import static com.belletro.fangdai.AppTestSupport.next;
import static com.belletro.fangdai.AppTestSupport.pull;
import static com.belletro.fangdai.AppTestSupport.text;
import static com.belletro.fangdai.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.belletro.fangdai.AppTestSupport;
import com.belletro.fangdai.R;
import com.belletro.fangdai.activity.MainActivity;
import com.belletro.fangdai.activity.OrderDetailedActivity;
import com.belletro.fangdai.activity.SelectCityActivity;
import com.belletro.fangdai.global.FangDaiApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;

import stub.LoanServer;

/** J2 banners, J3 featured list and order detail, J4 city: the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * A null here means setup() added no fragment under TAG_HOME, and the test then fails at the
     * first field it reads.
     */
    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("TAG_HOME");
    }

    @Test
    public void bannersShowTheServersImagesAndStepOn() throws Exception {
        AppTestSupport.server();
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        // bannerColor stays 0 until the page's image is set, so this waits both for the pager to
        // start on item 10000 and for the first banner to load.
        waitFor(() -> home.bannerPager.getCurrentItem() == 10000 && bannerColor(home) == 0xffc82828); // banner1.png
        // Advancing the main looper's clock by 3.5 s lets the pager step once on its own, to item
        // 10001.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(10001, home.bannerPager.getCurrentItem());
        waitFor(() -> bannerColor(home) == 0xff285ac8); // banner2.png
    }

    /** The colour of the banner image on the pager's current page (laid out from page 10000 on), 0 while none. */
    private static int bannerColor(HomeFragment home) {
        // Pages sit one pager width apart from item 10000, so item 10001 on a 480-pixel-wide pager
        // has its left edge at 480.
        int left = (home.bannerPager.getCurrentItem() - 10000) * home.bannerPager.getWidth();
        for (int i = 0; i < home.bannerPager.getChildCount(); i++) {
            View page = home.bannerPager.getChildAt(i);
            if (page.getLeft() == left && ((ImageView) page).getDrawable() != null) {
                return ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap().getPixel(10, 10);
            }
        }
        return 0;
    }

    @Test
    public void featuredListReloadsOnPullDownAndOpensTheTappedOrder() throws Exception {
        AppTestSupport.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        // The count stays 17 after the reload below, so the pull replaces the rows rather than
        // appending them.
        waitFor(() -> home.dataList.size() == 17);
        pull(home.pullListView, true);
        assertTrue(home.pullListView.isRefreshing());
        waitFor(() -> !home.pullListView.isRefreshing());
        assertEquals(17, home.dataList.size());

        ListView list = home.pullListView.getRefreshableView();
        list.performItemClick(null, 3, 0); // pull-to-refresh header, home header, rows: the second row
        // The server lists orders newest first, so the second row is order 16; open() checks that
        // id on the started intent.
        Activity detail = open(main, OrderDetailedActivity.class, "16");
        // The detail texts fill in only when the order's reply arrives; each expected value is
        // matched to the id it is read from, whatever that id's name suggests.
        waitFor(() -> text(detail, R.id.order_no).length() > 0);
        assertEquals("待审核", text(detail, R.id.order_no));
        assertEquals("65", text(detail, R.id.order_status));
        assertEquals("南京", text(detail, R.id.order_amount));
        assertEquals("罗娟", text(detail, R.id.order_time));
        assertEquals("24", text(detail, R.id.order_title));
    }

    @Test
    public void locatedCityIsShownAndAChosenCityReplacesIt() throws Exception {
        AppTestSupport.server();
        // The stub LocationClient reads this property when start() runs during setup() and posts
        // that city to the main looper; clearing it afterwards leaves later tests with no
        // location, as the stub then reports none.
        System.setProperty("baidu.location.city", "上海");
        MainActivity main;
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        } finally {
            System.clearProperty("baidu.location.city");
        }
        HomeFragment home = home(main);
        waitFor(() -> home.cityView.getText().toString().equals("上海"));
        assertEquals("上海", FangDaiApplication.preferences.getString("cityname", null));

        home.cityView.performClick();
        Intent pick = shadowOf(main).peekNextStartedActivity();
        SelectCityActivity select = open(main, SelectCityActivity.class, null);
        select.findViewById(R.id.select_city_confirm_button).performClick();
        assertEquals("请选择想要切换的城市", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        ((RadioGroup) select.findViewById(R.id.select_city_province_group)).getChildAt(1).performClick(); // 浙江
        ((RadioGroup) select.findViewById(R.id.select_city_city_group)).getChildAt(3).performClick();
        select.findViewById(R.id.select_city_confirm_button).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not deliver activity results by itself; this passes the picker's result
        // intent back for the request peeked above.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("温州", home.cityView.getText().toString());
        assertEquals("温州", FangDaiApplication.preferences.getString("cityname", null));
    }

    @Test
    public void pullDownEndsWhenTheServerRefusesOrCannotBeRead() throws Exception {
        String seed = new String(Files.readAllBytes(Paths.get(LoanServer.DEFAULT_SEED)), StandardCharsets.UTF_8);
        Path noOrders = Files.createTempFile("seed", ".json");
        // Empty orders make getChoice refuse with 暂无订单; certifications are emptied too because the
        // server loads each one's image file from the seed's folder, which is now the temporary
        // directory.
        Files.write(noOrders, new JSONObject(seed).put("orders", new JSONArray()).put("certifications", new JSONArray())
                .toString().getBytes(StandardCharsets.UTF_8));
        LoanServer empty = LoanServer.start(0, noOrders);
        System.setProperty("fangdai.server", empty.baseUrl());
        HomeFragment home = home(Robolectric.buildActivity(MainActivity.class).setup().get());
        waitFor(() -> home.bannerPager.getAdapter() != null); // the banner reply ends a refresh too
        pull(home.pullListView, true);
        waitFor(() -> !home.pullListView.isRefreshing());
        assertEquals("暂无订单", ShadowToast.getTextOfLatestToast());
        plainReplies();
        pull(home.pullListView, true);
        waitFor(() -> !home.pullListView.isRefreshing());
        empty.stop(); // no reply at all
        pull(home.pullListView, true);
        waitFor(() -> !home.pullListView.isRefreshing());
    }

    /** From here on the server answers with plain JSON, not the cipher's text (its upload path does). */
    public static void plainReplies() {
        // Every POST to a path starting with /upload goes to the server's upload handler, which
        // finds no boundary in a form POST and answers with unencrypted JSON. The property stays
        // changed afterwards, and a second call appends another /upload.
        System.setProperty("fangdai.server", System.getProperty("fangdai.server") + "/upload");
    }

    /** The activity that from started next, of the class cls (and for orderId, when not null), set up. */
    public static <T extends Activity> T open(Activity from, Class<T> cls, String orderId) {
        if (orderId != null) {
            assertEquals(orderId, shadowOf(from).peekNextStartedActivity().getStringExtra("orderId"));
        }
        return next(from, cls);
    }

}
