package com.sk.klh.health.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sk.klh.ServerTestBase;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ECG history's paging: a short page means no more data, page 1 replaces the list, later pages append. */
public class ECGHealthHistoryDataActivityTest extends ServerTestBase {

    static ECGHealthHistoryDataActivity open(String attentionId) {
        // setup() runs the activity through resume, so the first page request has started by the
        // time this returns.
        return Robolectric.buildActivity(ECGHealthHistoryDataActivity.class,
                new Intent().putExtra("attentionId", attentionId)).setup().get();
    }

    /** The refresh listener the screen registered on its list. */
    static PullToRefreshBase.OnRefreshListener2<?> pulls(ECGHealthHistoryDataActivity history) {
        // The listener sits in the library's private field, so reflection is the only way to
        // trigger pulls directly.
        return ReflectionHelpers.getField(history.listView, "mOnRefreshListener2");
    }

    @Test
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void pagingAndNoMoreData() throws Exception {
        logIn("13900000000", "abc123");
        final ECGHealthHistoryDataActivity history = open("10001");
        waitFor(() -> history.dataList.size() > 0);
        // The first page has two rows, fewer than 30, so it counts as the last page.
        assertEquals(2, history.dataList.size());

        // a page shorter than 30 rows: pulling up says there is no more
        PullToRefreshBase.OnRefreshListener2 listener = pulls(history);
        listener.onPullUpToRefresh(history.listView);
        // Advances the main looper one second so work the pull posted with a delay runs before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("没有更多数据!", ShadowToast.getTextOfLatestToast());
        // pageIndex is a String, and it stays at "1" because no request was made for page 2.
        assertEquals("1", history.pageIndex);

        // after a full page, pulling up asks for page 2; the server's empty page 2 adds nothing
        history.loadedCount = 30;
        listener.onPullUpToRefresh(history.listView);
        // Setting loadedCount to 30 makes the last page look full. The page number is bumped
        // before the reply comes.
        assertEquals("2", history.pageIndex);
        // The loading dialog closing marks the reply as handled.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, history.dataList.size());

        // pulling down reloads page 1 in place of the list
        listener.onPullDownToRefresh(history.listView);
        assertEquals("1", history.pageIndex);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, history.dataList.size());
        // The first row's time shows the list was replaced by page 1, not appended to.
        assertEquals("2025-05-20 09:00:00", history.dataList.get(0).get("time"));
    }

    @Test
    public void failedReplyShowsTheServersInfo() throws Exception {
        logIn("13900000000", "abc123");
        ECGHealthHistoryDataActivity history = open("99999");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("成员不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.dataList.size());
    }
}
