/*
 * Fetches supplier information, sending no parameters, and maps the whole reply body onto
 * SupplierInfo.
 */
package api.request;

import com.qualedex.application.model.SupplierInfo;

import network.ApiRequest;
import util.JsonParser;

/**
 * 获取货商信息
 *
 */
public class SupplierInfoRequest extends ApiRequest<SupplierInfo> {

    public SupplierInfoRequest() {
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/SupplierInfo";
    }

    @Override
    public SupplierInfo parseResponse(String s) {
        return JsonParser.parseObject(s,SupplierInfo.class);
    }

}
