/*
 * Requests one page of information articles and builds a Group of Information from the total and
 * items fields of the reply.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Information;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class InformationListRequest extends ApiRequest<Group<Information>> {

    /**
     * Page size is fixed at 20, and the filter goes out under the key where.
     */
    public InformationListRequest(int page, String filter) {
        params.putString("where", filter);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Information/InformationList";
    }

    @Override
    public Group<Information> parseResponse(String response) {
        Group<Information> group = new Group<>();
        try {
            // If the reply cannot be read as a JSON object, the exception is printed and the group
            // is returned with neither total nor list set. Callers get an empty group rather than
            // an error.
            JSONObject json = new JSONObject(response);
            group.setTotalSize(json.optInt("total"));

            String items = json.optString("items");
            List<Information> list = JsonParser.parseList(items, Information.class);
            group.setList(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }
}
