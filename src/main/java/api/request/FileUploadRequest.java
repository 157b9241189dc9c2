/*
 * Uploads one local file, as form field file, to a url the caller supplies and returns the reply
 * body.
 */
package api.request;

import java.io.File;
import java.io.FileNotFoundException;

import network.ApiRequest;

/**
 * 文件上传
 */
public class FileUploadRequest extends ApiRequest<String> {

    private String url;

    public FileUploadRequest(String url, String path) {
        this.url = url;
        try {
            // A missing file is only logged; construction still completes.
            params.putFile("file", new File(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String parseResponse(String json) {
        return json;
    }
}
