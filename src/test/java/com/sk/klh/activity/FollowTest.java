/*
 * Covers following and unfollowing as seen from the logged-in account, on the friends tab and the
 * health pager of HomeActivity. rows reads the names from the pull-to-refresh list's wrapped
 * adapter, and friends switches to the tab and waits for the starting three names. The tests add a
 * member through AddAttentionActivity and return its result to home, unfollow from a chat and then
 * reload the list, and unfollow from the health tab's popup, where the page dots count the pages.
 * With the token set to "expired", requests are refused and must leave the rows and pages as they
 * were.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.reminder.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Following and unfollowing: the friends tab's list, AddAttentionActivity, the chat's and the health tab's popups. */
public class FollowTest extends ServerTestBase {

    /** The names the friends list shows. */
    static List<String> rows(PullToRefreshListView view) {
        ListView list = view.getRefreshableView();
        // Unwrapping skips the pull header, so index 0 is the first member.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built detached from the list and only its name is read.
            names.add(ChatActivityTest.text(adapter.getView(i, null, list), R.id.name));
        }
        return names;
    }

    /** Logs in, opens home and its friends tab, and waits for the list. */
    static PullToRefreshListView friends(HomeActivity home) throws Exception {
        home.findViewById(R.id.friends).performClick();
        // Lets the tab's fragment attach before its list is looked up.
        settle();
        final PullToRefreshListView list = (PullToRefreshListView) home.findViewById(R.id.attentionlist);
        // The account follows three members at the start, listed in this order.
        waitFor(() -> rows(list).size() == 3);
        assertEquals("[王建国(亲友讨论组), 李秀英(亲友讨论组), 张志强(亲友讨论组)]", rows(list).toString());
        return list;
    }

    @Test
    public void followingByNameAndBirthdayAddsToFriendsList() throws Exception {
        logIn("13900000000", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final PullToRefreshListView list = friends(home);
        // A pull up on the complete list finds no further page.
        ChatActivityTest.pull(list, true);
        assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.addAttention).performClick();
        // The screen was started for a result, so that result can later be passed back to home.
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddAttentionActivity.class.getName(), add.intent.getComponent().getClassName());
        final AddAttentionActivity adding = AddAttentionActivityTest.open(add.intent);
        AddAttentionActivityTest.fill(adding, "陈美兰", 1962, 6, 30);
        assertEquals("1962-06-30", ChatActivityTest.text(adding.getWindow().getDecorView(), R.id.birthday));
        adding.findViewById(R.id.add).performClick();
        waitFor(() -> adding.isFinishing());
        // RESULT_OK is the outcome of a successful follow.
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

        // Robolectric does not deliver the result on its own; once it arrives, home reloads the
        // list, which grows to four.
        shadowOf(home).receiveResult(add.intent, Activity.RESULT_OK, null);
        waitFor(() -> rows(list).size() == 4);
        assertEquals("陈美兰(亲友讨论组)", rows(list).get(3));
        // the new row opens the member's chat (position 0 is the list's pull header)
        list.getRefreshableView().performItemClick(null, 4, 4);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10004", chat.getStringExtra("attentionId"));
        assertEquals("陈美兰", chat.getStringExtra("name"));
    }

    @Test
    public void unfollowingInTheChatRemovesFromFriendsList() throws Exception {
        logIn("13900000000", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final PullToRefreshListView list = friends(home);
        // Position 2, counting the pull header, is the second name.
        list.getRefreshableView().performItemClick(null, 2, 2);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("李秀英", ChatActivityTest.text(chat.getWindow().getDecorView(), R.id.name_t));
        chat.findViewById(R.id.add).performClick();
        ChatActivityTest.popup(R.id.cancleAttention);
        waitFor(() -> "取消关注成功!".equals(ShadowToast.getTextOfLatestToast()));

        // A pull down reloads the list so the removal shows.
        ChatActivityTest.pull(list, false);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("[王建国(亲友讨论组), 张志强(亲友讨论组)]", rows(list).toString());

        // a refused reload shows the server's message and keeps the rows
        HealthApi.token = "expired";
        ChatActivityTest.pull(list, false);
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rows(list).size());
    }

    @Test
    public void unfollowingOnTheHealthTabRemovesThePage() throws Exception {
        logIn("13900000000", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RadioGroup dots = (RadioGroup) home.findViewById(R.id.points);
        // One dot per health page.
        waitFor(() -> dots.getChildCount() == 3);
        settle();
        // one's own page offers no unfollow
        home.findViewById(R.id.add).performClick();
        // On the first page, the account's own, the popup hides the unfollow entry.
        View own = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, own.findViewById(R.id.cancleattention).getVisibility());
        // Dismissed so that getLatestPopupWindow returns the next popup opened.
        shadowOf(home.getApplication()).getLatestPopupWindow().dismiss();

        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        settle();
        // a refused unfollow shows the server's message and keeps the page
        String token = HealthApi.token;
        HealthApi.token = "expired";
        home.findViewById(R.id.add).performClick();
        ChatActivityTest.popup(R.id.cancleattention);
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, dots.getChildCount());

        // With the valid token restored, the unfollow succeeds and its page is removed, leaving 2
        // dots.
        HealthApi.token = token;
        home.findViewById(R.id.add).performClick();
        ChatActivityTest.popup(R.id.cancleattention);
        waitFor(() -> dots.getChildCount() == 2);
        assertTrue(ShadowToast.showedToast("取消关注成功!"));
    }
}
