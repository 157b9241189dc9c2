/*
 * Checks a login identity made of openid, unionid and type for a bound phone number and maps the
 * reply body to a User.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

/**
 * 登陆绑定手机号码检测方法new
 */
public class BindCheckRequest extends ApiRequest<User> {

    public BindCheckRequest(String openid, String unionid,String type) {
        params.putString("openid", openid);
        params.putString("unionid", unionid);
        params.putString("type", type);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/isbind";
    }

    @Override
    public User parseResponse(String s) {
        // The whole body, not a nested field, is mapped onto User.
        return JsonParser.parseObject(s, User.class);
    }

}
