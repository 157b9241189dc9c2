package api.request;

import network.ApiRequest;

public class WeixinRecordRequest extends ApiRequest<String> {

    /**
     * The product id goes out under the key id and the joined image URLs under the key images.
     */
    public WeixinRecordRequest(String productId, String imageUrls) {
        params.putString("id", productId);
        params.putString("images", imageUrls);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Weixin/WeixinRecord";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
