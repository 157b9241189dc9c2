/*
 * Fetches the complaint types a user may choose from and wraps them, with their total, in a Group
 * of strings; no parameters are sent.
 */
package api.request;

import com.qualedex.application.model.Group;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 获取反馈可填类型
 */
public class ComplainTypeRequest extends ApiRequest<Group<String>> {

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Product/ComplainType";
    }

    @Override
    public Group<String> parseResponse(String json) {
        Group<String> group = new Group<>();
        try {
            // A body that is not a JSON object leaves the Group unfilled but still returns it; a
            // missing total becomes 0.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));
            group.setList(JsonParser.parseList(jsonObject.optString("items"), String.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
