/*
 * Checks RequestJson.applyDetectionResult, which fills a UserInfoLayout tile from one getCusInfo
 * entry and returns 0 for not measured, 1 for measured and normal and 2 for a reading to watch.
 * The same tile is reused within a test, so each call must overwrite what the previous one set.
 * countTwos then turns eight such results into one member state.
 */
package com.sk.klh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import com.sk.klh.view.UserInfoLayout;
import com.sk.reminder.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a getCusInfo entry sets a health tile, and how the tiles' results add up to a member's state. */
@RunWith(RobolectricTestRunner.class)
public class DetectionLevelTest {

    /**
     * Joins the level, date and time views with bars, so an empty view shows as nothing between
     * bars.
     */
    static String show(UserInfoLayout tile) {
        return ((TextView) tile.findViewById(R.id.showstate)).getText() + "|" + ((TextView) tile.findViewById(R.id.data)).getText()
                + "|" + ((TextView) tile.findViewById(R.id.time)).getText();
    }

    @Test
    public void applyDetectionResultMapsLevelAndPicture() throws Exception {
        UserInfoLayout tile = new UserInfoLayout(RuntimeEnvironment.getApplication(), null);
        String time = "\"detectionTime\":\"2025-05-20 08:30:00\"";

        // An empty entry counts as not measured: 0, the waiting label, empty date and time, and a
        // false state.
        assertEquals(0, RequestJson.applyDetectionResult(tile, new JSONObject("{}")));
        assertEquals("待测量||", show(tile));
        assertFalse(tile.getState());

        // Level 1 shows a fixed normal label instead of the healthMessage, and the timestamp is
        // split into a prefixed date and a separate time.
        assertEquals(1, RequestJson.applyDetectionResult(tile, new JSONObject("{\"level\":\"1\",\"healthMessage\":\"正常血压\"," + time + "}")));
        assertEquals("正常|最新：2025-05-20|08:30:00", show(tile));
        assertTrue(tile.getState());

        // Level 2 shows the server's healthMessage itself.
        assertEquals(2, RequestJson.applyDetectionResult(tile, new JSONObject("{\"level\":\"2\",\"healthMessage\":\"高血压\"," + time + "}")));
        assertEquals("高血压|最新：2025-05-20|08:30:00", show(tile));
        assertTrue(tile.getState());

        // Level 0 resets the tile to not measured even though a time is given.
        assertEquals(0, RequestJson.applyDetectionResult(tile, new JSONObject("{\"level\":\"0\"," + time + "}")));
        assertEquals("待测量", show(tile).split("\\|")[0]);
        assertFalse(tile.getState());

        // an ECG entry has a picture and no level: measured, and the tile keeps the picture for the ECG screen
        assertEquals(1, RequestJson.applyDetectionResult(tile, new JSONObject("{\"picUrl\":\"http://h/ecg.png\"," + time + "}")));
        assertEquals("已测量|最新：2025-05-20|08:30:00", show(tile));
        assertTrue(tile.getState());
        // The tile's tag is a Bundle holding the picture url under "pic" and the shown date under
        // "time".
        Bundle bundle = (Bundle) tile.getTag();
        assertEquals("http://h/ecg.png", bundle.getString("pic"));
        assertTrue(bundle.getString("time").startsWith("最新：2025-05-20"));
    }

    @Test
    public void entriesWithoutATimeOfDayOrANumericLevelStillShow() throws Exception {
        UserInfoLayout tile = new UserInfoLayout(RuntimeEnvironment.getApplication(), null);
        // A timestamp with only a date puts the date in the date view and leaves the time view
        // empty.
        assertEquals(2, RequestJson.applyDetectionResult(tile, new JSONObject("{\"level\":\"2\",\"healthMessage\":\"高血压\",\"detectionTime\":\"2025-05-20\"}")));
        assertEquals("高血压|最新：2025-05-20|", show(tile));
        // With no detectionTime the date view keeps only its prefix.
        assertEquals(1, RequestJson.applyDetectionResult(tile, new JSONObject("{\"picUrl\":\"http://h/ecg.png\"}")));
        assertEquals("已测量|最新：|", show(tile));
        // a level that is JSON null counts as none; one that is no number is not measured
        assertEquals(1, RequestJson.applyDetectionResult(tile, new JSONObject("{\"level\":null,\"picUrl\":\"http://h/ecg.png\"}")));
        assertEquals("已测量", show(tile).split("\\|")[0]);
        // A non-numeric level such as "-" gives 0 and the waiting label.
        assertEquals(0, RequestJson.applyDetectionResult(tile, new JSONObject("{\"level\":\"-\",\"detectionTime\":\"2025-05-20 08:30:00\"}")));
        assertEquals("待测量", show(tile).split("\\|")[0]);
        assertFalse(tile.getState());
    }

    @Test
    public void countTwosGivesNoDataAllNormalOrReadingsToWatch() {
        // All eight zero gives -1, meaning no data at all.
        assertEquals(-1, AppUtils.countTwos(0, 0, 0, 0, 0, 0, 0, 0));
        // Nonzero results without any 2 give 0.
        assertEquals(0, AppUtils.countTwos(1, 0, 1, 0, 0, 0, 0, 0));
        // Otherwise the result counts the 2s: two of the eight here are 2, so the answer is 2.
        assertEquals(2, AppUtils.countTwos(2, 1, 0, 2, 0, 0, 0, 1));
        assertEquals(1, AppUtils.countTwos(0, 0, 0, 0, 0, 0, 0, 2));
    }
}
