package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class WeixinLoginRequest extends ApiRequest<User> {

    public WeixinLoginRequest(String openid, String unionid, String nickname, String sex, String head_pic, String mobile, String code) {
        params.putString("openid", openid);
        params.putString("unionid", unionid);
        params.putString("nickname", nickname);
        params.putString("sex", sex);
        // These keys differ from the argument names: head_pic is sent as avatar, mobile as
        // username and code as password.
        params.putString("avatar", head_pic);
        params.putString("username", mobile);
        params.putString("password", code);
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
