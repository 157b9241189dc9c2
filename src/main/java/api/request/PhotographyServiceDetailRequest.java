/*
 * Loads one photography service by id and maps the whole reply body onto PhotographyService.
 */
package api.request;

import com.qualedex.application.model.PhotographyService;

import network.ApiRequest;
import util.JsonParser;

/**
 * 摄影服务详情
 */
public class PhotographyServiceDetailRequest extends ApiRequest<PhotographyService> {

    public PhotographyServiceDetailRequest(String id) {
        // Unlike the store detail request, the id goes out under id, not uid.
        params.putString("id", id);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Sheying/ProductDetail";
    }

    @Override
    public PhotographyService parseResponse(String json) {
        return JsonParser.parseObject(json, PhotographyService.class);
    }

}
