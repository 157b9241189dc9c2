/*
 * Publishes products to shops in one call and parses the reply body as a list of per-publish
 * results.
 */
package api.request;

import com.qualedex.application.http.model.PublishResultResponse;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

//极速发布
public class FastPublishRequest extends ApiRequest<List<PublishResultResponse>> {

    public FastPublishRequest(String product_ids,String shopIds) {
        // Each argument is one string, so multiple ids arrive already joined by the caller.
        params.putString("product_id",product_ids);
        params.putString("publish_shops",shopIds);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Publish/fast";
    }

    @Override
    public List<PublishResultResponse> parseResponse(String s) {
        return JsonParser.parseList(s,PublishResultResponse.class);
    }

}
