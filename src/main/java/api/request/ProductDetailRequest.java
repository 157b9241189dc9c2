/*
 * Loads one product by id and maps the whole reply body onto a Product.
 */
package api.request;

import com.qualedex.application.model.Product;

import network.ApiRequest;
import util.JsonParser;

/**
 * 产品详情
 */
public class ProductDetailRequest extends ApiRequest<Product> {

    public ProductDetailRequest(String id) {
        params.putString("id", id);
    }

    @Override
    public String getUrl() {
        // This endpoint's path uses lowercase product, unlike the other product calls.
        return "https://api.shop.example/android/product/ProductDetail";
    }

    @Override
    public Product parseResponse(String json) {
        return JsonParser.parseObject(json, Product.class);
    }

}
