/*
 * Registers a supplier account with login, shop and contact details and parses the JSON reply into
 * a User.
 */
package api.request;

import com.qualedex.application.model.User;

import network.ApiRequest;
import util.JsonParser;

public class SupplierSignupRequest extends ApiRequest<User> {

    public SupplierSignupRequest(String password, String mobile, String code,
                                 String title, String brand, String address,
                                 String qq, String weixin) {
        params.putString("password", password);
        // The single password argument is sent twice, as password and as repassword. Any check
        // that two typed passwords match has to happen before this constructor is called.
        params.putString("repassword", password);
        params.putString("mobile", mobile);
        params.putString("code", code);
        params.putString("title", title);
        params.putString("brand", brand);
        params.putString("address", address);
        params.putString("qq", qq);
        params.putString("weixin", weixin);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/SupplierSignup";
    }

    @Override
    public User parseResponse(String response) {
        return JsonParser.parseObject(response, User.class);
    }
}
