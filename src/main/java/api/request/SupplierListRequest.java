/*
 * Requests one page of suppliers at twenty per page, by filter and sort key. The JSON reply
 * becomes a Group of Merchant holding the total and the parsed items.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Merchant;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class SupplierListRequest extends ApiRequest<Group<Merchant>> {

    public SupplierListRequest(int page, String filter,
                               String sortKey) {
        params.putString("sort", sortKey);
        params.putString("where", filter);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    /**
     * The same list narrowed to merchants whose name or brand holds keyword.
     */
    public SupplierListRequest(int page, String filter, String sortKey, String keyword) {
        // Chaining to the three-argument constructor first puts sort, where, page and pageSize, so
        // only the keyword is added here.
        this(page, filter, sortKey);
        params.putString("keyword", keyword);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/supplier/SupplierList";
    }

    @Override
    public Group<Merchant> parseResponse(String response) {
        Group<Merchant> group = new Group<>();
        try {
            // A reply that is not a JSON object is printed, and the group comes back with no total
            // or list set.
            JSONObject json = new JSONObject(response);
            group.setTotalSize(json.optInt("total"));
            String items = json.optString("items");

            List<Merchant> list = JsonParser.parseList(items, Merchant.class);
            group.setList(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }
}
