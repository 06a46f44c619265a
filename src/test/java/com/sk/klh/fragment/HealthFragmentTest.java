/*
 * Tests the health tab inside HomeActivity against the test server. open() builds Home and takes
 * the HealthFragment from its container, page() reads one member page from the pager adapter, and
 * loaded() waits until that page's reply has been handled. The tiles, the state background and the
 * weather text are shared by all pages and follow the selected member, so they are read again
 * after each page switch. call() runs a single HealthApi request to set up server state, such as a
 * new follow or a new account. Other tests cover an empty follow list, a loading dialog closed
 * when Home is destroyed, and the failures from an expired login or an unreachable server.
 */
package com.sk.klh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sk.klh.ServerTestBase;
import com.sk.klh.activity.AddAttentionActivity;
import com.sk.klh.activity.HomeActivity;
import com.sk.klh.config.HealthApi;
import com.sk.klh.health.activity.HealthDataActivity;
import com.sk.klh.model.HealthDataType;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;
import com.sk.klh.view.UserInfoLayout;
import com.sk.reminder.R;

import java.net.ServerSocket;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The health tab: one page per followed member, the selected member's tiles and city weather. */
public class HealthFragmentTest extends ServerTestBase {

    /**
     * HomeActivity built without extras shows the health tab in its fragment container.
     */
    static HealthFragment open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return (HealthFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /**
     * Returns null while the adapter is missing or has fewer than i+1 pages, so waitFor can poll
     * before the follow list arrives; for example, with 3 pages, i=3 gives null.
     */
    static HealthStatusFragment page(HealthFragment health, int i) {
        return health.pagerAdapter == null || health.pagerAdapter.getCount() <= i ? null
                : (HealthStatusFragment) health.pagerAdapter.getItem(i);
    }

    /** Waits for the reply of getCusInfo for page i. */
    static HealthStatusFragment loaded(final HealthFragment health, final int i) throws Exception {
        // A health state of -2 stays until a page's reply is handled, and the last test shows it
        // also stays after a failed reply; the view must exist as well so that its texts can be
        // read.
        waitFor(() -> page(health, i) != null && page(health, i).getHealthState() != -2 && page(health, i).getView() != null);
        return page(health, i);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String label(UserInfoLayout tile) {
        return text(tile, R.id.showstate);
    }

    static int drawable(ImageView view) {
        // Compares drawables by the resource id they were created from, since Robolectric
        // drawables carry no pixels to compare.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** One HealthApi call's reply, for setting up the server's state. */
    static JSONObject call(Consumer<Handler> request) throws Exception {
        final String[] reply = new String[1];
        // The handler runs on the main looper, which waitFor gives time to receive the raw JSON
        // reply.
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = (String) msg.obj;
            }
        });
        waitFor(() -> reply[0] != null);
        // Only the reply's data object is returned; getJSONObject throws if the reply has none,
        // which stops a setup step that failed.
        return new JSONObject(reply[0]).getJSONObject("data");
    }

