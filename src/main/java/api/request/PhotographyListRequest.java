/*
 * Loads one page of photography stores, twenty per page, filtered by where and ordered by sort,
 * and parses the reply into a Group with total and items.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Photography;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 摄影门店列表
 */
public class PhotographyListRequest extends ApiRequest<Group<Photography>> {

    public PhotographyListRequest(int page, String where, String sort) {
        params.putInt("page", page);
        params.putInt("pageSize", 20);
        params.putString("where", where);
        params.putString("sort", sort);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Sheying/SheyingList";
    }

    @Override
    public Group<Photography> parseResponse(String json) {
        Group<Photography> group = new Group<>();
        try {
            // A body that is not a JSON object returns the Group with nothing set; an absent total
            // reads as 0 through optInt.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));;
            group.setList(JsonParser.parseList(jsonObject.optString("items"), Photography.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
