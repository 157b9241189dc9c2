package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class LoginRequest2 extends ApiRequest<User> {

    /**
     * The username goes out under the key mobile and the password under the key code.
     */
    public LoginRequest2(String username, String password) {
        params.putString("mobile", username);
        params.putString("code", password);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/Login";
    }

    @Override
    public User parseResponse(String response) {
        return JsonParser.parseObject(response, User.class);
    }
}
