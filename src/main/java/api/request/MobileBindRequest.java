/*
 * Binds a mobile number, checked with a code, and returns the reply body unparsed.
 */
package api.request;

import network.ApiRequest;

/**
 * 手机号码绑定方法new
 */
public class MobileBindRequest extends ApiRequest<String> {

    public MobileBindRequest(String mobile, String code) {
        params.putString("mobile", mobile);
        params.putString("code", code);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/mobileBind";
    }

    @Override
    public String parseResponse(String s) {
        return s;
    }

}
