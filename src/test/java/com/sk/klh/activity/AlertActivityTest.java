/*
 * Tests drug reminders end to end. Each test logs in as the same account with external storage
 * mounted, opens AlertActivity for one followed person, and goes through AddAlertActivity to the
 * server and back. Its static helpers drive the wheels with synthetic touch drags and record by
 * holding the control button while the shadow clock advances. AddAttentionActivityTest reuses
 * these helpers for its birthday wheels. Playback is checked through ShadowMediaPlayer, and
 * failures through the latest toast.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.byl.datepicker.wheelview.WheelView;
import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.AudioRecorder;
import com.sk.klh.util.RecorderCallback;
import com.sk.klh.util.RequestJson;
import com.sk.reminder.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Drug reminders: AlertActivity's list, AddAlertActivity's recording and save, play and delete. */
public class AlertActivityTest extends ServerTestBase {
    /**
     * Fixed bytes written as the recorded file and expected back byte for byte when the reminder
     * is played.
     */
    static final byte[] VOICE = "#!AMR\n-voice-".getBytes();

    @Before
    public void logInWithStorage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("13900000000", "abc123");
    }

    /** Drags the wheel as a finger does, by whole items: up (positive) brings the following items. */
    static void scroll(WheelView wheel, int items) {
        // One item's height is taken as twice 18sp in pixels. The drag starts at y=1000 and moves
        // by the item count plus half an item, so it settles on the intended item. If 18sp is 36
        // px, an item is 72 px, and scrolling 3 moves the finger to 1000 - 72 * 3.5 = 748.
        float item = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, wheel.getResources().getDisplayMetrics());
        // The half item takes the sign of the count, so a backward scroll overshoots by the same
        // margin in the other direction.
        float y = 1000 - item * (items + (items >= 0 ? 0.5f : -0.5f));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y, 0));
    }

    static void scrollTo(WheelView wheel, int target) {
        // The move is relative to the current item, so a second call with the same target moves
        // nothing. The assert fails fast if the drag landed elsewhere.
        scroll(wheel, target - wheel.getCurrentItem());
        assertEquals(target, wheel.getCurrentItem());
    }

    static AddAlertActivity openAdd(AlertActivity alerts) {
        alerts.findViewById(R.id.add).performClick();
        // The add Intent is built into the new screen so that its extras carry over.
        Intent add = shadowOf(alerts).getNextStartedActivity();
        return Robolectric.buildActivity(AddAlertActivity.class, add).setup().get();
    }

    static void chooseTime(AddAlertActivity adding, int hour, int minute) {
        adding.timeView.performClick();
        scrollTo(adding.hourWheel, hour);
        scrollTo(adding.minuteWheel, minute);
        adding.findViewById(R.id.sure).performClick();
    }

    /** Holds the button for some seconds. MediaRecorder is shadowed and writes nothing, so the test
     *  writes the file the recorder names when it stops. */
    static void record(AddAlertActivity adding, int seconds) {
        // The press starts recording. The wrapper is installed after it and forwards both
        // callbacks to the listener present at that point, so the screen still receives them.
        adding.controlButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        final RecorderCallback own = AudioRecorder.getInstance().listener;
        AudioRecorder.getInstance().setListener(new RecorderCallback() {
            public void onStart() {
                own.onStart();
            }

            public void onStop(File file) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(VOICE);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                own.onStop(file);
            }
        });
        // Advancing the shadow clock makes the release come that many seconds after the press as
        // far as the screen can tell. Three seconds gives the 3s label checked later.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
        adding.controlButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static AlertActivity openAlerts() throws Exception {
        Intent intent = new Intent().putExtra("attentionId", "10002").putExtra("name", "李秀英").putExtra("isMySelf", "0");
        final AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class, intent).setup().get();
        // Waiting for adapter to be non-null lets the first list reply arrive before any count is
        // read.
        waitFor(() -> alerts.adapter != null);
        return alerts;
    }

    @Test
    public void recordSaveListPlayDelete() throws Exception {
        final AlertActivity alerts = openAlerts();
        assertEquals(0, alerts.alertList.getCount());

        final AddAlertActivity adding = openAdd(alerts);
        chooseTime(adding, 8, 30);
        assertEquals("08:30", adding.timeView.getText().toString());
        record(adding, 3);
        assertEquals("3s", adding.secondView.getText().toString());
        adding.findViewById(R.id.savealert).performClick();
        // Saving uploads the reminder and finishes with RESULT_OK. Robolectric does not hand that
        // result to alerts, so receiveResult passes it on, and the list then reloads to one row.
        waitFor(() -> adding.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

        shadowOf(alerts).receiveResult(adding.getIntent(), Activity.RESULT_OK, null);
        waitFor(() -> alerts.alertList.getCount() == 1);
        View row = alerts.alertList.getAdapter().getView(0, null, alerts.alertList);
        assertEquals("王建国发给李秀英", ((TextView) row.findViewById(R.id.fromto)).getText().toString());
        assertEquals("08:30", ((TextView) row.findViewById(R.id.time)).getText().toString());

        // play: the recording comes back from the server and the player starts on it
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The info provider gives every source a length of 3000 ms so the player can be prepared.
        // The create listener captures the shadow of the player the screen makes.
        final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        row.findViewById(R.id.play).performClick();
        waitFor(() -> player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED);
        // Exactly one file in the temp dir, equal to VOICE, shows the recording went to the server
        // and came back before playing.
        File[] fetched = AppUtils.getTmpDir().listFiles();
        assertEquals(1, fetched.length);
        assertArrayEquals(VOICE, Files.readAllBytes(fetched[0].toPath()));
        assertEquals(DataSource.toDataSource(fetched[0].getPath()), player[0].getDataSource());

        // Clicking the row opens popupWindow. Its delete removes the reminder on the server, the
        // list reloads empty and the popup closes.
        alerts.alertList.performItemClick(row, 0, 0);
        alerts.popupWindow.getContentView().findViewById(R.id.delete).performClick();
        waitFor(() -> alerts.alertList.getCount() == 0);
        assertFalse(alerts.popupWindow.isShowing());
    }

    @Test
    public void aRecordingThatCannotBeReadDoesNotStartPlaying() throws Exception {
        AddAlertActivity adding = openAdd(openAlerts());
        record(adding, 3);
        // Setting this exact path as a data source now throws IOException, so the next press
        // cannot start playback.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AudioRecorder.getInstance().getOutputPath()), new IOException("unreadable"));
        adding.controlButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The press that would play the recording must leave state other than 3, and the button
        // keeps the play image.
        assertFalse(adding.state == 3);
        assertEquals(R.drawable.play, shadowOf(adding.controlButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveChecksAndUploadFailure() throws Exception {
        final AddAlertActivity adding = openAdd(openAlerts());
        // A zero-second recording is refused by the length check before the missing time is looked
        // at.
        record(adding, 0);
        adding.findViewById(R.id.savealert).performClick();
        assertEquals("时间太短!", ShadowToast.getTextOfLatestToast());

        // After repeatView is clicked a 2s take passes the length check, so the missing time is
        // refused next.
        adding.repeatView.performClick();
        record(adding, 2);
        assertEquals("2s", adding.secondView.getText().toString());
        adding.findViewById(R.id.savealert).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());

        chooseTime(adding, 23, 5);
        // An invalid token makes the upload fail. The screen shows the server's text and stays
        // open.
        HealthApi.token = "expired";
        adding.findViewById(R.id.savealert).performClick();
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(adding.isFinishing());
    }

    @Test
    public void listAndDeleteFailuresShowServerInfo() throws Exception {
        final String[] id = new String[1];
        // One Handler serves both direct HealthApi calls. Its reply is stored in id, which is
        // cleared before the second call so the wait sees the new reply.
        Handler reply = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                id[0] = msg.obj.toString();
            }
        };
        // The reminder is added directly through HealthApi before the screen opens, so the first
        // load already shows one row.
        HealthApi.addDrugReminder(reply, RequestJson.buildReminderJson("u", "07:00", "2s", "10002", "李秀英"));
        waitFor(() -> id[0] != null);
        final AlertActivity alerts = openAlerts();
        assertEquals(1, alerts.alertList.getCount());

        // someone else deletes it first: the screen's delete shows the server's reason and keeps the row
        String remindId = alerts.reminders.get(0).get("remindId");
        id[0] = null;
        HealthApi.deleteDrugReminder(reply, RequestJson.buildRemindDeleteJson(remindId));
        waitFor(() -> id[0] != null);
        View row = alerts.alertList.getAdapter().getView(0, null, alerts.alertList);
        alerts.alertList.performItemClick(row, 0, 0);
        alerts.popupWindow.getContentView().findViewById(R.id.delete).performClick();
        waitFor(() -> "提醒不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, alerts.alertList.getCount());

        // a failed reload shows the reason and empties the list
        HealthApi.token = "expired";
        // Clicking add and then feeding back RESULT_OK triggers a reload, which runs with the
        // invalid token.
        alerts.findViewById(R.id.add).performClick();
        shadowOf(alerts).receiveResult(shadowOf(alerts).getNextStartedActivity(), Activity.RESULT_OK, null);
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, alerts.alertList.getCount());
    }
}
