/*
 * Fetches the photography market list with no parameters and parses it into a Group of KeyValue
 * entries plus a total.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.KeyValue;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 摄影市场列表
 */
public class PhotographyMarketRequest extends ApiRequest<Group<KeyValue>> {

    public PhotographyMarketRequest() {
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Sheying/Market";
    }

    @Override
    public Group<KeyValue> parseResponse(String json) {
        Group<KeyValue> group = new Group<>();
        try {
            // On a body that is not a JSON object the Group is returned unfilled rather than null.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));;
            group.setList(JsonParser.parseList(jsonObject.optString("items"), KeyValue.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
