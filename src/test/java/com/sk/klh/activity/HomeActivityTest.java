/*
 * Checks that each bottom tab of HomeActivity shows exactly its own fragment in the shared tab
 * frame, and that the back key exits only on the second press. shown() flushes the pending
 * fragment transactions and scans the support fragment manager for visible fragments in the tab
 * frame, failing if more than one is visible.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.sk.klh.ServerTestBase;
import com.sk.klh.fragment.AttentionListFragment;
import com.sk.klh.fragment.HealthFragment;
import com.sk.klh.fragment.MeFragment;
import com.sk.klh.fragment.NewsFragment;
import com.sk.reminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HomeActivityTest extends ServerTestBase {

    /**
     * The one tab fragment left shown in the tab frame (the health pages sit in the same manager). The looper is
     * not idled: under Robolectric's frozen clock the news tab's PtrFrameLayout autoRefresh scroll never ends.
     */
    private static Class<?> shown(HomeActivity home) {
        // Commits the tab switches queued by the clicks without running the looper.
        home.getSupportFragmentManager().executePendingTransactions();
        Class<?> shown = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            // getFragments may hold null entries; only visible fragments in the R.id.fragment
            // container count, which leaves out the health pages held elsewhere in the same
            // manager.
            if (f != null && f.getId() == R.id.fragment && !f.isHidden()) {
                assertEquals("only one tab is shown", null, shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsShowTheirFragmentAndBackTwiceExits() throws Exception {
        logIn("13900000000", "abc123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(HealthFragment.class, shown(home));
        home.findViewById(R.id.news).performClick();
        assertEquals(NewsFragment.class, shown(home));
        home.findViewById(R.id.friends).performClick();
        assertEquals(AttentionListFragment.class, shown(home));
        home.findViewById(R.id.me).performClick();
        assertEquals(MeFragment.class, shown(home));
        home.findViewById(R.id.health).performClick();
        assertEquals(HealthFragment.class, shown(home));

        // The first back press only shows a warning toast; a second press straight after it
        // finishes the activity.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}
