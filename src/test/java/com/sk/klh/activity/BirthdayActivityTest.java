/*
 * Drives the birthday reminder screens under Robolectric: a list screen opened with a member's id
 * and name, an add screen started from the list's add button, and the alarm that saving schedules.
 * The static helpers open the list, build the add screen from the intent the list started, pick a
 * time on the wheels and save, and they space every tap so each click registers. The tests then
 * check the scheduled alarm, the list row, deletion, the notification the alarm posts and the
 * dialog its tap opens, the day-wheel lengths, and the save refusals. Saved records persist from
 * one test to the next, so each test uses its own member id.
 */
package com.sk.klh.activity;

import static com.sk.klh.activity.AlertActivityTest.scroll;
import static com.sk.klh.activity.AlertActivityTest.scrollTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sk.klh.ServerTestBase;
import com.sk.klh.model.Birthday;
import com.sk.klh.util.BirthdayManager;
import com.sk.reminder.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Birthdays: added on AddBirthdayActivity, listed and deleted on BirthdayActivity, and their alarm. */
@RunWith(RobolectricTestRunner.class)
public class BirthdayActivityTest {
    /**
     * The application Robolectric builds for the running test; its system services are the ones
     * the activities use.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the alarm service, so tests can read the next scheduled alarm and see it gone
     * after a delete or cancel.
     */
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Read once per test instance; the add screen puts the current year on the chosen month and
     * day, so the expected strings are built from it.
     */
    final int year = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Static so the 300 ms gap holds across every helper and test; it starts at 0, so the first
     * tap does not wait.
     */
    static long lastTap;

    /** Clicks a view wired by xutils' @Event, which drops a click within 300 ms of the previous one. */
    static void tap(View view) throws Exception {
        // Blocks until more than 300 ms have passed since the last recorded tap.
        ServerTestBase.waitFor(() -> System.currentTimeMillis() - lastTap > 300);
        view.performClick();
        // Recorded after the click, so the next tap measures its gap from when this one finished.
        lastTap = System.currentTimeMillis();
    }

    /** The records outlive a test (xutils keeps its first Application), so each test takes its own member. */
    static BirthdayActivity openList(String attentionId, String name) {
        // The list screen reads the member from these two extras.
        Intent intent = new Intent().putExtra("attentionId", attentionId).putExtra("name", name);
        // setup() runs create, start and resume, so the list has loaded before the caller looks at
        // it.
        return Robolectric.buildActivity(BirthdayActivity.class, intent).setup().get();
    }

