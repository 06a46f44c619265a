package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sk.klh.ServerTestBase;
import com.sk.reminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Adding a follow: the birthday wheels and the refusals (the follow itself is in FollowTest). */
public class AddAttentionActivityTest extends ServerTestBase {

    /** Opens the screen; Robolectric's getCurrentFocus answers only what is set, on a device the name field has it. */
    static AddAttentionActivity open(Intent intent) {
        AddAttentionActivity adding = Robolectric.buildActivity(AddAttentionActivity.class, intent).setup().get();
        // Without this focus the screen's focus handling sees no field; see the test with no field
        // focused.
        shadowOf(adding).setCurrentFocus(adding.findViewById(R.id.attentionName));
        return adding;
    }

    /** Types the name and picks the birthday on the wheels, as the user does before tapping add. */
    static void fill(AddAttentionActivity adding, String name, int year, int month, int day) {
        ((EditText) adding.findViewById(R.id.attentionName)).setText(name);
        adding.findViewById(R.id.birthday).performClick();
        // The year wheel starts at 1900, and the month and day wheels start at index 0 for month 1
        // and day 1.
        AlertActivityTest.scrollTo(adding.yearWheel, year - 1900);
        AlertActivityTest.scrollTo(adding.monthWheel, month - 1);
        AlertActivityTest.scrollTo(adding.dayWheel, day - 1);
        adding.findViewById(R.id.sure).performClick();
    }

    @Test
    public void dayWheelFollowsTheYearAndMonth() throws Exception {
        AddAttentionActivity adding = open(new Intent());
        TextView birthday = (TextView) adding.findViewById(R.id.birthday);
        birthday.performClick();
        assertEquals(View.VISIBLE, adding.findViewById(R.id.rl).getVisibility());
        // a new year or month puts the day back to the 1st; one step back from the 1st is the month's last day
        int[][] cases = { { 2000, 2, 29 }, { 2001, 2, 28 }, { 2001, 4, 30 }, { 2001, 12, 31 }, { 2004, 2, 29 } };
        for (int[] c : cases) {
            birthday.performClick();
            AlertActivityTest.scrollTo(adding.yearWheel, c[0] - 1900);
            AlertActivityTest.scrollTo(adding.monthWheel, c[1] - 1);
            assertEquals(0, adding.dayWheel.getCurrentItem());
            // The test relies on the day wheel wrapping: one step back from the 1st lands on the
            // last day.
            AlertActivityTest.scroll(adding.dayWheel, -1);
            adding.findViewById(R.id.sure).performClick();
            // Shown as year-month-day padded to two digits, for example 2001-04-30.
            assertEquals(String.format("%d-%02d-%02d", c[0], c[1], c[2]), birthday.getText().toString());
            assertEquals(View.GONE, adding.findViewById(R.id.rl).getVisibility());
        }
    }

    @Test
    public void theBirthdayFieldOpensItsWheelsWithNoFieldFocused() throws Exception {
        // Opened without open(), so no field holds focus.
        AddAttentionActivity adding = Robolectric.buildActivity(AddAttentionActivity.class, new Intent()).setup().get();
        adding.findViewById(R.id.birthday).performClick();
        assertEquals(View.VISIBLE, adding.findViewById(R.id.rl).getVisibility());
    }

    @Test
    public void missingFieldsAndWrongBirthdayAreRefused() throws Exception {
        logIn("13900000000", "abc123");
        AddAttentionActivity adding = open(new Intent());
        adding.findViewById(R.id.add).performClick();
        // The birthday is checked before the name, so an empty screen reports the birthday first.
        assertEquals("请选择生日！", ShadowToast.getTextOfLatestToast());
        fill(adding, "", 1962, 6, 29);
        adding.findViewById(R.id.add).performClick();
        assertEquals("请输入名字!", ShadowToast.getTextOfLatestToast());

        ((EditText) adding.findViewById(R.id.attentionName)).setText("陈美兰");
        adding.findViewById(R.id.add).performClick();
        // Name and birthday pass the screen's checks; the server finds no such member and the
        // screen stays open.
        waitFor(() -> "没有找到该成员，请核对姓名和生日".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(adding.isFinishing());
    }
}
