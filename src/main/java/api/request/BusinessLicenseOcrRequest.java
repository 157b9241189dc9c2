/*
 * Sends a business licence image url for recognition; the LicenseInfoResponse result is left to
 * ApiRequest's default parsing.
 */
package api.request;

import com.qualedex.application.http.model.LicenseInfoResponse;

import network.ApiRequest;

/**
 * 营业执照信息识别转换
 */
public class BusinessLicenseOcrRequest extends ApiRequest<LicenseInfoResponse> {

    public BusinessLicenseOcrRequest(String url) {
        params.putString("url", url);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/OcrBusinessLicense";
    }

}
