/*
 * Checks, under Robolectric, that a user saved through one UserSession is read back by a newly
 * constructed one, as after an app restart. The second test works on the session the application
 * itself hands out, so that the application's logout acts on it. It expects saving the same user
 * again without a token to keep the stored token, and logout to clear the login but keep the
 * device id.
 */
package user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualedex.application.K3Application;
import com.qualedex.application.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    /**
     * The verified flag is set as the int 1, and the first test expects isMobileVerified() to read
     * that back as true.
     */
    private static User user(String id, String token) {
        User user = new User();
        user.setUser_id(id);
        user.setUsername("buyer" + id);
        user.setToken(token);
        user.setIs_mobile_verified(1);
        return user;
    }

    @Test
    public void savedUserIsReadBackAfterARestart() {
        new UserSession().saveUser(user("42", "t-42"));

        UserSession restarted = new UserSession();
        assertTrue(restarted.isLogin());
        assertEquals("42", restarted.getUser().getUser_id());
        assertEquals("buyer42", restarted.getUser().getUsername());
        assertEquals("t-42", restarted.getUser().getToken());
        assertTrue(restarted.getUser().isMobileVerified());
    }

    @Test
    public void profileRefreshKeepsTheTokenAndLogoutForgetsTheUserButNotTheDevice() {
        UserSession session = K3Application.getInstance().getUserManager();
        session.setDeviceId("device-1");
        session.saveUser(user("42", "t-42"));
        // Saves the same user id again with a null token; the next line expects the earlier token
        // "t-42" to survive this second save.
        session.saveUser(user("42", null));
        assertEquals("t-42", new UserSession().getUser().getToken());

        K3Application.getInstance().logout();
        UserSession restarted = new UserSession();
        assertFalse(restarted.isLogin());
        assertEquals("device-1", restarted.getDeviceId());
    }
}
