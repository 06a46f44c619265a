/*
 * Drives the health detail and history screens under Robolectric, reading their views once waitFor
 * sees that an asynchronous reply has been applied. The main path starts from a logged-in
 * HomeActivity: its blood pressure tile starts HealthDataActivity, and that screen's history
 * button starts HealthHistoryDataActivity, each built from the intent the previous screen actually
 * started. Two tests skip the server and hand HealthDataHandler or HealthHistoryHandler hand-built
 * JSON messages, to cover every level label and a chart whose only value is 0. The helpers text,
 * drawable and detail are shared by all tests.
 */
package com.sk.klh.health.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.klh.ServerTestBase;
import com.sk.klh.activity.HomeActivity;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.model.Person;
import com.sk.klh.view.ChartView;
import com.sk.reminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

/** A tile's detail (the latest record with its level) and its history list and chart. */
public class HealthDataActivityTest extends ServerTestBase {

    /**
     * Looks the view up under root and casts it, so an id that is missing or not a TextView fails
     * the test with an exception rather than an assertion message.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Compares pictures by the resource id Robolectric recorded when the ImageView's drawable was
     * created, which can be checked against R.drawable constants.
     */
    static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Builds the extras the screens are opened with when a test does not click through: the
     * member's attentionId, the record type and an empty Person.
     */
    static Intent detail(String attentionId, HealthDataType type) {
        return new Intent().putExtra("attentionId", attentionId).putExtra("type", type)
                .putExtra("person", new Person());
    }

