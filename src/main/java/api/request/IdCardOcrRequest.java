/*
 * Sends an identity card image url and which side it shows for recognition; the IDCardInfoResponse
 * result is left to ApiRequest's default parsing.
 */
package api.request;

import com.qualedex.application.http.model.IDCardInfoResponse;

import network.ApiRequest;

/**
 * 身份证信息识别
 */
public class IdCardOcrRequest extends ApiRequest<IDCardInfoResponse> {

    public IdCardOcrRequest(String url, String side) {
        params.putString("url", url);
        params.putString("side", side);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/OcrIdCard";
    }

}
