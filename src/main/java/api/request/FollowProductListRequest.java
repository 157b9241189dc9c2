/*
 * Loads one page of the user's followed products, twenty per page, filtered by keyword, status,
 * price range, category and a where value and ordered by sort. The reply yields a total, the
 * products and a list of category menu entries, all placed in one FollowProductGroup.
 */
package api.request;

import com.qualedex.application.model.FollowProductGroup;
import com.qualedex.application.model.FollowProductMenu;
import com.qualedex.application.model.Product;

import org.json.JSONException;
import org.json.JSONObject;

import network.ApiRequest;
import util.JsonParser;

/**
 * 我的收藏
 */
public class FollowProductListRequest extends ApiRequest<FollowProductGroup<Product>> {

    public FollowProductListRequest(int page, String keyword, String sort,String status,String price_range,String category_id,String where) {
        params.putString("sort", sort);
        params.putString("keyword", keyword);
        params.putString("status", status);
        params.putString("price_range", price_range);
        params.putString("category_id", category_id);
        params.putInt("page", page);
        params.putInt("pageSize", 20);
        params.putString("where", where);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/FollowProductList";
    }

    @Override
    public FollowProductGroup<Product> parseResponse(String json) {
        FollowProductGroup<Product> group = new FollowProductGroup<>();
        try {
            // If the body is not a JSON object, the group is returned before any setter runs, so
            // this method still returns a group rather than null.
            JSONObject jsonObject = new JSONObject(json);
            group.setTotalSize(jsonObject.optInt("total"));;
            group.setList(JsonParser.parseList(jsonObject.optString("items"), Product.class));
            // Categories come from a separate categorys array in the same reply.
            group.setCategorys(JsonParser.parseList(jsonObject.optString("categorys"), FollowProductMenu.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return group;
    }

}
