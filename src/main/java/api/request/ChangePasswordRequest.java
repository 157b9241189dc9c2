/*
 * Changes the account's mobile number: it sends the old and new numbers with the password under
 * passwd and returns the reply body unparsed.
 */
package api.request;

import network.ApiRequest;

/**
 * 修改手机号码
 */
public class ChangePasswordRequest extends ApiRequest<String> {

    public ChangePasswordRequest(String oldMobile, String newMobile, String password) {
        params.putString("old_mobile", oldMobile);
        params.putString("new_mobile", newMobile);
        params.putString("passwd", password);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/change_mobile_pwd";
    }

    @Override
    public String parseResponse(String s) {
        return s;
    }
}
