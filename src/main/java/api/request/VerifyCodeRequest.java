/*
 * Checks a verification code for a mobile number, sending it under the key code, and returns the
 * reply text unparsed.
 */
package api.request;

import network.ApiRequest;

public class VerifyCodeRequest extends ApiRequest<String> {

    public VerifyCodeRequest(String mobile, String vcode) {
        params.putString("mobile", mobile);
        params.putString("code", vcode);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/VerifyCode";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
