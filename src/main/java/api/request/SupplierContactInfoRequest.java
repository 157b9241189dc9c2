/*
 * Requests a supplier's contact details, with an optional captcha code, and maps the whole reply
 * to SupplierContactInfo.
 */
package api.request;

import com.qualedex.application.model.SupplierContactInfo;

import network.ApiRequest;
import util.JsonParser;

public class SupplierContactInfoRequest extends ApiRequest<SupplierContactInfo> {

    public SupplierContactInfoRequest(String supplier_user_id, String captcha_code) {
        params.putString("supplier_user_id", supplier_user_id);
        // A null captcha_code leaves the key out entirely instead of sending it, so a call without
        // a captcha sends only supplier_user_id.
        if (captcha_code != null) {
            params.putString("captcha_code", captcha_code);
        }
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/supplier/get_contact_info";
    }

    @Override
    public SupplierContactInfo parseResponse(String response) {
        return JsonParser.parseObject(response, SupplierContactInfo.class);
    }
}
