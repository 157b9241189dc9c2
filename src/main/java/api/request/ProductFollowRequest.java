/*
 * Follows or unfollows a product. It sends the product id, the state flag and the user id read
 * from the application's session when the request is built.
 */
package api.request;

import com.qualedex.application.K3Application;

import user.UserSession;
import network.ApiRequest;

public class ProductFollowRequest extends ApiRequest<String> {

    public ProductFollowRequest(String id, int state) {
        params.putInt("state", state);
        params.putString("id", id);
        // 用户id 未登录传0
        UserSession session = K3Application.getInstance().getUserManager();
        // The uid is fixed at construction, so a login that happens afterwards does not change the
        // value this request sends.
        params.putString("uid", session.getUser() != null ? session.getUser().getUser_id() : "0");
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Product/Follow";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
