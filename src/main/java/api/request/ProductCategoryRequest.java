/*
 * Fetches the full product category list with no parameters and no paging, and wraps the
 * categories and their total in a Group.
 */
package api.request;

import com.qualedex.application.model.Group;
import com.qualedex.application.model.ProductCategory;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 产品类目
 */
public class ProductCategoryRequest extends ApiRequest<Group<ProductCategory>> {

    public ProductCategoryRequest() {
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Product/Category";
    }

    @Override
    public Group<ProductCategory> parseResponse(String json) {
        Group<ProductCategory> group = new Group<>();
        try {
            // A failure to parse the outer object is logged, and the unfilled Group is still
            // returned, so callers need no null check.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));
            group.setList(JsonParser.parseList(jsonObject.optString("items"), ProductCategory.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
