/*
 * Fetches user info with no parameters of its own and maps the JSON reply to a User object.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class UserInfoRequest extends ApiRequest<User> {

    public UserInfoRequest() {}

    @Override
    public String getUrl() {
        return "https://api.example/android/User/UserInfo";
    }

    @Override
    public User parseResponse(String response) {
        return JsonParser.parseObject(response, User.class);
    }
}
