/*
 * Logs in with an external account's openid and unionid, along with its nickname, sex and avatar,
 * plus a username and password, all sent in one call. The JSON reply is mapped to a User object.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class WeixinLoginRequest extends ApiRequest<User> {

    public WeixinLoginRequest(String openid, String unionid, String nickname, String sex, String avatar, String username, String password) {
        params.putString("openid", openid);
        params.putString("unionid", unionid);
        params.putString("nickname", nickname);
        params.putString("sex", sex);
        params.putString("avatar", avatar);
        params.putString("username", username);
        params.putString("password", password);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/weixinLogin";
    }

    @Override
    public User parseResponse(String response) {
        return JsonParser.parseObject(response, User.class);
    }
}
