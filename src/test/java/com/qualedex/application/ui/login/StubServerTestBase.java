package com.qualedex.application.ui.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.qualedex.application.ui.K3UIKit;

import api.AppConfig;
import api.request.CaptchaRequest;
import cn.k3.xinyu.R;
import stubserver.StubServer;

/**
 * Runs the account screens against an in-process stub server and lets their requests finish.
 */
public abstract class StubServerTestBase {

    protected StubServer server;

    @Before
    public void startServer() {
        // What the splash screen sets up once the privacy policy is agreed to.
        new K3UIKit().init(RuntimeEnvironment.getApplication());
        server = StubServer.start(0);
        AppConfig.getConfig().setBaseUrl(server.getBaseUrl());
    }

    @After
    public void stopServer() {
        AppConfig.getConfig().setBaseUrl("");
        server.stop();
    }

    /** Lets the main looper run until the condition holds (requests answer on other threads). */
    protected static void await(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks the view and waits for the toast it leads to. */
    protected static String clickForToast(View view) {
        ShadowToast.reset();
        view.performClick();
        await("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The latest line of the server log that starts with the prefix, less the prefix. */
    protected String lastLogged(String prefix) {
        List<String> log = server.getLog();
        for (int i = log.size() - 1; i >= 0; i--) {
            int at = log.get(i).indexOf(prefix);
            if (at >= 0) {
                return log.get(i).substring(at + prefix.length());
            }
        }
        return null;
    }

    /** Fetches a captcha image as the app's image views do and returns the text the server logged for it. */
    protected String fetchCaptcha() throws IOException {
        String key = "t" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(new CaptchaRequest(key).getFullUrl()).openConnection();
        connection.getInputStream().readAllBytes();
        connection.disconnect();
        return lastLogged("captcha " + key + ": ");
    }

    /** Logs in through the login screen. */
    protected void login(String username) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etUsername, username);
        type(activity, R.id.etPassword, "123456");
        activity.findViewById(R.id.btnLogin).performClick();
        await("login of " + username, activity::isFinishing);
    }

    /** The SMS code the server sent last to the mobile. */
    protected String smsCode(String mobile) {
        String code = lastLogged("SMS to " + mobile + ": code ");
        assertNotNull("no SMS to " + mobile, code);
        return code;
    }
}