    @Test
    public void showsEachFollowedMemberWithTileLevelsAndCityWeather() throws Exception {
        logIn("13900000000", "abc123");
        final HealthFragment health = open();
        HealthStatusFragment first = loaded(health, 0);
        waitFor(() -> health.weatherView.getText().length() > 0);
        // One page is made for each of the three members the logged-in account follows on the
        // server.
        assertEquals(3, health.pagerAdapter.getCount());
        assertEquals("王建国", text(first.getView(), R.id.name));
        assertEquals("您有3项指标需要保持关注!", text(first.getView(), R.id.info));
        // This member has indicators that need attention, so the state background is the not-ok
        // drawable.
        assertEquals(R.drawable.bg_notok, drawable(health.showStateBg));
        assertEquals("晴/26℃", health.weatherView.getText().toString());
        assertEquals("高血压", label(health.bloodPressLayout));
        assertEquals("最新：2025-05-20", text(health.bloodPressLayout, R.id.data));
        assertEquals("08:30:00", text(health.bloodPressLayout, R.id.time));
        assertEquals("正常", label(health.bloodSugarLayout));
        assertEquals("偏胖", label(health.weightLayout));
        assertEquals("微胖", label(health.fatLayout));
        assertEquals("已测量", label(health.ecgLayout));

        ((ViewPager) health.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        HealthStatusFragment second = loaded(health, 1);
        waitFor(() -> health.weatherView.getText().toString().equals("多云/24℃"));
        assertEquals("李秀英", text(second.getView(), R.id.name));
        assertEquals("您有2项指标需要保持关注!", text(second.getView(), R.id.info));
        assertEquals("正常", label(health.bloodPressLayout));
        assertEquals("低血氧", label(health.bloodOxygenLayout));
        assertEquals("中等热度", label(health.temperatureLayout));
        // A tile with no record for this member shows the to-be-measured label.
        assertEquals("待测量", label(health.bloodSugarLayout));
    }

    @Test
    public void memberWithNoRecordsShowsNoData() throws Exception {
        logIn("13900000000", "abc123");
        // Following a fourth member who has no records makes a page at index 3, which is then
        // selected.
        call(h -> HealthApi.addAttention(h, RequestJson.buildVerifyNameJson("陈美兰", "1962-06-30")));
        final HealthFragment health = open();
        loaded(health, 0);
        ((ViewPager) health.getView().findViewById(R.id.viewpager)).setCurrentItem(3);
        HealthStatusFragment page = loaded(health, 3);
        // For a member without data the weather falls back to dashes.
        waitFor(() -> health.weatherView.getText().toString().equals("--"));
        assertEquals("陈美兰", text(page.getView(), R.id.name));
        assertEquals("无数据", text(page.getView(), R.id.info));
        assertEquals(R.drawable.bg_nodata, drawable(health.showStateBg));
        assertEquals("待测量", label(health.bloodPressLayout));
        assertEquals("待测量", label(health.ecgLayout));

        // a tile without data opens nothing; only the weight tile opens its detail regardless
        health.bloodPressLayout.performClick();
        assertNull(shadowOf(health.getActivity()).getNextStartedActivity());
        health.weightLayout.performClick();
        Intent intent = shadowOf(health.getActivity()).getNextStartedActivity();
        assertEquals(HealthDataType.WEIGHT, intent.getSerializableExtra("type"));
        assertEquals("10004", intent.getStringExtra("attentionId"));
        final HealthDataActivity detail = Robolectric.buildActivity(HealthDataActivity.class, intent).setup().get();
        // The detail screen says there is no data, shows the unmeasured time and hides its first
        // data row.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.whichText).equals("无数据"));
        assertEquals("测量时间：未测量", text(detail.getWindow().getDecorView(), R.id.time));
        assertEquals(View.GONE, detail.findViewById(R.id.data1).getVisibility());
    }

    @Test
    public void emptyFollowListShowsTheEmptyState() throws Exception {
        // A fresh account is registered through the code flow, using the server's last code for
        // that phone, and its token is saved so that Home opens as a user who follows nobody.
        String phone = "13911112222";
        call(h -> HealthApi.sendVerifyCode(h, RequestJson.buildLoginJson(phone, "1")));
        call(h -> HealthApi.confirmMember(h, RequestJson.buildValidateCodeJson(server.lastCode(phone), phone)));
        JSONObject account = call(h -> HealthApi.register(h, RequestJson.buildMemberUpdateJson(phone, "abc123", "0", "新用户", phone)));
        AppUtils.saveUserToken(RuntimeEnvironment.getApplication(), account.getString("token"),
                account.getString("accountId"), account.getString("flag"), account.getString("accountName"));

        final HealthFragment health = open();
        // The empty-state dialog cannot be cancelled, so its button is the only way on from it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您还没有关注对象", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, health.emptyLayout.getVisibility());
        assertEquals(0, health.pagerAdapter.getCount());
        // With no members, the tiles keep their default to-be-measured label.
        assertEquals("待测量", label(health.weightLayout));

        // The positive button starts AddAttentionActivity and hides the empty layout.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AddAttentionActivity.class.getName(),
                shadowOf(health.getActivity()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, health.emptyLayout.getVisibility());

        // the add button opens the add screen as well; the member added there shows on return
        shadowOf(health.getActivity()).getNextStartedActivityForResult();
        health.getView().findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult add = shadowOf(health.getActivity()).getNextStartedActivityForResult();
        assertEquals(AddAttentionActivity.class.getName(), add.intent.getComponent().getClassName());
        // The member is added on the server before RESULT_OK is delivered, so the reload that runs
        // on return finds exactly one page.
        call(h -> HealthApi.addAttention(h, RequestJson.buildVerifyNameJson("陈美兰", "1962-06-30")));
        shadowOf(health.getActivity()).receiveResult(add.intent, Activity.RESULT_OK, null);
        loaded(health, 0);
        assertEquals(1, health.pagerAdapter.getCount());
        assertEquals("陈美兰", health.persons.get(0).getName());
    }

    @Test
    public void leavingWhileTheLoadingShowsClosesIt() throws Exception {
        logIn("13900000000", "abc123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        final HealthFragment health = (HealthFragment) home.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
        loaded(health, 0);
        waitFor(() -> health.weatherView.getText().length() > 0);
        // The loading dialog is shown while Home is active, and destroying Home in lifecycle order
        // (pause, stop, destroy) must dismiss it.
        health.showLoading();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        home.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedRepliesShowTheirInfo() throws Exception {
        // Without a login, the first open gets a login-expired reply, which is shown as a toast.
        open();
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));

        logIn("13900000000", "abc123");
        final HealthFragment health = open();
        loaded(health, 0);
        waitFor(() -> health.weatherView.getText().length() > 0);
        // Binding port 0 takes a free port, and the try block closes it again, so the server URL
        // points at a port with nothing listening and later requests fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            HealthApi.server = "http://127.0.0.1:" + closed.getLocalPort() + "/psnapp/";
        }
        ((ViewPager) health.getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()) && health.weatherView.getText().toString().equals("--"));
        // The failed reply leaves page 1 at -2, and the weather at dashes.
        assertEquals(-2, page(health, 1).getHealthState());
    }
}
