/*
 * Fetches the seller profile with no parameters of its own and maps the JSON reply to a SellerInfo
 * object.
 */
package api.request;

import com.qualedex.application.model.SellerInfo;

import network.ApiRequest;
import util.JsonParser;

public class SellerInfoRequest extends ApiRequest<SellerInfo> {

    @Override
    public String getUrl() {
        return "https://api.example/android/User/SellerInfo";
    }

    @Override
    public SellerInfo parseResponse(String response) {
        return JsonParser.parseObject(response, SellerInfo.class);
    }
}
