package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class SmsLoginRequest extends ApiRequest<User> {

    /**
     * Logs in with the mobile and the SMS code sent to it.
     */
    public SmsLoginRequest(String mobile, String code) {
        params.putString("mobile", mobile);
        params.putString("code", code);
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
