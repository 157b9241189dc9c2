/*
 * Asks the server to send a verification code to a mobile number, passing the code type and the
 * picture code the user typed, and returns the reply text as is.
 */
package api.request;

import network.ApiRequest;

public class GetVerificationCodeRequest extends ApiRequest<String> {

    public GetVerificationCodeRequest(String mobile, String type, String picCode) {
        params.putString("mobile", mobile);
        params.putString("type", type);
        params.putString("pic_code", picCode);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/User/GetVlCode";
    }

    @Override
    public String parseResponse(String response) {
        return response;
    }
}
