/*
 * Uploads a list of media one at a time, with two requests per item: UploadUrlRequest gets a
 * target URL for the item's upload type, then FileUploadRequest sends the local file there. Each
 * success callback starts the next step, so items run strictly in order and the next index begins
 * only after the previous file's reply is parsed. Results are written back onto the same PSMedia
 * objects, and the listener receives that list at the end. setCallback must be called before
 * upload.
 */
package app.navigation;

import com.qualedex.application.model.PSMedia;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import api.request.FileUploadRequest;
import api.request.UploadUrlRequest;
import network.ApiRequest;
import network.ResponseCallback;

/**
 * Uploads a list of local images one after the other. For each: an upload URL is asked for the
 * media's upload type, the file is sent to it, and the returned "img" and "url" become its remote path and URL.
 * The first failure stops the chain.
 */
public class MediaUploader {

    /**
     * Replaced, not copied, by setMediaList; with the starting empty list, upload reports success
     * at once.
     */
    private List<PSMedia> mediaList = new ArrayList<>();
    private UploadCallback callback;

    public void setMediaList(List<PSMedia> mediaList) {
        this.mediaList = mediaList;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void upload() {
        callback.onStart();
        uploadFrom(0);
    }

    /**
     * Recursion runs through the callbacks: an index equal to the size ends the chain, so an empty
     * list goes straight from onStart to onSuccess.
     */
    private void uploadFrom(final int index) {
        if (index >= mediaList.size()) {
            callback.onSuccess(mediaList);
            return;
        }
        final PSMedia media = mediaList.get(index);
        ApiRequest<String> request = new UploadUrlRequest(media.getUploadType());
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String url) {
                uploadFile(index, media, url);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(msg);
            }
        });
        request.execute(this);
    }

    private void uploadFile(final int index, final PSMedia media, String url) {
        ApiRequest<String> request = new FileUploadRequest(url, media.getLocalPath());
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // optInt yields 0 when "error" is absent, so a reply without that key counts
                    // as success.
                    if (json.optInt("error") != 0) {
                        callback.onFailure("上传失败");
                        return;
                    }
                    media.setRemotePath(json.optString("img"));
                    media.setRemoteUrl(json.optString("url"));
                } catch (JSONException e) {
                    callback.onFailure("上传失败");
                    return;
                }
                uploadFrom(index + 1);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFailure(msg);
            }
        });
        request.execute(this);
    }

    public interface UploadCallback {

        void onStart();

        void onSuccess(List<PSMedia> list);

        void onFailure(String msg);
    }
}
