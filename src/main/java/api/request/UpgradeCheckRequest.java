/*
 * Checks for an app update and maps the whole reply body onto Upgrade.
 */
package api.request;

import com.qualedex.application.model.Upgrade;

import network.ApiRequest;
import util.JsonParser;

/**
 * APP更新
 */
public class UpgradeCheckRequest extends ApiRequest<Upgrade> {

    public UpgradeCheckRequest() {
        // The android parameter is always sent as the string 0.
        params.putString("android", "0");
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Upgrade/check";
    }

    @Override
    public Upgrade parseResponse(String json) {
        return JsonParser.parseObject(json, Upgrade.class);
    }

}
