/*
 * Asks which shops a product is to be published to and parses the reply body as a list of Shop;
 * the product id goes under product_id.
 */
package api.request;

import com.qualedex.application.model.Shop;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

//获取发布给哪些店铺
public class PublishShopsRequest extends ApiRequest<List<Shop>> {

    public PublishShopsRequest(String id) {
        params.putString("product_id", id);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Publish/get_shops";
    }

    @Override
    public List<Shop> parseResponse(String s) {
        return JsonParser.parseList(s, Shop.class);
    }

}
