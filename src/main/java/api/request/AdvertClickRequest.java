/*
 * Logs a click on one advert item; the reply is left to ApiRequest's default parsing.
 */
package api.request;

import network.ApiRequest;

/**
 * 广告点击日志
 */
public class AdvertClickRequest extends ApiRequest<String> {

    public AdvertClickRequest(String itemId) {
        params.putString("advert_item_id", itemId);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Advert/AdvertClick";
    }

}
