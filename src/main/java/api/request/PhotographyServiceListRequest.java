/*
 * Loads one page, twenty items, of the services a photography store offers, selected by the
 * store's uid, into a Group holding the total and the services.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.PhotographyService;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 摄影门店的服务列表
 */
public class PhotographyServiceListRequest extends ApiRequest<Group<PhotographyService>> {

    public PhotographyServiceListRequest(int page, String uid) {
        params.putInt("page", page);
        params.putInt("pageSize", 20);
        params.putString("uid", uid);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Sheying/ProductList";
    }

    @Override
    public Group<PhotographyService> parseResponse(String json) {
        Group<PhotographyService> group = new Group<>();
        try {
            // If the body is not a JSON object the exception is logged and the Group returns with
            // no setter run; a missing total gives 0.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));;
            group.setList(JsonParser.parseList(jsonObject.optString("items"), PhotographyService.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
