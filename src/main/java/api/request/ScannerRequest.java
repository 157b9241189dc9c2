/*
 * Sends scanned data under the key data and maps the JSON reply to a UtilsScanner object.
 */
package api.request;

import com.qualedex.application.model.UtilsScanner;

import network.ApiRequest;
import util.JsonParser;

public class ScannerRequest extends ApiRequest<UtilsScanner> {

    public ScannerRequest(String data) {
        params.putString("data", data);
    }

    @Override
    public String getUrl() {
        return "https://api.example/android/Utils/Scanner";
    }

    @Override
    public UtilsScanner parseResponse(String response) {
        return JsonParser.parseObject(response, UtilsScanner.class);
    }
    
}
