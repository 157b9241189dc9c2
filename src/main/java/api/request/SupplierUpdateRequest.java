/*
 * Updates a supplier's title, brand, phone, qq and address in one call.
 */
package api.request;

import network.ApiRequest;

/**
 * 修改品货商信息 SupplierUpdate
 */
public class SupplierUpdateRequest extends ApiRequest<String> {

    /**
     * The response body is returned unparsed.
     */
    public SupplierUpdateRequest(String title, String brand,String phone,String qq,String address) {
        // Brand and phone arrive as the second and third arguments; both are Strings, so a call
        // site that swaps them still compiles.
        params.putString("title", title);
        params.putString("phone", phone);
        params.putString("brand", brand);
        params.putString("qq", qq);
        params.putString("address", address);
    }


    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/SupplierUpdate";
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }

}
