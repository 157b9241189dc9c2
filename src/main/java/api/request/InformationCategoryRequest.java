/*
 * Fetches the information categories with no parameters and turns the JSON reply into a Group of
 * InformationCategory holding the total and the parsed items.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.InformationCategory;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class InformationCategoryRequest extends ApiRequest<Group<InformationCategory>> {

    @Override
    public String getUrl() {
        return "https://api.example/android/Information/Category";
    }

    @Override
    public Group<InformationCategory> parseResponse(String response) {
        Group<InformationCategory> group = new Group<>();
        try {
            // optInt leaves the total at 0 when the key is absent or not numeric. A reply that is
            // not a JSON object throws here, and the empty group is returned.
            JSONObject json = new JSONObject(response);
            group.setTotalSize(json.optInt("total"));

            String items = json.optString("items");
            List<InformationCategory> list = JsonParser.parseList(items, InformationCategory.class);
            group.setList(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }
}
