/*
 * Fetches upload details for a given upload type and returns the reply body unparsed.
 */
package api.request;

import network.ApiRequest;

/**
 * 获取上传的相关信息
 */
public class UploadUrlRequest extends ApiRequest<String> {

    public UploadUrlRequest(String uploadType) {
        params.putString("type", uploadType);
    }

    /**
     * With no argument the type defaults to img.
     */
    public UploadUrlRequest() {
        params.putString("type", "img");
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/GetUploadUrl";
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }

}
