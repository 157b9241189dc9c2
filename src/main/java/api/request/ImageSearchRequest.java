/*
 * Searches products by image at ten results per page, not the twenty used by the other list calls
 * here. The JSON reply is unpacked into a Group of Product with the total count.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Product;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class ImageSearchRequest extends ApiRequest<Group<Product>> {

    public ImageSearchRequest(String key, String orderBy, int page) {
        // The key argument is sent under the key img, and orderBy is sent under sort.
        params.putString("img", key);
        params.putString("sort", orderBy);
        params.putInt("page", page);
        params.putInt("pageSize", 10);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/imgSearch";
    }

    @Override
    public Group<Product> parseResponse(String response) {
        Group<Product> group = new Group<>();
        try {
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
