/*
 * Requests adverts for several channels at once and maps the whole reply body onto
 * AdvInfoResponse.
 */
package api.request;

import com.qualedex.application.http.model.AdvInfoResponse;
import com.qualedex.application.model.AdvChannelInfo;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

/**
 * 获取广告列表
 */
public class AdvertListRequest extends ApiRequest<AdvInfoResponse> {

    public AdvertListRequest(List<AdvChannelInfo> list) {
        // The channel list goes out as one JSON string under channel_info rather than as separate
        // parameters.
        params.putString("channel_info",JsonParser.toJson(list));
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Advert/get_advert_list";
    }

    @Override
    public AdvInfoResponse parseResponse(String json) {
        return JsonParser.parseObject(json,AdvInfoResponse.class);
    }

}
