/*
 * Changes the password through the same info-update endpoint as the avatar request. It sends type
 * password where that request sends type avatar, with the new password under the key password.
 */
package api.request;

import network.ApiRequest;

public class UpdatePasswordRequest extends ApiRequest<String> {

    public UpdatePasswordRequest(String oldPassword, String newPassword) {
        params.putString("type", "password");
        params.putString("old_password", oldPassword);
        params.putString("password", newPassword);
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
