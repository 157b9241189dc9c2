/*
 * Loads one supplier's details by uid and maps the whole JSON reply to a Merchant object, the same
 * type the supplier list requests fill.
 */
package api.request;

import com.qualedex.application.model.Merchant;

import network.ApiRequest;
import util.JsonParser;

public class SupplierDetailRequest extends ApiRequest<Merchant> {

    public SupplierDetailRequest(String uid) {
        params.putString("uid", uid);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Supplier/SupplierDetail";
    }

    @Override
    public Merchant parseResponse(String response) {
        return JsonParser.parseObject(response, Merchant.class);
    }
}
