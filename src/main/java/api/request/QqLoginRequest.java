/*
 * Logs in by openid, sending nickname, sex and avatar along with a username and password, and maps
 * the whole reply body onto a User.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

/**
 * QQ登录方法new
 */
public class QqLoginRequest extends ApiRequest<User> {

    /**
     * Each value is sent as given, with no check here.
     */
    public QqLoginRequest(String openid, String nickname, String sex, String avatar, String username, String password) {
        params.putString("openid", openid);
        params.putString("nickname", nickname);
        params.putString("sex", sex);
        params.putString("avatar", avatar);
        params.putString("username", username);
        params.putString("password", password);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/qqLogin";
    }

    @Override
    public User parseResponse(String s) {
        return JsonParser.parseObject(s, User.class);
    }
}
