/*
 * Runs a product search with paging, category, property and district filters, at twenty results
 * per page, and unpacks the reply into a SearchInfoResponse. Besides the product items and the
 * total, the reply is read for a single supplier, a master supplier, and lists of sub suppliers,
 * similar suppliers and suggested products. Each nested value is taken out as JSON text by
 * optString and parsed by JsonParser into Merchant or Product objects.
 */
package api.request;

import com.qualedex.application.http.model.SearchInfoResponse;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Product;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class FullProductSearchRequest extends ApiRequest<SearchInfoResponse> {

    public FullProductSearchRequest(int page, String uid, String key, String sort, String category,
                                    String prop, String district) {
        params.putString("uid", uid);
        params.putString("key", key);
        params.putString("sort", sort);
        // The category argument goes out under the key category_id, not category.
        params.putString("category_id", category);
        params.putString("prop", prop);
        params.putString("district", district);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/ProductSearch";
    }

    @Override
    public SearchInfoResponse parseResponse(String response) {
        SearchInfoResponse resp = new SearchInfoResponse();
        try {
            // A reply that is not a JSON object throws here and the error is printed. The
            // SearchInfoResponse is then returned with none of its setters called.
            JSONObject item = new JSONObject(response);

            resp.setTotal(item.optInt("total"));

            String items = item.optString("items");
            List<Product> list = JsonParser.parseList(items, Product.class);
            resp.setItems(list);

            String supplier = item.optString("supplier");
            resp.setSupplier(JsonParser.parseObject(supplier, Merchant.class));
            String subSuppliers = item.optString("sub_suppliers");
            resp.setSub_suppliers(JsonParser.parseList(subSuppliers, Merchant.class));
            String masterSupplier = item.optString("master_supplier");
            resp.setMaster_supplier(JsonParser.parseObject(masterSupplier, Merchant.class));
            String similarSuppliers = item.optString("similar_suppliers");
            resp.setSimilar_suppliers(JsonParser.parseList(similarSuppliers, Merchant.class));
            String maybeLikeProducts = item.optString("maybe_like_products");
            resp.setMaybe_like_products(JsonParser.parseList(maybeLikeProducts, Product.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }

}
