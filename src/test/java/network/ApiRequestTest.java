/*
 * Runs LoginRequest and UserInfoRequest against a fresh StubServer, which setUp starts and
 * tearDown stops. `run` attaches a callback that records each event in order, executes the request
 * and then pumps the main looper until "finish" appears or 10 s pass, so the tests can assert the
 * exact callback order.
 */
package network;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import api.AppConfig;
import api.request.LoginRequest;
import api.request.UserInfoRequest;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Port 0 lets the server take any free port; the actual base URL is read back from it.
        server = StubServer.start(0);
        AppConfig.getConfig().setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        // Clearing the base URL keeps later tests from sending requests to the stopped server.
        AppConfig.getConfig().setBaseUrl("");
        server.stop();
    }

    @Test
    public void loginGivesTheUserWhoseTokenLaterRequestsSend() {
        Outcome<User> login = run(new LoginRequest("buyer1", "123456"));
        assertEquals(Arrays.asList("start", "success", "finish"), login.events);
        assertEquals("buyer1", login.result.getUsername());
        assertFalse(TextUtils.isEmpty(login.result.getToken()));

        // Saving the login's user before UserInfoRequest means a matching user id shows the later
        // request was answered for that saved login.
        K3Application.getInstance().getUserManager().saveUser(login.result);
        Outcome<User> info = run(new UserInfoRequest());
        assertEquals(login.result.getUser_id(), info.result.getUser_id());
    }

    @Test
    public void wrongPasswordReportsTheServersCodeAndMessage() throws Exception {
        Outcome<User> login = run(new LoginRequest("buyer1", "wrong"));
        // On failure the raw body is delivered before onFailure, and onFinish still comes last.
        assertEquals(Arrays.asList("start", "body", "failure", "finish"), login.events);
        assertEquals(1, login.code);
        assertEquals("用户名或密码错误", login.msg);
        // The raw body still carries the same code 1 that onFailure received.
        assertEquals(1, new JSONObject(login.body).getInt("code"));
    }

    /**
     * Runs the request and lets the main looper deliver its callbacks until onFinish.
     */
    private <T> Outcome<T> run(ApiRequest<T> request) {
        final Outcome<T> outcome = new Outcome<>();
        request.setCallback(new ResponseCallback<T>() {
            @Override
            public void onStart() {
                outcome.events.add("start");
            }

            @Override
            public void onSuccess(T result) {
                outcome.result = result;
                outcome.events.add("success");
            }

            @Override
            public void onFailureResponseBody(int statusCode, String responseString) {
                outcome.body = responseString;
                outcome.events.add("body");
            }

            @Override
            public void onFailure(int code, String msg) {
                outcome.code = code;
                outcome.msg = msg;
                outcome.events.add("failure");
            }

            @Override
            public void onFinish() {
                outcome.events.add("finish");
            }
        });
        request.execute(this);
        // Callbacks arrive as tasks on the main looper while the request runs elsewhere, so the
        // loop idles the looper every 10 ms until finish is recorded or 10 s pass.
        long deadline = System.currentTimeMillis() + 10000;
        while (!outcome.events.contains("finish") && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early, and whatever was recorded so far is returned.
                break;
            }
        }
        return outcome;
    }

    /**
     * Events are recorded in the order they arrive; code stays 0 and the other fields stay null
     * when the matching callback never runs.
     */
    private static class Outcome<T> {
        final List<String> events = new ArrayList<>();
        T result;
        String body;
        int code;
        String msg;
    }
}
