/*
 * Asks the server to cancel the account for a mobile number with a reason, returning the raw reply
 * body.
 */
package api.request;

import network.ApiRequest;

/**
 * 账户注销API
 */
public class CancelAccountRequest extends ApiRequest<String> {

    public CancelAccountRequest(String mobile, String reason) {
        params.putString("replay_mobile", mobile);
        // A fixed suffix follows two dashes after the reason text.
        params.putString("reason", reason + "--\u6765\u2f83app");
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/Cancel";
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }

}
