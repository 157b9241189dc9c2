/*
 * Checks the account balance with no parameters and returns the reply body as a raw string.
 */
package api.request;

import network.ApiRequest;

//账户余额
public class UserBalanceRequest extends ApiRequest<String> {

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/check_user_balance";
    }

    @Override
    public String parseResponse(String s) {
        return s;
    }

}
