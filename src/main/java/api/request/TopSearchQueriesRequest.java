/*
 * Fetches the list of popular search queries with no parameters and parses the whole reply body as
 * a JSON list of plain strings.
 */
package api.request;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class TopSearchQueriesRequest extends ApiRequest<List<String>> {

    /**
     * /Search/TopSearchQueries  //热门词查询
     */

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/TopSearchQueries";
    }

    @Override
    public List<String> parseResponse(String response) {
        return JsonParser.parseList(response, String.class);
    }
}
