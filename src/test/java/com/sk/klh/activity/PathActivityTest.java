package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Polyline;
import com.sk.klh.ServerTestBase;
import com.sk.reminder.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The route of a day: today's on opening, another day picked from the last 30, and a day without points. */
public class PathActivityTest extends ServerTestBase {

    /**
     * The polyline count on the map. It stays 1 after every day change, so a new day replaces the
     * old route instead of stacking on it.
     */
    static List<?> overlays(PathActivity path) {
        return ((MapView) path.findViewById(R.id.bmapView)).getMap().getOverlays();
    }

    /** Opens the day list with 历史记录 and picks the day so many days ago. */
    static void pickDay(PathActivity path, int daysAgo) {
        path.findViewById(R.id.path).performClick();
        ListView days = (ListView) ((ViewGroup) path.dateDialog.findViewById(android.R.id.content)).getChildAt(0);
        // The dialog always lists 30 days, with today first and marked （今天）, so position n is n
        // days ago.
        assertEquals(30, days.getCount());
        assertTrue(days.getItemAtPosition(0).toString().endsWith("（今天）"));
        // Position and id are both the day offset. The click goes through the list, so no row view
        // is needed.
        days.performItemClick(null, daysAgo, daysAgo);
    }

    @Test
    public void pathDrawsTheRouteOfTheChosenDay() throws Exception {
        logIn("13900000000", "abc123");
        final PathActivity path = Robolectric.buildActivity(PathActivity.class,
                new Intent().putExtra("attentionId", "10001")).setup().get();
        assertEquals("活动轨迹", ChatActivityTest.text(path.getWindow().getDecorView(), R.id.name));
        // today: two fixes, in the order they came, latitude and longitude in place
        waitFor(() -> path.polyline != null);
        assertEquals(1, overlays(path).size());
        assertEquals(2, path.polyline.getPoints().size());
        // The 1e-9 tolerance checks the values exactly, which also catches latitude and longitude
        // swapped.
        assertEquals(39.9087, path.polyline.getPoints().get(0).latitude, 1e-9);
        assertEquals(116.3975, path.polyline.getPoints().get(0).longitude, 1e-9);

        pickDay(path, 1);
        // polyline is already set from today, so the wait is on yesterday's point count of 3.
        waitFor(() -> path.polyline.getPoints().size() == 3);
        assertEquals(1, overlays(path).size());
        assertEquals(39.906, path.polyline.getPoints().get(0).latitude, 1e-9);

        pickDay(path, 2);
        // A day without points only shows this toast; the map still holds one overlay.
        waitFor(() -> "当天没有轨迹记录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, overlays(path).size());
    }
}
