/*
 * Loads a filter menu, choosing between two search endpoints by the menu type given at
 * construction, and maps the whole reply to a FilterMenu.
 */
package api.request;

import com.qualedex.application.model.FilterMenu;

import network.ApiRequest;
import util.JsonParser;

public class FilterMenuRequest extends ApiRequest<FilterMenu> {

    private int menuType;

    public FilterMenuRequest(int type) {
        this.menuType = type;
    }

    @Override
    public String getUrl() {
        // Only type 1 gets the first menu; any other value, such as 0 or 2, falls through to the
        // supplier menu.
        if (1 == menuType) {
            return "https://api.example/android/Search/FilterMenu";
        }
        return "https://api.example/android/Search/SupplierFilterMenu";
    }

    @Override
    public FilterMenu parseResponse(String response) {
        return JsonParser.parseObject(response, FilterMenu.class);
    }
}
