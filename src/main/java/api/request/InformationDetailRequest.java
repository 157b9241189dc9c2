/*
 * Loads one information article, identified by the url parameter sent with the call, and maps the
 * whole JSON reply to an Information object. getUrl always returns the fixed endpoint, not this
 * url.
 */
package api.request;

import com.qualedex.application.model.Information;

import network.ApiRequest;
import util.JsonParser;

public class InformationDetailRequest extends ApiRequest<Information> {

    public InformationDetailRequest(String url) {
        params.putString("url", url);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Information/InformationDetail";
    }

    @Override
    public Information parseResponse(String response) {
        return JsonParser.parseObject(response, Information.class);
    }
}
