/*
 * Fetches the searchable properties of one category, sent under the key cid, and parses the whole
 * reply body as a JSON list of PropsKeyValue.
 */
package api.request;

import com.qualedex.application.model.PropsKeyValue;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

public class SearchPropRequest extends ApiRequest<List<PropsKeyValue>> {

    public SearchPropRequest(String cat) {
        params.putString("cid", cat);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Search/Prop";
    }

    @Override
    public List<PropsKeyValue> parseResponse(String response) {
        return JsonParser.parseList(response, PropsKeyValue.class);
    }
}
