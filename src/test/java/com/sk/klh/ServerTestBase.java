package com.sk.klh;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sk.klh.config.HealthApi;
import com.sk.klh.util.AppUtils;
import com.sk.klh.util.RequestJson;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.HealthServer;

/** Tests against the stand-in health server, started on a free port for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected HealthServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which server.port() then reports.
        server = HealthServer.start(0, "stubs/health-data.json");
        HealthApi.server = "http://127.0.0.1:" + server.port() + "/psnapp/";
        // HealthApi keeps the session in static fields, so each test starts logged out whatever
        // the last test left.
        HealthApi.token = HealthApi.accountId = HealthApi.flag = HealthApi.name = "";
        HealthApi.attention = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: HealthApi's replies come from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds, then the test fails instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            // Replies are posted to main-looper handlers; they run only when the looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the replies in flight arrive. */
    public static void settle() throws Exception {
        // A fixed 30 × 10 ms = 300 ms, for replies that no condition can wait for.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs in as the log-in screen does and stores the session, for tests that start behind the log-in. */
    public static JSONObject logIn(String phone, String password) throws Exception {
        // A one-element array lets the handler hand its reply out to this method.
        final String[] reply = new String[1];
        HealthApi.login(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = (String) msg.obj;
            }
        }, RequestJson.buildLoginWithPushJson(phone, password, "test"));
        waitFor(() -> reply[0] != null);
        JSONObject data = new JSONObject(reply[0]).getJSONObject("data");
        // Saves the session where the app keeps it, so screens and loadUserToken find it.
        AppUtils.saveUserToken(RuntimeEnvironment.getApplication(), data.optString("token"),
                data.optString("accountId"), data.optString("flag"), data.optString("accountName"));
        return data;
    }
}
