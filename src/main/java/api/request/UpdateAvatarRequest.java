/*
 * Sends type avatar together with the given file name to the info-update endpoint, which it shares
 * with the password change. The reply text is returned unparsed.
 */
package api.request;

import network.ApiRequest;

public class UpdateAvatarRequest extends ApiRequest<String> {

    public UpdateAvatarRequest(String filename) {
        params.putString("type", "avatar");
        params.putString("avatar", filename);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/infoUpdate";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
