/*
 * Sends feedback text with a contact mobile number and returns the reply body unparsed.
 */
package api.request;

import network.ApiRequest;

/**
 * 意见反馈
 */
public class SuggestionRequest extends ApiRequest<String> {

    public SuggestionRequest(String content, String mobile) {
        params.putString("content", content);
        params.putString("mobile", mobile);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/suggestion";
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }

}
