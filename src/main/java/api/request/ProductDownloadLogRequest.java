/*
 * Fetches the download records of one product, given by id, and parses the reply body directly as
 * a JSON list of ProductDownloadLog, with no wrapping object.
 */
package api.request;

import com.qualedex.application.model.ProductDownloadLog;

import java.util.List;

import network.ApiRequest;
import util.JsonParser;

//产品下载记录
public class ProductDownloadLogRequest extends ApiRequest<List<ProductDownloadLog>> {

    public ProductDownloadLogRequest(String id) {
        params.putString("id", id);
    }

    @Override
    public String getUrl() {
        return "https://api.shop.example/android/Product/DownloadLog";
    }

    @Override
    public List<ProductDownloadLog> parseResponse(String s) {
        return JsonParser.parseList(s, ProductDownloadLog.class);
    }

}
