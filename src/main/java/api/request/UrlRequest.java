/*
 * A general request whose endpoint and string parameters are set by the caller after construction.
 * getUrl returns null until setUrl has been called.
 */
package api.request;

import network.ApiRequest;

public class UrlRequest extends ApiRequest<String> {

    private String url;

    public UrlRequest() {
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void addParam(String key, String value) {
        params.putString(key, value);
    }

}
