/*
 * Fetches the icon item list with no parameters. The whole reply body is treated as a JSON list
 * and parsed straight into IcoItems objects.
 */
package api.request;

import com.qualedex.application.model.IcoItems;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class IcoItemsRequest extends ApiRequest<List<IcoItems>> {

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/IcoItems";
    }

    @Override
    public List<IcoItems> parseResponse(String response) {
        return JsonParser.parseList(response, IcoItems.class);
    }

}
