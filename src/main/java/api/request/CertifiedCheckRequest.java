/*
 * Asks which certified identity the current user holds, sending no parameters, and maps the whole
 * reply body onto OnlineInfo.
 */
package api.request;

import com.qualedex.application.model.OnlineInfo;

import network.ApiRequest;
import util.JsonParser;

/**
 * 查看当前身份权限
 */
public class CertifiedCheckRequest extends ApiRequest<OnlineInfo> {

    public CertifiedCheckRequest() {
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Supplier/check_certified";
    }

    @Override
    public OnlineInfo parseResponse(String json) {
        return JsonParser.parseObject(json,OnlineInfo.class);
    }

}
