/*
 * Registers a seller account from a username, password, mobile number, code and one further
 * contact field. The JSON reply is parsed into a User.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class SellerSignupRequest extends ApiRequest<User> {
    
    public SellerSignupRequest(String username, String password, String mobile, String code, String qq) {
        params.putString("username", username);
        params.putString("password", password);
        params.putString("mobile", mobile);
        params.putString("code", code);
        params.putString("qq", qq);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/SellerSignup";
    }

    @Override
    public User parseResponse(String response) {
        return JsonParser.parseObject(response, User.class);
    }
}
