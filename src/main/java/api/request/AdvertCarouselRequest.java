/*
 * Fetches the carousel adverts for one type and parses the items array of the reply into a list of
 * Advert.
 */
package api.request;

import com.qualedex.application.model.Advert;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 广告轮播
 */
public class AdvertCarouselRequest extends ApiRequest<List<Advert>> {

    public AdvertCarouselRequest(int type) {
        params.putInt("type", type);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Advert/Carousel";
    }

    @Override
    public List<Advert> parseResponse(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return JsonParser.parseList(jsonObject.optString("items"), Advert.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when the body is not a JSON object, so callers must handle a null list.
        return null;
    }

}
