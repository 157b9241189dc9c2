/*
 * Submits the face, back and held card pictures, as strings, for seller certification; the reply
 * is left to ApiRequest's default parsing.
 */
package api.request;

import network.ApiRequest;

/**
 * 上传加V认证信息
 */
public class SellerCertifyInfoRequest extends ApiRequest<String> {

    public SellerCertifyInfoRequest(String face, String back,String hold) {
        params.putString("card_face", face);
        params.putString("card_back", back);
        params.putString("card_hold", hold);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/User/SellerCertifyInfo";
    }

}
