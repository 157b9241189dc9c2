/*
 * Follows or unfollows a supplier by uid with a state flag and returns the reply text unparsed.
 */
package api.request;

import network.ApiRequest;

public class SupplierFollowRequest extends ApiRequest<String> {

    public SupplierFollowRequest(String uid, int state) {
        params.putString("uid", uid);
        params.putInt("state", state);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Supplier/Follow";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
