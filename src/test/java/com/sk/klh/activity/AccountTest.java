/*
 * Drives the account screens through Robolectric and checks both the next started Intent and the
 * session kept in HealthApi and AppUtils. Each test begins from the empty session that
 * ServerTestBase sets. Calling the base class's logIn stores a session, so later splash runs go to
 * HomeActivity. Screens reach the server on other threads, so each asynchronous result is read
 * through waitFor, either as the next started activity or as the latest toast. Verification codes
 * are taken from the running server with lastCode.
 */
package com.sk.klh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sk.klh.ServerTestBase;
import com.sk.klh.config.HealthApi;
import com.sk.klh.fragment.MeFragment;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.Md5Util;
import com.sk.reminder.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Splash, log in and log out, register and find password, from their screens against the stand-in server. */
public class AccountTest extends ServerTestBase {

    @Test
    public void splashGoesToLogInWithoutStoredLogInAndHomeWithOne() throws Exception {
        // With no stored session the splash opens MainActivity.
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
        String token = logIn("13900000000", "abc123").getString("token");
        // Only the in-memory token is cleared, so the final assertion shows the splash restores
        // the saved session before opening HomeActivity.
        HealthApi.token = "";
        assertEquals(HomeActivity.class.getName(), splashTarget().getComponent().getClassName());
        assertEquals(token, HealthApi.token);
    }

