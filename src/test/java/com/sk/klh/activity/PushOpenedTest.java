/*
 * Drives each push type end to end under Robolectric. A JPush notification-opened broadcast goes
 * to the application, and the started HomeActivity intent is checked and then built. The alert
 * dialog that HomeActivity shows is kept in the shared dialog field, which view() then presses to
 * get the next started screen, so open() must come before view() for every push. The single test
 * walks W_01 to W_04 in order. It checks each dialog's title and message and the extras of the
 * screen each one opens, and for some screens it builds that activity to see its data arrive.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.health.activity.HealthDataActivity;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;
import com.sk.klh.util.RequestJson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A push opened: MyReceiver → HomeActivity ("jpush") → the push type's dialog → its screen for that member. */
public class PushOpenedTest extends ServerTestBase {
    /**
     * Broadcasts go to this application and started activities are read from its shadow, so the
     * intent that the receiver starts is seen without any activity in the test.
     */
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open() and read by view(); each open() replaces it with the newest dialog, so later
     * checks always refer to the latest push.
     */
    AlertDialog dialog;

    /** Opens a push as JPush broadcasts it and returns the dialog HomeActivity shows for it. */
    AlertDialog open(String alert, String extra) {
        // The alert becomes the dialog's message and the extra carries the push's JSON, with its
        // type and ids, in the places where JPush puts them in the opened broadcast.
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.sk.reminder")
                .putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(opened);
        // The broadcast is delivered on the main looper, so the looper is idled first; without
        // this the started-activity queue would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("jpush", home.getStringExtra("type"));
        // HomeActivity is built from the received intent itself, so its "jpush" type extra is what
        // makes it show the push dialog.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        return dialog;
    }

    /** Clicks 查看 and returns the screen it starts. */
    Intent view() {
        // Pressing the positive button dismisses the dialog and starts the screen; idling lets the
        // posted work finish so that both can be checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Reads the message from the platform's android.R.id.message view inside the AlertDialog.
     */
    static String message(AlertDialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void eachPushTypeShowsItsDialogAndOpensItsScreen() throws Exception {
        logIn("13900000000", "abc123");

        // W_01 health warning: the member's record screen, or the ECG screen for 心电
        open("李秀英血压偏高", "{\"type\":\"W_01\",\"memberId\":\"10002\",\"healthType\":\"血压\"}");
        assertEquals("健康预警", shadowOf(dialog).getTitle().toString());
        assertEquals("李秀英血压偏高", message(dialog));
        // A blood-pressure warning leads to HealthDataActivity with the BLOOD_PRESS type, and the
        // member id is carried both as a string extra and inside a serialized Person.
        Intent screen = view();
        assertEquals(HealthDataActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("10002", screen.getStringExtra("attentionId"));
        assertEquals(HealthDataType.BLOOD_PRESS, screen.getSerializableExtra("type"));
        assertEquals("10002", ((Person) screen.getSerializableExtra("person")).getAttentionId());
        // The same push type with the ECG health type goes to ECGHealthActivity instead, again
        // with the member in a Person extra.
        open("心电异常", "{\"type\":\"W_01\",\"memberId\":\"10003\",\"healthType\":\"心电\"}");
        screen = view();
        assertEquals(ECGHealthActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("10003", ((Person) screen.getSerializableExtra("person")).getAttentionId());
        assertEquals(HealthDataType.ECG, screen.getSerializableExtra("type"));
        // Building the ECG screen from exactly the received intent shows that its extras are
        // enough for it to fetch and display the member's latest measurement time.
        final TextView ecgTime = Robolectric.buildActivity(ECGHealthActivity.class, screen).setup().get().timeText;
        waitFor(() -> ecgTime.getText().toString().equals("测量时间：2025-05-19 07:05:00"));

        // W_02 location warning: the member's path; 忽略 only closes the dialog
        open("李秀英离开了安全区域", "{\"type\":\"W_02\",\"memberId\":\"10002\"}");
        assertEquals("位置预警", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog and starts nothing, so the queue read afterwards
        // is null; the same push is then opened again to follow the positive path.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        open("李秀英离开了安全区域", "{\"type\":\"W_02\",\"memberId\":\"10002\"}");
        screen = view();
        assertEquals(PathActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("10002", screen.getStringExtra("attentionId"));

        // W_03 drug reminder: the member's reminders as the sending account sees them
        final String[] added = new String[1];
        // A reminder is added first so that the reminder screen has exactly one row to show; the
        // handler gets the server's raw reply in msg.obj.
        HealthApi.addDrugReminder(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                added[0] = (String) msg.obj;
            }
        }, RequestJson.buildReminderJson("u", "07:00", "2s", "10002", "李秀英"));
        waitFor(() -> added[0] != null);
        // The push's isMemberDo of "0" is passed on as the isMySelf extra, and its accountId is
        // passed unchanged, so the screen lists the reminders as seen by the sending account.
        open("该吃药了", "{\"type\":\"W_03\",\"attentionId\":\"10002\",\"accountId\":\"10001\",\"memberName\":\"李秀英\",\"isMemberDo\":\"0\"}");
        assertEquals("吃药提醒", shadowOf(dialog).getTitle().toString());
        screen = view();
        assertEquals(AlertActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("李秀英", screen.getStringExtra("name"));
        assertEquals("10001", screen.getStringExtra("accountId"));
        assertEquals("0", screen.getStringExtra("isMySelf"));
        assertEquals("jpush", screen.getStringExtra("type"));
        // The list must reach one row, the reminder added above, with its 07:00 time.
        final AlertActivity alerts = Robolectric.buildActivity(AlertActivity.class, screen).setup().get();
        waitFor(() -> alerts.alertList.getCount() == 1);
        assertEquals("07:00", alerts.reminders.get(0).get("remindTime"));

        // W_04 daily report: the report's page
        open("", "{\"type\":\"W_04\",\"myUrl\":\"http://127.0.0.1/report/10001\",\"msgContent\":\"今日健康日报已生成\"}");
        // With an empty alert, the dialog's message comes from msgContent in the extra, and myUrl
        // becomes the link extra of the web screen.
        assertEquals("健康日报", shadowOf(dialog).getTitle().toString());
        assertEquals("今日健康日报已生成", message(dialog));
        screen = view();
        assertEquals(MyWebViewActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("http://127.0.0.1/report/10001", screen.getStringExtra("link"));
    }
}
