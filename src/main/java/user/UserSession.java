package user;

import android.text.TextUtils;

import com.qualedex.application.model.SellerInfo;
import com.qualedex.application.model.ShareUser;
import com.qualedex.application.model.SupplierInfo;
import com.qualedex.application.model.User;
import com.qualedex.application.util.PrefsUtils;

import util.JsonParser;

/**
 * The signed-in user. The user is kept as JSON in the app's preferences, so a login survives a
 * restart; the seller and supplier info are reloaded by the screens that show them.
 */
public class UserSession {

    private static final String KEY_USER = "session_user";
    private static final String KEY_DEVICE_ID = "device_id";

    public SellerInfo sellerInfo;
    public SupplierInfo supplierInfo;

    private User user;
    private ShareUser shareUser;

    public UserSession() {
        user = JsonParser.parseObject(PrefsUtils.getString(KEY_USER), User.class);
    }

    public boolean isLogin() {
        return user != null;
    }

    public User getUser() {
        return user;
    }

    /**
     * Stores the user and keeps it across restarts. A reply without a token (a profile refresh)
     * keeps the token of the session it refreshes.
     */
    public void saveUser(User user) {
        if (user != null && this.user != null && TextUtils.isEmpty(user.getToken())) {
            user.setToken(this.user.getToken());
        }
        this.user = user;
        PrefsUtils.putString(KEY_USER, user == null ? null : JsonParser.toJson(user));
    }

    /**
     * Records the token and account type of the signed-in user; without one there is nothing to
     * record them on.
     */
    public void saveLogin(String token, int userType) {
        if (user == null) {
            return;
        }
        user.setToken(token);
        user.setType(userType);
        saveUser(user);
    }

    /**
     * The QQ or WeChat identity waiting to be linked to an account, or null.
     */
    public ShareUser getShareUser() {
        return shareUser;
    }

    public void setShareUser(ShareUser shareUser) {
        this.shareUser = shareUser;
    }

    public String getDeviceId() {
        return PrefsUtils.getString(KEY_DEVICE_ID);
    }

    public void setDeviceId(String deviceId) {
        PrefsUtils.putString(KEY_DEVICE_ID, deviceId);
    }

    /**
     * The supplier's address is read-only when the server says so in the loaded supplier info.
     */
    public boolean isAddressLocked() {
        return supplierInfo != null && supplierInfo.isAddress_is_readonly();
    }

    /**
     * Forgets the user and everything loaded for it. The device id stays.
     */
    public void clear() {
        user = null;
        shareUser = null;
        sellerInfo = null;
        supplierInfo = null;
        PrefsUtils.remove(KEY_USER);
    }
}
