/*
 * Searches products by keyword for a user at twenty per page, using the same endpoint as the full
 * product search. Only the total and items fields are read, into a Group of Product.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Product;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class ProductSearchRequest extends ApiRequest<Group<Product>> {

    public ProductSearchRequest(int page, String uid, String key) {
        params.putString("uid", uid);
        params.putString("key", key);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    /**
     * Same as the three-argument form plus an ordering choice, which goes out under the key state
     * rather than sort.
     */
    public ProductSearchRequest(int page, String uid, String key, int orderBy) {
        params.putString("uid", uid);
        params.putString("key", key);
        params.putInt("state", orderBy);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/ProductSearch";
    }

    @Override
    public Group<Product> parseResponse(String response) {
        Group<Product> group = new Group<Product>();
        try {
            // optString hands back the items array as JSON text for JsonParser. A reply that is
            // not a JSON object ends in the catch, and the empty group is returned.
            JSONObject json = new JSONObject(response);
            group.setTotalSize(json.optInt("total"));
            String items = json.optString("items");

            List<Product> list = JsonParser.parseList(items, Product.class);
            group.setList(list);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }
}
