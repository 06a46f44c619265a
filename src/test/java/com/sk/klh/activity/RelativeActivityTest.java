/*
 * Checks the relatives screen reached from a chat. Tapping add and then the team entry in the
 * popup starts RelativeActivity with the member's attentionId, and the activity is then built so
 * it loads the accounts that follow that member. A pull-up past the last page shows a toast. A
 * recycled row bound to a person without a picture falls back to the default drawable. A reload
 * refused for an expired token shows the server's message and leaves the loaded list as it was.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.model.Person;
import com.sk.reminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The member's relatives: the accounts that follow them, opened from the chat's popup. */
public class RelativeActivityTest extends ServerTestBase {

    @Test
    public void relativesListsTheFollowingAccounts() throws Exception {
        logIn("13900000000", "abc123");
        // The chat is opened for member 10002 so that the team entry passes on that id.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, ChatActivityTest.chatIntent("10002", "李秀英", "1")).setup().get();
        chat.findViewById(R.id.add).performClick();
        ChatActivityTest.popup(R.id.team);
        Intent team = shadowOf(chat).getNextStartedActivity();
        assertEquals("10002", team.getStringExtra("attentionId"));

        final RelativeActivity relatives = Robolectric.buildActivity(RelativeActivity.class, team).setup().get();
        waitFor(() -> relatives.relatives.size() == 1);
        assertEquals("王建国", ChatActivityTest.text(relatives.adapter.getView(0, null, null), R.id.name));
        // Pulling up (true) asks for the next page; the server has only this one row, so the
        // no-more-data toast appears.
        ChatActivityTest.pull(relatives.listView, true);
        assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());

        // a row handed on to a relative without a picture shows the default one
        View row = relatives.adapter.getView(0, null, relatives.listView);
        // A person with only a name is appended so that the row view made for index 0 can be
        // rebound to index 1, as list recycling would do; settle lets the image load finish before
        // the check.
        Person none = new Person();
        none.setName("赵敏");
        relatives.relatives.add(none);
        relatives.adapter.getView(1, row, relatives.listView);
        settle();
        assertEquals(R.drawable.fg, shadowOf(((ImageView) row.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        // Removed again so the size check after the reload counts only rows from the server.
        relatives.relatives.remove(none);

        // a refused reload shows the server's message and keeps the list
        HealthApi.token = "expired";
        // With the invalid token the pull-down refresh (false) is refused, and the error toast is
        // awaited rather than any change in the rows.
        ChatActivityTest.pull(relatives.listView, false);
        waitFor(() -> "登录失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, relatives.relatives.size());
    }
}
