/*
 * Loads one photography store's page by its id, sent under uid, and maps the whole reply body onto
 * Photography.
 */
package api.request;

import com.qualedex.application.model.Photography;

import network.ApiRequest;
import util.JsonParser;

/**
 * 摄影门店个人页
 */
public class PhotographyDetailRequest extends ApiRequest<Photography> {

    public PhotographyDetailRequest(String id) {
        params.putString("uid", id);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Sheying/SheyingDetail";
    }

    @Override
    public Photography parseResponse(String json) {
        return JsonParser.parseObject(json, Photography.class);
    }

}
