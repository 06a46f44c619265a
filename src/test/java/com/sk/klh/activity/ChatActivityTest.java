/*
 * Exercises the chat screen against the HealthServer that ServerTestBase runs, after logging in.
 * The helpers build the intent the friends list sends for a row, simulate a finger pull on a
 * pull-to-refresh list, tap entries in the latest popup and read TextViews, and FollowTest reuses
 * them. The tests check the member's info and messages, paging with a pull up and reloading with a
 * pull down, opening a message's link, the locate flow into the map and path screens, and the
 * refusals for an unknown or unfollowed member. Server replies arrive asynchronously, so each
 * check waits with waitFor before asserting.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.model.Person;
import com.sk.reminder.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.HealthServer;

/** The chat screen: the member's info and messages with paging, the link, locate, and the refusals. */
public class ChatActivityTest extends ServerTestBase {

    /** The intent the friends list sends for a row (AttentionListFragment.onItemClick). */
    static Intent chatIntent(String id, String name, String isInstancy) {
        // The same fields travel both as plain extras and inside a Person, as the friends list
        // sends them.
        Person person = new Person();
        person.setAttentionId(id);
        person.setName(name);
        person.setIsInstancy(isInstancy);
        person.setIsMyself("0");
        return new Intent().putExtra("attentionId", id).putExtra("name", name).putExtra("pic", "")
                .putExtra("isInstancy", isInstancy).putExtra("isMyself", "0").putExtra("person", person);
    }