    @Test
    public void tileOpensTheLatestRecordAndItsHistory() throws Exception {
        // Logs in before any screen is built, so the requests those screens make on setup run as
        // this account.
        logIn("13900000000", "abc123");
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Clicking is only meaningful once the tile shows the level from the reply; before that
        // the tile would still be unfilled.
        waitFor(() -> text(home.findViewById(R.id.bloodpress), R.id.showstate).equals("高血压"));
        home.findViewById(R.id.bloodpress).performClick();
        // getNextStartedActivity returns the intent the click started, so the detail screen below
        // gets the extras the tile itself put in, not ones from detail.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(HealthDataActivity.class.getName(), intent.getComponent().getClassName());

        final HealthDataActivity data = Robolectric.buildActivity(HealthDataActivity.class, intent).setup().get();
        // The level text being non-empty is the sign that the record reply has been applied to the
        // screen.
        waitFor(() -> data.whichTextView.getText().length() > 0);
        assertEquals("血压", text(data.getWindow().getDecorView(), R.id.titlename));
        // The four views are joined into one string so that a mismatch shows all of them at once.
        assertEquals("收缩压 150 舒张压 95", data.data1NameView.getText() + " " + data.data1NumView.getText() + " "
                + data.data2NameView.getText() + " " + data.data2NumView.getText());
        assertEquals("高血压", data.whichTextView.getText().toString());
        assertEquals(R.drawable.bloodpress_h, drawable(data.whichPicView));
        assertEquals("测量时间：2025-05-20 08:30:00", data.timeView.getText().toString());
        assertEquals("您的血压结果为高血压，请注意休息，必要时咨询医生。", data.tipView.getText().toString());

        data.findViewById(R.id.historydata).performClick();
        intent = shadowOf(data).getNextStartedActivity();
        // Built from the intent the detail screen's history button started, so the history screen
        // gets that screen's extras.
        final HealthHistoryDataActivity history = Robolectric.buildActivity(HealthHistoryDataActivity.class, intent).setup().get();
        // The adapter is only set once the history reply has arrived; the failure test checks that
        // it stays null.
        waitFor(() -> history.adapter != null);
        View root = history.getWindow().getDecorView();
        assertEquals("血压 - 历史数据", text(root, R.id.name));
        assertEquals("收缩压 150 舒张压 95", text(root, R.id.data1_name) + " " + text(root, R.id.data1_num) + " "
                + text(root, R.id.data2_name) + " " + text(root, R.id.data2_num));
        assertEquals(3, history.historyListView.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row for position 2, the third
        // record.
        View row = history.adapter.getView(2, null, history.historyListView);
        assertEquals("118 76 2025-05-18 08:30:00", text(row, R.id.value1) + " " + text(row, R.id.value2) + " " + text(row, R.id.time));
        // The horizontal chart area is visible when there is history; the failure test expects
        // GONE.
        assertEquals(View.VISIBLE, root.findViewById(R.id.hor).getVisibility());
        ViewGroup chart = (ViewGroup) root.findViewById(R.id.ll);
        assertEquals(1, chart.getChildCount());
        // The chart container must hold exactly one child, and it must be a ChartView itself
        // rather than a subclass or wrapper.
        assertEquals(ChartView.class, chart.getChildAt(0).getClass());
    }

    @Test
    public void aHistoryOfZerosIsDrawnOnTheAxis() throws Exception {
        logIn("13900000000", "abc123");
        // Member 99999 gets a failure reply from the server, so the chart built below comes only
        // from the hand-made message.
        HealthHistoryDataActivity history = Robolectric.buildActivity(HealthHistoryDataActivity.class,
                detail("99999", HealthDataType.PLUSE)).setup().get();
        // Waiting for the failure toast means the server's own reply has been handled first and
        // cannot replace the chart afterwards.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        ViewGroup charts = (ViewGroup) history.findViewById(R.id.ll);
        // A one-record pulse list whose only value is 0, passed straight to the handler and
        // handled synchronously.
        new HealthHistoryHandler(history).handleMessage(Message.obtain(null, 38, "{\"data\":{\"resultCode\":\"SUCC\",\"pulseList\":"
                + "[{\"pulsecount\":\"0\",\"detectiontime\":\"2025-05-20 08:30:00\"}]}}"));
        ChartView chart = (ChartView) charts.getChildAt(0);
        // An unspecified width lets the chart pick its own, and the exact 400 height matches the
        // bitmap it is drawn into.
        chart.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        Canvas canvas = new Canvas(Bitmap.createBitmap(chart.getMeasuredWidth(), 400, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        assertEquals(1, drawn.getCirclePaintHistoryCount());
        // The one record gives one circle; a NaN centre would place the point nowhere, so the test
        // requires a real y even when every value is 0.
        assertFalse(Float.isNaN(drawn.getDrawnCircle(0).centerY));
    }

    /** How HealthDataHandler maps each type's levelType to its picture, and which value it shows. */
    @Test
    public void levelLabelsPickTheirPictures() throws Exception {
        // Each row holds a message what code, the levelType label sent with it, the picture
        // expected for that label and the letter expected in data1NumView. For example, the row
        // 19, 高血糖, bloodsugar_h, P expects data1 to show amountPre's value P.
        Object[][] cases = {
                { 8, "正常血压", R.drawable.bloodpress_n, "S" }, { 8, "低血压", R.drawable.bloodpress_l, "S" },
                { 8, "高血压", R.drawable.bloodpress_h, "S" },
                { 9, "正常血氧", R.drawable.bloodoxygen_n, "A" }, { 9, "低血氧", R.drawable.bloodoxygen_l, "A" },
                { 9, "严重低血氧", R.drawable.bloodoxygen_l_l, "A" },
                { 16, "过轻", R.drawable.weight_1, "A" }, { 16, "正常", R.drawable.weight_2, "A" },
                { 16, "偏胖", R.drawable.weight_3, "A" }, { 16, "肥胖", R.drawable.weight_4, "A" },
                { 16, "非常肥胖", R.drawable.weight_5, "A" },
                { 17, "偏瘦", R.drawable.fat_s, "A" }, { 17, "标准", R.drawable.fata_n, "A" },
                { 17, "微胖", R.drawable.fat_s_b, "A" }, { 17, "肥胖", R.drawable.fat_b, "A" },
                { 18, "正常", R.drawable.temp_1, "A" }, { 18, "低热", R.drawable.temp_2, "A" },
                { 18, "中等热度", R.drawable.temp_3, "A" }, { 18, "高热", R.drawable.temp_4, "A" },
                { 18, "超高热", R.drawable.temp_5, "A" },
                { 19, "正常血糖", R.drawable.bloodsugar_n, "P" }, { 19, "高血糖", R.drawable.bloodsugar_h, "P" },
                { 19, "低血糖", R.drawable.bloodsugar_l, "P" },
                { 20, "心动过缓", R.drawable.plus1, "C" }, { 20, "健康", R.drawable.plus2, "C" },
                { 20, "心动过速", R.drawable.plus3, "C" } };
        // The screen only hosts the views here; every assertion comes from messages handed
        // straight to the handler below.
        HealthDataActivity data = Robolectric.buildActivity(HealthDataActivity.class,
                detail("10002", HealthDataType.WEIGHT)).setup().get();
        HealthDataHandler handler = new HealthDataHandler(data);
        // Each message carries all four value fields with a different one-letter value, so the
        // letter shown proves which field the what code reads.
        String values = "\"systolicepressure\":\"S\",\"amount\":\"A\",\"amountPre\":\"P\",\"pulsecount\":\"C\"";
        for (Object[] c : cases) {
            // The message is built with the handler as target and the JSON as obj, and
            // handleMessage runs at once, so the views are updated before the asserts.
            handler.handleMessage(Message.obtain(handler, (Integer) c[0], "{\"data\":{\"resultCode\":\"SUCC\",\"levelType\":\""
                    + c[1] + "\",\"height\":\"170\"," + values + "}}"));
            assertEquals(c[1], data.whichTextView.getText().toString());
            // The failure message names the what code and label, so a failing row can be told
            // apart.
            assertEquals(c[0] + " " + c[1], c[2], drawable(data.whichPicView));
            assertEquals(c[0] + " " + c[1], c[3], data.data1NumView.getText().toString());
        }
        // a weight without height cannot be rated
        handler.handleMessage(Message.obtain(handler, 16, "{\"data\":{\"resultCode\":\"SUCC\",\"levelType\":\"正常\",\"height\":\"-1\"," + values + "}}"));
        // A height of -1 overrides the levelType: even though the label sent is 正常, the screen
        // shows the missing-height text.
        assertEquals("缺少身高数据", data.whichTextView.getText().toString());
        // The second value falls back to the placeholder " - -" instead of a computed figure.
        assertEquals(" - -", data.data2NumView.getText().toString());
        assertEquals(R.drawable.weight_none, drawable(data.whichPicView));
    }

    @Test
    public void failedRepliesShowTheServersInfo() throws Exception {
        logIn("13900000000", "abc123");
        // Member 99999 makes both the contact reply and the blood pressure reply fail.
        final HealthDataActivity data = Robolectric.buildActivity(HealthDataActivity.class,
                detail("99999", HealthDataType.BLOOD_PRESS)).setup().get();
        // Waits for the toast and for the progress dialog to close, so both replies have been
        // handled before counting toasts.
        waitFor(() -> ShadowToast.shownToastCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        // the contact reply's failure is shown; a failed blood pressure record leaves the screen as it was
        assertEquals(1, ShadowToast.shownToastCount());
        // Only one toast appears: the contact reply's failure is shown, while the failed blood
        // pressure reply adds none.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals("", data.whichTextView.getText().toString());

        final HealthHistoryDataActivity history = Robolectric.buildActivity(HealthHistoryDataActivity.class,
                detail("99999", HealthDataType.PLUSE)).setup().get();
        // Toasts accumulate over the test, so the history screen's failure is the second toast.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("成员不存在", ShadowToast.getTextOfLatestToast());
        assertNull(history.adapter);
        // With no history the chart area stays GONE and no adapter is set.
        assertEquals(View.GONE, history.findViewById(R.id.hor).getVisibility());
    }
}
