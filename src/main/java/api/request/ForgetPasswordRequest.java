/*
 * Resets a forgotten password from a mobile number, the new password and a verification code,
 * returning the raw reply body.
 */
package api.request;

import network.ApiRequest;

/**
 * 忘记密码API
 */
public class ForgetPasswordRequest extends ApiRequest<String> {

    public ForgetPasswordRequest(String mobile, String passwd, String code) {
        params.putString("mobile", mobile);
        params.putString("password", passwd);
        params.putString("code", code);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/ForgetPassword";
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }

}
