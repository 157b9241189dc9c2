package api.request;

import network.ApiRequest;

public class WeixinRecordRequest extends ApiRequest<String> {

    /**
     * weixin_num goes out under the key id and head_img under the key images.
     */
    public WeixinRecordRequest(String weixin_num, String head_img) {
        params.putString("id", weixin_num);
        params.putString("images", head_img);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Weixin/WeixinRecord";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
