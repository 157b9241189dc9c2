package api.request;

import network.ApiRequest;

/**
 * 通过用户名称查用户方法new
 */
public class UserByNameRequest extends ApiRequest<String> {

    /**
     * The captcha is sent under pic_code. The body is returned raw.
     */
    public UserByNameRequest(String username, String captcha) {
        params.putString("name", username);
        params.putString("pic_code", captcha);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/get_user_by_uname";
    }

    @Override
    public String parseResponse(String s) {
        return s;
    }
}