    /**
     * Pulls a list as a finger does (up from its end, or down from its start) and lets the delayed
     * "no more data" notice come.
     */
    static void pull(PullToRefreshListView view, boolean up) {
        ListView list = view.getRefreshableView();
        // Scrolls once per item by a full list height, so the list ends at its bottom (up) or top
        // (down) before the drag starts, whatever the item count.
        for (int i = 0; i < list.getCount(); i++) {
            list.scrollListBy(up ? list.getHeight() : -list.getHeight());
        }
        // s is the finger's direction on screen: -1 drags upward at the end of the list, and +1
        // drags downward at its start.
        int s = up ? -1 : 1;
        long t = SystemClock.uptimeMillis();
        // The down event and the first move go through onInterceptTouchEvent so the view claims
        // the gesture; the later moves and the up go to onTouchEvent, which follows the 400-pixel
        // drag and releases it.
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        view.onInterceptTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 400 + 20 * s, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 400 + 30 * s, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, 100, 400 + 400 * s, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 400 + 400 * s, 0));
        // Advances the main looper clock by 1.1 s so that delayed posts, such as the "no more
        // data" toast, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Taps an entry of the popup that the screen's "more" button opened. */
    static void popup(int id) {
        // The popup is the latest one the application's shadow recorded, and its entries are found
        // by id in its content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void chatShowsMemberAndPagesMessages() throws Exception {
        // 李秀英 with 12 messages, so that the chat has a second page
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/health-data.json")), "UTF-8"));
        // Nine messages, 6 through 14, are appended to member index 1, enough for the reply to
        // split into a first page of 10 and a second page of 2.
        JSONArray chat = data.getJSONArray("members").getJSONObject(1).getJSONArray("chat");
        for (int i = 6; i <= 14; i++) {
            chat.put(new JSONObject().put("title", "消息" + i).put("link", "files/report.html?msgId=" + i).put("pushId", "90002"));
        }
        // The edited data goes to a temporary file that is deleted when the JVM exits.
        Path file = Files.createTempFile("health", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes("UTF-8"));
        // The running server is replaced by one started on a free port (0) from that file, and the
        // API base points at its port; logIn then runs against the new server.
        server.stop();
        server = HealthServer.start(0, file.toString());
        HealthApi.server = "http://127.0.0.1:" + server.port() + "/psnapp/";
        logIn("13900000000", "abc123");

        final ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chatIntent("10002", "李秀英", "1")).setup().get();
        // Waits for the full first page of 10 and for the right panel, which becomes visible once
        // the member's info has arrived.
        waitFor(() -> activity.links.size() == 10 && activity.rightParent.getVisibility() == View.VISIBLE);
        assertEquals("李秀英", text(activity.getWindow().getDecorView(), R.id.name_t));
        assertEquals("赵医生", text(activity.getWindow().getDecorView(), R.id.name1));
        assertEquals("孙护士", text(activity.getWindow().getDecorView(), R.id.name2));
        // my own message (pushId = my account) on the right, the others' on the left
        View mine = activity.adapter.getView(0, null, null), theirs = activity.adapter.getView(1, null, null);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.r).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.l).getVisibility());
        assertEquals("今天感觉怎么样？", text(mine, R.id.link_r));
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.l).getVisibility());
        assertEquals("体温偏高，注意多喝水", text(theirs, R.id.link_l));

        // A pull up at the end loads the second page and appends the last 2 messages.
        pull(activity.listView, true);
        waitFor(() -> activity.links.size() == 12);
        assertEquals("消息14", activity.links.get(11).get("title"));
        // A further pull up finds nothing more, and the delayed toast reports it.
        pull(activity.listView, true);
        assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
        // A pull down reloads from the start, back to a single page of 10.
        pull(activity.listView, false);
        waitFor(() -> activity.links.size() == 10 && !activity.listView.isRefreshing());

        // a message opens its link's page (WebViewTest checks that it loads with the token)
        activity.listView.getRefreshableView().performItemClick(null, 2, 2);
        // The message's relative link is prefixed with the server base before WebViewActivity is
        // started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(HealthApi.server + "files/report.html?msgId=4", page.getStringExtra("link"));
    }

    @Test
    public void locatePutsMarkerAtCurrentLocation() throws Exception {
        logIn("13900000000", "abc123");
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent("10002", "李秀英", "1")).setup().get();
        // The add button opens the popup; its location entry asks the server for the member's
        // position and then starts the map screen with it.
        chat.findViewById(R.id.add).performClick();
        popup(R.id.location);
        // The start happens after the asynchronous reply, so the test waits for it.
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent located = shadowOf(chat).getNextStartedActivity();
        assertEquals("10002", located.getStringExtra("attentionId"));

        MapActivity map = Robolectric.buildActivity(MapActivity.class, located).setup().get();
        // Lets the map screen finish its setup before its overlays are read.
        settle();
        // the member's latest fix in the stand-in's data
        LatLng at = ((Marker) map.baiduMap.getOverlays().get(0)).getPosition();
        assertEquals(1, map.baiduMap.getOverlays().size());
        assertEquals(31.24, at.latitude, 1e-9);
        assertEquals(121.49, at.longitude, 1e-9);
        assertEquals(31.24, map.baiduMap.getMapStatus().target.latitude, 1e-9);
        // The map also reports the fix as a toast, with six decimals per coordinate.
        assertEquals("31.240000, 121.490000", ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.path).performClick();
        Intent path = shadowOf(map).getNextStartedActivity();
        assertEquals(PathActivity.class.getName(), path.getComponent().getClassName());
        assertEquals("10002", path.getStringExtra("attentionId"));
        // The back button finishes the map screen.
        map.findViewById(R.id.goback).performClick();
        assertTrue(map.isFinishing());

        // a fix that came with empty coordinates opens the map at their default, 0
        new ChatHandler(chat).handleMessage(Message.obtain(null, 39, "{\"data\":{\"resultCode\":\"SUCC\",\"longitude\":\"\",\"latitude\":\"\"}}"));
        LatLng none = shadowOf(chat).getNextStartedActivity().getParcelableExtra("location");
        assertEquals(0, none.latitude, 0);
        assertEquals(0, none.longitude, 0);
    }

    @Test
    public void refusalsAreShown() throws Exception {
        logIn("13900000000", "abc123");
        // an unknown member: neither the info nor the chat comes
        final ChatActivity unknown = Robolectric.buildActivity(ChatActivity.class, chatIntent("99999", "", "1")).setup().get();
        // Both the info request and the chat request fail, each with its own toast, and no message
        // is loaded.
        waitFor(() -> ShadowToast.showedToast("用户不存在") && ShadowToast.showedToast("成员不存在"));
        assertEquals(0, unknown.links.size());

        // 陈美兰 (not followed) has no location: the map opens with the server's message and no marker
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent("10004", "陈美兰", "1")).setup().get();
        chat.findViewById(R.id.add).performClick();
        popup(R.id.location);
        waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        MapActivity map = Robolectric.buildActivity(MapActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("暂无位置信息", ShadowToast.getTextOfLatestToast());
        // With no location, the map is never set up, so baiduMap stays null.
        assertNull(map.baiduMap);

        chat.findViewById(R.id.add).performClick();
        // Unfollowing a member who is not followed is refused with the server's message.
        popup(R.id.cancleAttention);
        waitFor(() -> "未关注该成员".equals(ShadowToast.getTextOfLatestToast()));
    }
}
