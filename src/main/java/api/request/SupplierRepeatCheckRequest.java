/*
 * Checks whether a supplier title is already taken, returning the raw reply body.
 */
package api.request;

import network.ApiRequest;

//货商名称重复检测
public class SupplierRepeatCheckRequest extends ApiRequest<String> {

    public SupplierRepeatCheckRequest(String title) {
        params.putString("value", title);
        // type is fixed to title, telling the server which field value holds.
        params.putString("type", "title");
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/user/supplierRepeatCheck";
    }

    @Override
    public String parseResponse(String s) {
        return s;
    }

}
