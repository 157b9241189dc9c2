/*
 * Files a complaint against a product, sending its id, a complaint type and the text, and returns
 * the raw reply.
 */
package api.request;

import network.ApiRequest;

/**
 * 产品投诉
 */
public class ComplainRequest extends ApiRequest<String> {

    public ComplainRequest(String product_id, String type, String content) {
        // The product id goes out under the plain key id.
        params.putString("id", product_id);
        params.putString("type", type);
        params.putString("content", content);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Product/Complain";
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }

}
