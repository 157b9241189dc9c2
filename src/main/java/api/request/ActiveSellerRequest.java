/*
 * Asks the server for one page of active sellers, twenty per page, and turns the JSON reply into a
 * Group holding the total count and the sellers on that page.
 */
package api.request;

import com.qualedex.application.model.ActiveSeller;
import com.qualedex.application.model.Group;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 活跃货商列表
 */
public class ActiveSellerRequest extends ApiRequest<Group<ActiveSeller>> {

    public ActiveSellerRequest(int page) {
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/ActiveSeller";
    }

    @Override
    public Group<ActiveSeller> parseResponse(String json) {
        Group<ActiveSeller> group = new Group<>();
        try {
            // If the body is not a JSON object this constructor throws, so the Group comes back
            // with neither setter run rather than null; a missing total reads as 0.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));
            group.setList(JsonParser.parseList(jsonObject.optString("items"), ActiveSeller.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