    @Test
    public void logInThenLogOutShowsRememberedPasswordAndLogsInAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.usernameInput.setText("13900000000");
        main.passwordInput.setText("abc123");
        // Ticking the box makes this screen offer the same phone and password after log-out.
        main.rememberPasswordBox.setChecked(true);
        Intent home = logInWith(main);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("10001", HealthApi.accountId);
        // the log-in's preferences keep no plain password
        assertEquals(Md5Util.md5("abc123"), main.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("p", null));

        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // Exit on the Me tab clears the token both in HealthApi and in storage, so loadUserToken
        // returns false, and it opens MainActivity.
        meTab(homeActivity).findViewById(R.id.exit).performClick();
        Intent loggedOut = shadowOf(homeActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), loggedOut.getComponent().getClassName());
        assertEquals("", HealthApi.token);
        assertFalse(AppUtils.loadUserToken(RuntimeEnvironment.getApplication()));

        // Built from the log-out Intent, the screen fills in the remembered phone and password and
        // keeps the box ticked.
        main = Robolectric.buildActivity(MainActivity.class, loggedOut).setup().get();
        assertEquals("13900000000", main.usernameInput.getText().toString());
        assertEquals("abc123", main.passwordInput.getText().toString());
        assertTrue(main.rememberPasswordBox.isChecked());
        // Clearing the password and then focusing the field puts the remembered password back, so
        // the log-in that follows still succeeds.
        main.passwordInput.setText("");
        main.passwordInput.requestFocus();
        assertEquals("abc123", main.passwordInput.getText().toString());
        assertEquals(HomeActivity.class.getName(), logInWith(main).getComponent().getClassName());
    }

    @Test
    public void refusedLogInShowsTheServersReason() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.usernameInput.setText("13900000000");
        main.passwordInput.setText("wrong1");
        // The log-in button is found by its label, because button searches only the root's direct
        // children.
        button(main, "登录").performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused log-in starts nothing, keeps the screen open, closes loginDialog again and
        // leaves the token empty.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertFalse(main.loginDialog.isShowing());
        assertEquals("", HealthApi.token);
    }

    @Test
    public void registerWithTheServersCodeAndANameLandsOnHome() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.phoneEdit.setText("13911112222");
        // Asking for a code starts a countdown on the button, which shows 59 seconds left and is
        // not clickable while it runs.
        register.findViewById(R.id.getauthcode).performClick();
        waitFor(() -> register.authCodeButton.getText().toString().equals("重新发送(59s)"));
        assertFalse(register.authCodeButton.isClickable());
        ((EditText) register.findViewById(R.id.authcode)).setText(server.lastCode("13911112222"));
        register.passwordEdit.setText("qwe123");
        // The right code, read back from the server, opens NoVIPActivity with the phone and
        // password passed on as extras.
        register.findViewById(R.id.commitinfo).performClick();
        Intent confirmed = nextStarted(register);
        assertEquals(NoVIPActivity.class.getName(), confirmed.getComponent().getClassName());
        assertEquals("13911112222", confirmed.getStringExtra("phoneNum"));
        assertEquals("qwe123", confirmed.getStringExtra("password"));

        NoVIPActivity noVip = Robolectric.buildActivity(NoVIPActivity.class, confirmed).setup().get();
        noVip.nameEdit.setText("赵小六");
        // Giving a name completes the account: HomeActivity opens, HealthApi.name holds the name,
        // the Me tab hides myhealth, and the new credentials log in under that name.
        noVip.findViewById(R.id.register).performClick();
        Intent home = nextStarted(noVip);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("赵小六", HealthApi.name);
        View me = meTab(Robolectric.buildActivity(HomeActivity.class, home).setup().get());
        assertEquals(View.GONE, me.findViewById(R.id.myhealth).getVisibility());
        assertEquals("赵小六", logIn("13911112222", "qwe123").getString("accountName"));
    }

    @Test
    public void findPasswordWithTheCodeSetsANewPasswordThatLogsIn() throws Exception {
        GetPasswordActivity get = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        ((EditText) get.findViewById(R.id.phoneNum)).setText("13900000000");
        get.findViewById(R.id.getcode).performClick();
        waitFor(() -> get.getCodeButton.getText().toString().equals("重新发送(59s)"));
        ((EditText) get.findViewById(R.id.code)).setText(server.lastCode("13900000000"));
        ((EditText) get.findViewById(R.id.newpwd)).setText("xyz789");
        // A successful reset logs the user straight in as account 10001. Afterwards the old
        // password fails and the new one succeeds.
        get.findViewById(R.id.commitnewpwd).performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(get).getComponent().getClassName());
        assertEquals("10001", HealthApi.accountId);
        assertEquals("FAIL", logIn("13900000000", "abc123").getString("resultCode"));
        assertEquals("SUCC", logIn("13900000000", "xyz789").getString("resultCode"));
    }

    @Test
    public void accountHandlersShowTheServersRefusals() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.phoneEdit.setText("13900000000");
        // A code request for a phone that already has an account is refused, and the button keeps
        // its original label because no countdown starts.
        register.findViewById(R.id.getauthcode).performClick();
        waitForToast("该手机号已注册");
        assertEquals("获取验证码", register.authCodeButton.getText().toString());
        register.phoneEdit.setText("13911113333");
        ((EditText) register.findViewById(R.id.authcode)).setText("000000");
        register.passwordEdit.setText("qwe123");
        // A wrong code stops registration with a toast, and no screen is started.
        register.findViewById(R.id.commitinfo).performClick();
        waitForToast("验证码错误");
        assertNull(shadowOf(register).getNextStartedActivity());

        // A hand-built Intent for a phone whose code was never confirmed reaches the naming step
        // without passing registration.
        Intent unverified = new Intent().putExtra("phoneNum", "13911113333").putExtra("password", "qwe123");
        NoVIPActivity noVip = Robolectric.buildActivity(NoVIPActivity.class, unverified).setup().get();
        noVip.findViewById(R.id.register).performClick();
        // The empty-name refusal is checked without waitFor, so it appears synchronously on the
        // click.
        assertEquals("请输入名字！", ShadowToast.getTextOfLatestToast());
        noVip.nameEdit.setText("赵小六");
        noVip.findViewById(R.id.register).performClick();
        // A name alone is not enough: the server refuses a phone that was never verified.
        waitForToast("请先验证手机号");
        assertNull(shadowOf(noVip).getNextStartedActivity());

        GetPasswordActivity get = Robolectric.buildActivity(GetPasswordActivity.class).setup().get();
        ((EditText) get.findViewById(R.id.phoneNum)).setText("13911113333");
        get.findViewById(R.id.getcode).performClick();
        waitForToast("该手机号未注册");
        ((EditText) get.findViewById(R.id.phoneNum)).setText("13900000000");
        ((EditText) get.findViewById(R.id.code)).setText("000000");
        ((EditText) get.findViewById(R.id.newpwd)).setText("xyz789");
        // The reset is refused for a wrong code, and the last log-in with the old password proves
        // the refused reset changed nothing.
        get.findViewById(R.id.commitnewpwd).performClick();
        waitForToast("验证码错误");
        assertNull(shadowOf(get).getNextStartedActivity());
        assertEquals("SUCC", logIn("13900000000", "abc123").getString("resultCode"));
    }

    /**
     * Returns only once the splash is also finishing, so no later step runs while its timer thread
     * is still active.
     */
    private static Intent splashTarget() throws Exception {
        StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = nextStarted(splash);
        // the timer's thread finishes the splash just after it starts the next screen
        waitFor(splash::isFinishing);
        return next;
    }

    /**
     * The caller decides whether the returned Intent is the expected screen.
     */
    private static Intent logInWith(MainActivity main) throws Exception {
        button(main, "登录").performClick();
        return nextStarted(main);
    }

    /** the Me tab's view, opened by its radio button */
    private static View meTab(HomeActivity home) throws Exception {
        home.findViewById(R.id.me).performClick();
        // settle runs the looper so the tab switch and any replies it triggers land before the
        // fragments are searched.
        settle();
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                return ((MeFragment) f).getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    private static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the lambda keeps it in a
        // one-element array instead of calling it twice.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Button button(Activity activity, String text) {
        // Only the direct children of the layout's root are searched, so a button nested deeper in
        // a group is not found and the method throws.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof Button && ((Button) v).getText().toString().equals(text)) {
                return (Button) v;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
