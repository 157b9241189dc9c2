// Stand-in for a ShareSDK sign-in/share platform. Sign-in is not available here: asking for the
// user answers the listener's onError, so no account is ever stored and there is none to remove.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new UnsupportedOperationException(name + " sign-in is not available"));
        }
    }

    public void removeAccount(boolean removeCookie) {
    }
}
