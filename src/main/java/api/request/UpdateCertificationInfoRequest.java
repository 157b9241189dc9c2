/*
 * Sends updated real-name details to one endpoint in three forms: identity card fields only,
 * business licence fields only, or both. Each constructor fills only its own keys, so the server
 * sees just the group being changed; the reply is left to ApiRequest's default parsing.
 */
package api.request;

import network.ApiRequest;

/**
 * 用户实名信息更多整合方法
 */
public class UpdateCertificationInfoRequest extends ApiRequest<String> {

    //可能更新的加V身份证件信息
    public UpdateCertificationInfoRequest(String contact,String card_number,String avatar_expired_at,String avatar_face,String avatar_back,String avatar_handle){
        params.putString("contact", contact);
        params.putString("card_number", card_number);
        params.putString("avatar_expired_at", avatar_expired_at);
        // The face picture goes under avatar and the back picture under avatar_badge, not under
        // names matching the arguments.
        params.putString("avatar", avatar_face);
        params.putString("avatar_badge", avatar_back);
        params.putString("avatar_handle", avatar_handle);
    }

    //可能更新的营业执照信息
    public UpdateCertificationInfoRequest(String license , String license_name,String license_title,String license_address,String license_code,int license_type,String license_expired_at){
        params.putString("license", license);
        params.putString("license_name", license_name);
        params.putString("license_title", license_title);
        params.putString("license_address", license_address);
        params.putString("license_code", license_code);
        // license_type is the only integer field; every other value is a string.
        params.putInt("license_type", license_type);
        params.putString("license_expired_at", license_expired_at);
    }

    //可能都有更新的用户实名信息
    public UpdateCertificationInfoRequest(String contact,String card_number,String avatar_expired_at,String avatar_face,String avatar_back,String avatar_handle, String license , String license_name,String license_title,String license_address,String license_code,int license_type,String license_expired_at){
        // This constructor repeats both single-group constructors' puts with the same keys, so a
        // key renamed in one must be renamed here as well.
        params.putString("contact", contact);
        params.putString("card_number", card_number);
        params.putString("avatar_expired_at", avatar_expired_at);
        params.putString("avatar", avatar_face);
        params.putString("avatar_badge", avatar_back);
        params.putString("avatar_handle", avatar_handle);
        params.putString("license", license);
        params.putString("license_name", license_name);
        params.putString("license_title", license_title);
        params.putString("license_address", license_address);
        params.putString("license_code", license_code);
        params.putInt("license_type", license_type);
        params.putString("license_expired_at", license_expired_at);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/supplier/update_certification_info";
    }
}