    static AddBirthdayActivity openAdd(BirthdayActivity list) throws Exception {
        tap(list.findViewById(R.id.add));
        // Built from the exact intent the list started, so the add screen gets the same extras.
        AddBirthdayActivity adding = Robolectric.buildActivity(AddBirthdayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Robolectric's getCurrentFocus answers only what is set; on a device the text field holds the focus
        shadowOf(adding).setCurrentFocus(adding.findViewById(R.id.content));
        return adding;
    }

    /** Chooses month (1..12), day, hour and minute on the wheels and confirms. */
    static void chooseTime(AddBirthdayActivity adding, int month, int day, int hour, int minute) throws Exception {
        tap(adding.findViewById(R.id.time));
        // The wheels are zero-based, hence month - 1 and day - 1, while hour and minute map
        // directly. The day goes last because scrolling the month rebuilds the day wheel and
        // resets it to the 1st (see wheelDaysAndSaveChecks), which would discard an earlier day
        // choice.
        scrollTo(adding.monthWheel, month - 1);
        scrollTo(adding.hourWheel, hour);
        scrollTo(adding.minuteWheel, minute);
        scrollTo(adding.dayWheel, day - 1);
        // Confirms the wheels, which writes the time field that save reads.
        tap(adding.findViewById(R.id.sure));
    }

    /** Adds a birthday on the last minute of the year, the list's add → save → result 15. */
    BirthdayActivity addBirthday(String attentionId, String name) throws Exception {
        BirthdayActivity list = openList(attentionId, name);
        AddBirthdayActivity adding = openAdd(list);
        // December 31 at 23:59 is still ahead for a run at any earlier minute of the year, so the
        // save is not refused as expired.
        chooseTime(adding, 12, 31, 23, 59);
        assertEquals(year + "-12-31 23:59", ((TextView) adding.findViewById(R.id.time)).getText().toString());
        ((EditText) adding.findViewById(R.id.content)).setText("买蛋糕");
        tap(adding.findViewById(R.id.save));
        assertEquals("设置闹铃成功!", ShadowToast.getTextOfLatestToast());
        assertTrue(adding.isFinishing());
        // 15 is the result code the add screen finishes with after a successful save.
        assertEquals(15, shadowOf(adding).getResultCode());
        // Robolectric does not pass results between separately built activities, so the result is
        // handed to the list here, and the list then reloads its rows.
        shadowOf(list).receiveResult(adding.getIntent(), 15, null);
        return list;
    }

    @Test
    public void addListDelete() throws Exception {
        // A new member starts with no rows, and the list reports this with a toast.
        ListView rows = (ListView) openList("10002", "李秀英").findViewById(R.id.listview);
        assertEquals(0, rows.getCount());
        assertEquals("暂无生日提醒!", ShadowToast.getTextOfLatestToast());

        BirthdayActivity list = addBirthday("10002", "李秀英");
        // Only this birthday's alarm was scheduled, so it is the next one.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // %tF formats the date as yyyy-MM-dd, and %<tR reuses the same argument for HH:mm, which
        // must match the wheel choice.
        assertEquals(year + "-12-31 23:59", String.format("%tF %<tR", at));
        rows = (ListView) list.findViewById(R.id.listview);
        assertEquals(1, rows.getCount());
        // The row is built straight from the adapter because the list is never laid out.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("李秀英 : " + year + "-12-31 23:59", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("买蛋糕", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());

        // Clicking a row opens a popup whose delete entry removes both the row and its alarm.
        rows.performItemClick(row, 0, 0);
        list.popupWindow.getContentView().findViewById(R.id.delete).performClick();
        assertEquals(0, rows.getCount());
        // Null means no alarm is left.
        assertNull(alarms.getNextScheduledAlarm());

        // the manager that set an alarm cancels it too
        BirthdayManager manager = new BirthdayManager();
        // A record built without the add screen, so that setAlarm and cancelAlarm are paired
        // directly through the record's id.
        Birthday birthday = new Birthday();
        birthday.setAttentionid("10002");
        birthday.setName("李秀英");
        manager.setAlarm(birthday, app, Calendar.getInstance());
        manager.cancelAlarm(birthday.getId(), app);
        // After the cancel, the member has no stored birthday left.
        assertEquals(0, manager.queryByAttentionId("10002").size());
    }

    @Test
    public void alarmNotifiesRemovesAndOpensTheList() throws Exception {
        addBirthday("10003", "张志强");
        // Fires the alarm's PendingIntent, as the alarm service would at the trigger time.
        alarms.getNextScheduledAlarm().operation.send();
        // Runs the work the alarm posted to the main looper before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("张志强 : 生日提醒！", shadowOf(posted).getContentTitle().toString());
        assertEquals("买蛋糕", shadowOf(posted).getContentText().toString());

        // Taps the notification, then idles again so that the resulting start is recorded.
        posted.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The PendingIntent is sent from outside any activity, so the start is recorded on the
        // application's shadow.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(BirthdayActivity.class.getName(), open.getComponent().getClassName());
        BirthdayActivity shown = Robolectric.buildActivity(BirthdayActivity.class, open).setup().get();
        // Opening the list from the notification shows a dialog with the member's name, the time
        // and the note.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您好，您的好友张志强于" + year + "-12-31 23:59生日",
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("买蛋糕", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        // The fired birthday no longer appears, so the list shows no rows.
        assertEquals(0, ((ListView) shown.findViewById(R.id.listview)).getCount());
    }

    /** Days in a month on the day wheel: scrolling back from the 1st shows the month's last day. */
    static int lastDay(AddBirthdayActivity adding) {
        // Goes to the 1st and then steps back one day; the wheel wraps to its last item, so the
        // index plus one is the month's length. For example, February 2024 has 29 items, the last
        // index is 28, and the method returns 29.
        scrollTo(adding.dayWheel, 0);
        scroll(adding.dayWheel, -1);
        return adding.dayWheel.getCurrentItem() + 1;
    }

    @Test
    public void theTimeFieldOpensItsWheelsWithNoFieldFocused() throws Exception {
        // Unlike openAdd, no current focus is set, so this covers opening the wheels when
        // getCurrentFocus returns null.
        BirthdayActivity list = openList("10004", "陈美兰");
        tap(list.findViewById(R.id.add));
        AddBirthdayActivity adding = Robolectric.buildActivity(AddBirthdayActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        tap(adding.findViewById(R.id.time));
        // rl is the panel that holds the wheels.
        assertEquals(View.VISIBLE, adding.findViewById(R.id.rl).getVisibility());
    }

    @Test
    public void wheelDaysAndSaveChecks() throws Exception {
        AddBirthdayActivity adding = openAdd(openList("10004", "陈美兰"));
        // 2024 is a leap year, so February has 29 days; in 2023 it has 28, April has 30 and
        // December has 31.
        adding.updateDayWheel(2024, 2);
        assertEquals(29, lastDay(adding));
        adding.updateDayWheel(2023, 2);
        assertEquals(28, lastDay(adding));
        adding.updateDayWheel(2023, 4);
        assertEquals(30, lastDay(adding));
        adding.updateDayWheel(2023, 12);
        assertEquals(31, lastDay(adding));
        // a month scrolled to rebuilds the days for this year's month and goes back to the 1st
        scrollTo(adding.monthWheel, 0);
        scrollTo(adding.dayWheel, 20);
        // Moving from January to February resets the day to index 0, even though the 21st (index
        // 20) was chosen.
        scrollTo(adding.monthWheel, 1);
        assertEquals(0, adding.dayWheel.getCurrentItem());
        // The year % 4 rule matches the Gregorian leap years from 1901 to 2099.
        assertEquals(year % 4 == 0 ? 29 : 28, lastDay(adding));

        // Saving before any time is chosen is refused with a toast.
        tap(adding.findViewById(R.id.save));
        assertEquals("请选择时间!", ShadowToast.getTextOfLatestToast());
        // 1 January at 00:00 of this year has passed at any later run, so save rejects it as
        // expired: the screen stays open and no alarm is set.
        chooseTime(adding, 1, 1, 0, 0);
        tap(adding.findViewById(R.id.save));
        assertEquals("设置闹铃已经过期！请重新设置！", ShadowToast.getTextOfLatestToast());
        assertFalse(adding.isFinishing());
        assertNull(alarms.getNextScheduledAlarm());
    }
}
