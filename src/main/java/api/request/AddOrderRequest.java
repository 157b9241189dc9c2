/*
 * Builds the order-add call. One constructor sends only the item id; the other also sends size and
 * color. The reply text is handed back to the caller unparsed.
 */
package api.request;

import network.ApiRequest;

public class AddOrderRequest extends ApiRequest<String> {

    /**
     * /Order/Add  //加入订单
     * id
     * size
     * color
     */

    public AddOrderRequest(String id) {
        params.putString("id", id);
    }

    public AddOrderRequest(String id, String size, String color) {
        params.putString("id", id);
        params.putString("size", size);
        params.putString("color", color);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Order/Add";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
