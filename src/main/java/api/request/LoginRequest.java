/*
 * Logs in with an account name and password, sent as username and password, and maps the whole
 * reply body onto a User.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

/**
 * 登录API
 */
public class LoginRequest extends ApiRequest<User> {

    public LoginRequest(String account, String passwd) {
        params.putString("username", account);
        params.putString("password", passwd);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/Login";
    }

    @Override
    public User parseResponse(String s) {
        return JsonParser.parseObject(s, User.class);
    }

}
