/*
 * Asks for search suggestions for a typed key and parses the whole reply body as a JSON list of
 * Suggest entries.
 */
package api.request;

import com.qualedex.application.model.Suggest;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class SearchSuggestRequest extends ApiRequest<List<Suggest>> {

    public SearchSuggestRequest(String key) {
        params.putString("key", key);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/Suggest";
    }

    @Override
    public List<Suggest> parseResponse(String response) {
        return JsonParser.parseList(response, Suggest.class);
    }
}
