/*
 * Requests one page of products for one of four list kinds and unpacks the reply into a Group of
 * Product. The three shorter constructors each chain to the next, filling uid and cat with null
 * and the page size with 20. All setup therefore happens in the seven-argument constructor.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.Product;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class ProductListRequest extends ApiRequest<Group<Product>> {

    public ProductListRequest(int requestType, int page, String filter, String sortKey) {
        this(requestType, page, filter, sortKey, null);
    }

    public ProductListRequest(int requestType, int page, String filter, String sortKey, String uid) {
        this(requestType, page, filter, sortKey, uid, null);
    }

    public ProductListRequest(int requestType, int page, String filter, String sortKey, String uid, String cat) {
        this(requestType, page, filter, sortKey, uid, cat, 20);
    }

    public ProductListRequest(int requestType, int page, String filter, String sortKey, String uid, String cat,
                              int pageSize) {
        // requestType values 1 to 4 map to default, new, homePage and category. Any other value,
        // for example 0 or 5, puts no type key at all and sends only the remaining parameters.
        switch (requestType) {
            case 1:
                params.putString("type", "default");
                break;
            case 2:
                params.putString("type", "new");
                break;
            case 3:
                params.putString("type", "homePage");
                break;
            case 4:
                params.putString("type", "category");
                break;
        }

        // uid and cat are put even when a shorter constructor passed null for them.
        params.putString("uid", uid);
        params.putString("where", filter);
        params.putString("sort", sortKey);
        params.putString("cat", cat);
        params.putInt("page", page);
        params.putInt("pageSize", pageSize);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/product/ProductList";
    }

    @Override
    public Group<Product> parseResponse(String response) {
        Group<Product> group = new Group<Product>();
        try {
            // A reply that is not a JSON object is printed, and the empty group is returned.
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
