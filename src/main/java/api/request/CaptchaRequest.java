/*
 * Requests a captcha keyed by a count parameter and returns the reply body unparsed.
 */
package api.request;

import network.ApiRequest;

/**
 * 图片验证API
 */
public class CaptchaRequest extends ApiRequest<String> {

    public CaptchaRequest(long time) {
        // Either constructor fills the same count parameter, as a number here or as a string in
        // the other.
        params.putLong("count", time);
    }

    /**
     * The key from DateUtils.getRandomKey, sent under count as well.
     */
    public CaptchaRequest(String key) {
        params.putString("count", key);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Utils/captcha";
    }

    @Override
    public String parseResponse(String s) {
        return s;
    }

}
