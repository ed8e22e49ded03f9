/*
 * Tests SelectCityActivity's two radio groups: one for provinces and a single shared group of city
 * rows. choose taps a province row, then a city row, pair by pair. It then confirms and reads the
 * shengName and cityName extras from the result intent. The last part checks which city rows are
 * shown after province row 5 is picked.
 */
package com.belletro.fangdai.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belletro.fangdai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SelectCityActivity's index arithmetic: the city rows start at the picked province's row. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    @Test
    public void confirmedCityIsTheOneTappedForFirstMiddleAndLastProvince() {
        // With no city tapped, the picked province's first city is returned.
        assertEquals("广东 广州", choose(0, -1)); // a province alone gives its first city
        assertEquals("广东 汕头", choose(0, 7)); // its last city
        // City rows are indexed across the whole group. Province 2's cities start at row 2, so row
        // 2 + 6 is its seventh city, 徐州.
        assertEquals("江苏 徐州", choose(2, 2 + 6));
        // Tapping row 3 under province 1, then picking province 5 and row 9, must return a city of
        // province 5. The earlier city pick must not carry over.
        assertEquals("湖北 黄石", choose(1, 3, 5, 9)); // a city of another province first, then the last province
        assertEquals("湖北 武汉", choose(1, 3, 5, -1));

        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        RadioGroup cities = (RadioGroup) select.findViewById(R.id.select_city_city_group);
        ((RadioGroup) select.findViewById(R.id.select_city_province_group)).getChildAt(5).performClick();
        // Province 5 yields 6 + 9 = 15 rows. Rows 0-4 are invisible padding up to its own row,
        // rows 5-9 are its five cities, and rows 10-14 are gone.
        assertEquals(6 + 9, cities.getChildCount());
        for (int j = 0; j < cities.getChildCount(); j++) {
            int shown = j < 5 ? View.INVISIBLE : j < 10 ? View.VISIBLE : View.GONE;
            assertEquals("row " + j, shown, cities.getChildAt(j).getVisibility());
        }
        assertEquals("武汉", ((RadioButton) cities.getChildAt(5)).getText().toString());
        assertEquals("黄石", ((RadioButton) cities.getChildAt(9)).getText().toString());
    }

    /** Taps province row, then city row (-1: none) in turn, confirms; "province city" handed back. */
    private static String choose(int... rows) {
        SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // rows is read in pairs, province then city, so it must have an even length or rows[i + 1]
        // goes past the end.
        for (int i = 0; i < rows.length; i += 2) {
            ((RadioGroup) select.findViewById(R.id.select_city_province_group)).getChildAt(rows[i]).performClick();
            if (rows[i + 1] >= 0) {
                ((RadioGroup) select.findViewById(R.id.select_city_city_group)).getChildAt(rows[i + 1]).performClick();
            }
        }
        // Confirming sets the result intent that shadowOf(select) hands back; its two extras are
        // joined with a space.
        select.findViewById(R.id.select_city_confirm_button).performClick();
        Intent result = shadowOf(select).getResultIntent();
        return result.getStringExtra("shengName") + " " + result.getStringExtra("cityName");
    }
}
