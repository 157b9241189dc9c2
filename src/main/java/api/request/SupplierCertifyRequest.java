/*
 * Submits a supplier application in one call, covering identity card pictures and details, contact
 * and business licence details; the reply is left to ApiRequest's default parsing.
 */
package api.request;

import network.ApiRequest;

//成为货商审核
public class SupplierCertifyRequest extends ApiRequest<String> {

    /**
     * Thirteen arguments, all strings except Type; the puts below run in a different order from
     * the arguments, so match keys by name when changing them.
     */
    public SupplierCertifyRequest(String IDpics,String idBadgePic,String idHandlePic,String contact,String idcard_number,String businesspics,int Type,String title,String address,String name,String code,String expired_at,String idExpiredAt) {
        params.putString("IDpics", IDpics);
        params.putString("idBadgePic", idBadgePic);
        params.putString("idHandlePic", idHandlePic);
        params.putString("idExpiredAt", idExpiredAt);
        params.putString("contact", contact);
        params.putString("idcard_number", idcard_number);
        params.putString("businesspics", businesspics);
        params.putString("name", name);
        params.putString("title", title);
        params.putString("address", address);
        params.putString("code", code);
        // The only integer parameter; its argument Type is sent under lowercase type.
        params.putInt("type", Type);
        params.putString("expired_at", expired_at);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/SupplierCertifyInfo";
    }

}
