/*
 * Follows the ECG tile from the home screen through to its picture and history screens, against
 * the server data of the logged-in account. The tile shows a measured state once the home reply
 * lands; clicking it starts ECGHealthActivity with the picture URL in a bundle extra, and the test
 * builds that screen to see the picture load. Its history button leads to a two-row list whose
 * rows open the full picture. A second test opens the screen for an unknown member and expects
 * exactly two failure toasts.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.health.activity.ECGHealthHistoryDataActivity;
import com.sk.klh.health.activity.ShowECGDataPicture;
import com.sk.reminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The ECG tile: the latest ECG picture, and the list of earlier ones. */
public class ECGHealthActivityTest extends ServerTestBase {

    @Test
    public void ecgTileShowsThePictureAndItsHistory() throws Exception {
        logIn("13900000000", "abc123");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView ecgState = (TextView) home.findViewById(R.id.ecg).findViewById(R.id.showstate);
        // Waiting for the state text makes sure the home data has arrived before the click reads
        // it.
        waitFor(() -> ecgState.getText().toString().equals("已测量"));
        home.findViewById(R.id.ecg).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ECGHealthActivity.class.getName(), intent.getComponent().getClassName());
        Bundle bundle = intent.getBundleExtra("bundle");
        // The picture URL is the server base plus the relative path from the data.
        assertEquals(HealthApi.server + "files/ecg.png", bundle.getString("pic"));

        final ECGHealthActivity ecg = Robolectric.buildActivity(ECGHealthActivity.class, intent).setup().get();
        final ImageView picture = (ImageView) ecg.findViewById(R.id.whichPic);
        // The picture loads asynchronously, so the test waits until the view holds a drawable.
        waitFor(() -> picture.getDrawable() != null);
        String time = ((TextView) ecg.findViewById(R.id.time)).getText().toString();
        // Checks only the label, the date and the clock time, leaving the text between them free;
        // the assertion message is the actual text.
        assertTrue(time, time.startsWith("测量时间：") && time.contains("2025-05-20") && time.endsWith("09:00:00"));

        ecg.findViewById(R.id.historydata).performClick();
        intent = shadowOf(ecg).getNextStartedActivity();
        assertEquals("10001", intent.getStringExtra("attentionId"));
        ECGHealthHistoryDataActivity history = Robolectric.buildActivity(ECGHealthHistoryDataActivity.class, intent).setup().get();
        PullToRefreshListView list = (PullToRefreshListView) history.findViewById(R.id.ecgdatahistory);
        // The list wraps its adapter in a HeaderViewListAdapter for the pull header, so the real
        // rows come from the wrapped adapter.
        final BaseAdapter rows = (BaseAdapter) ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        waitFor(() -> rows.getCount() > 0);
        assertEquals(2, rows.getCount());
        // Row 1 is the earlier of the two measurements.
        View row = rows.getView(1, null, list.getRefreshableView());
        TextView rowTime = (TextView) row.findViewById(R.id.time);
        assertEquals("测量时间 ： 2025-05-18 09:00:00", rowTime.getText().toString());
        // The time text is the clickable part of a row, and it opens the picture screen with the
        // same picture URL.
        rowTime.performClick();
        intent = shadowOf(history).getNextStartedActivity();
        assertEquals(ShowECGDataPicture.class.getName(), intent.getComponent().getClassName());
        assertEquals(HealthApi.server + "files/ecg.png", intent.getStringExtra("pic"));
    }

    @Test
    public void failedRepliesShowTheServersInfo() throws Exception {
        logIn("13900000000", "abc123");
        Bundle bundle = new Bundle();
        // Empty time and picture, so the intent gives the screen nothing to show for member 99999.
        bundle.putString("time", "");
        bundle.putString("pic", "");
        Robolectric.buildActivity(ECGHealthActivity.class,
                new Intent().putExtra("attentionId", "99999").putExtra("bundle", bundle)).setup();
        // Exactly two toasts are expected, one from each failing request.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("用户不存在") && ShadowToast.showedToast("成员不存在"));
    }
}
