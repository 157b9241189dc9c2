/*
 * Fetches the info modification limits, sending no parameters, and parses the whole reply body
 * directly as a list of SupperValue.
 */
package api.request;

import com.qualedex.application.model.SupperValue;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

/**
 * 信息修改限制 info_modify_block
 */
public class InfoModifyBlockRequest extends ApiRequest<List<SupperValue>> {

    public InfoModifyBlockRequest() {
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/supplier/info_modify_block";
    }

    @Override
    public List<SupperValue> parseResponse(String s) {
        return JsonParser.parseList(s,SupperValue.class);
    }
}
