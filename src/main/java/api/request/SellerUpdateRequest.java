/*
 * Updates the seller profile from seven text fields and returns the reply text unparsed.
 */
package api.request;

import network.ApiRequest;

public class SellerUpdateRequest extends ApiRequest<String> {

    public SellerUpdateRequest(String name, String sex, String mobile,
                                 String qq, String email, String home, String address) {
        // Several arguments are renamed on the wire: name goes out as title, mobile as phone and
        // home as shop_url.
        params.putString("title", name);
        params.putString("sex", sex);
        params.putString("phone", mobile);
        params.putString("qq", qq);
        params.putString("email", email);
        params.putString("shop_url", home);
        params.putString("address", address);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/SellerUpdate";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
