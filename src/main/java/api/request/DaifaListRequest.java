/*
 * Fetches one page of the list at twenty items per page. The JSON reply is unpacked into a
 * DaifaGroup holding the total count, the declaration and help texts, and the items parsed as
 * Daifa objects.
 */
package api.request;

import com.qualedex.application.model.Daifa;
import com.qualedex.application.model.DaifaGroup;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class DaifaListRequest extends ApiRequest<DaifaGroup> {

    public DaifaListRequest(int page, String filter, String sortKey) {
        params.putString("where", filter);
        params.putString("sort", sortKey);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Daifa/DaifaList";
    }

    @Override
    public DaifaGroup parseResponse(String response) {
        DaifaGroup group = new DaifaGroup();
        try {
            // If the reply is not a JSON object, this line throws and the error is printed. The
            // DaifaGroup is then returned with none of its setters called.
            JSONObject json = new JSONObject(response);
            group.setTotalSize(json.optInt("total"));
            group.setDeclaration(json.optString("declaration"));
            group.setHelp(json.optString("help"));
            String items = json.optString("items");

            List<Daifa> list = JsonParser.parseList(items, Daifa.class);
            group.setList(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }
}
