/*
 * Exposes native image, QR-scan, navigation and upload functions to web pages through the JsBridge
 * library. chooseImage asks the host JsBridgeListener to pick images and hands JavaScript opaque
 * local ids, which map to the files' paths. getLocalImgData and uploadImage later resolve those
 * ids to read or upload the file. Results return through the success, error and progress callbacks
 * found in each call's data map. The QR scan is asynchronous: openQRCodeScan stores the success
 * callback, and the host later calls qrCodeScanSuccessCallback with the result.
 */
package com.qualedex.application.ui.webview;

import network.ResponseCallback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import androidx.lifecycle.LifecycleObserver;

import api.request.FileUploadRequest;

import app.navigation.AppController;

import com.apkfuns.jsbridge.module.JBCallback;
import com.apkfuns.jsbridge.module.JBMap;
import com.apkfuns.jsbridge.module.JSBridgeMethod;
import com.apkfuns.jsbridge.module.JsStaticModule;
import com.apkfuns.jsbridge.module.WritableJBArray;
import com.apkfuns.jsbridge.module.WritableJBMap;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import com.qualedex.application.util.FileUriUtils;
import com.qualedex.application.util.RandomUtils;
import com.qualedex.application.util.StringEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import bridge.ImageChooseCallback;
import bridge.JsBridgeListener;

import com.qualedex.application.util.LogUtil;

public class JsToAndroidModule extends JsStaticModule implements LifecycleObserver {
    public static final String TAG = "CommonJBWebModule";
    /**
     * Maps each local id given to JavaScript to its real path; it is replaced by a fresh map on
     * every successful pick, so ids from an earlier chooseImage stop resolving.
     */
    private HashMap<String, String> mStringHashMap = new HashMap<>();
    /**
     * Only the latest QR scan's success callback is kept; a new scan request overwrites it.
     */
    private JBCallback successCallback;
    private JsBridgeListener jsListener;

    /**
     * Round-trips the image through JPEG: compresses at quality 50, decodes those bytes,
     * re-encodes the result at quality 100 and Base64-encodes it with DEFAULT flags, which wrap
     * lines. Returns null when the quality-50 bytes fail to decode.
     */
    private String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
            byte[] bytes = baos.toByteArray();
            Bitmap mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (mBitmap != null) {
                try {
                    baos = new ByteArrayOutputStream();
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    baos.flush();
                    baos.close();
                    result = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (baos != null) {
                try {
                    baos.flush();
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @JSBridgeMethod
    public void chooseImage(JBMap data) {
        String count = data.getString("count");
        String sizeType = data.getString("sizeType");
        String sourceType = data.getString("sourceType");
        final JBCallback success = data.getCallback("success");
        final JBCallback error = data.getCallback("error");
        // Without a context or host listener the call is dropped and neither callback fires.
        if (getContext() != null && jsListener != null) {
            jsListener.chooseImage(count, sizeType, sourceType, new ImageChooseCallback() {
                @Override
                public void onSuccess(List<String> resultList) {
                    mStringHashMap = new HashMap<>();
                    if (null != resultList && resultList.size() > 0) {
                        if (null != success) {
                            WritableJBArray array = new WritableJBArray.Create();
                            for (int i = 0; i < resultList.size(); i++) {
                                // The id is built from the path plus four random characters, so
                                // picking the same file again normally yields a new id.
                                String s = StringEncoder.encode(resultList.get(i) + RandomUtils.randomString(4));
                                array.pushString(s);
                                mStringHashMap.put(s, resultList.get(i));
                            }
                            WritableJBMap resultData = new WritableJBMap.Create();
                            resultData.putArray("localIds", array);
                            success.apply(resultData);
                        }
                    } else if (null != error) {
                        error.apply("data error");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if (null != error) {
                        error.apply(msg);
                    }
                }
            });
        }
    }

    @JSBridgeMethod
    public void getLocalImgData(JBMap data) {
        String localId = data.getString("localId");
        final JBCallback success = data.getCallback("success");
        final JBCallback error = data.getCallback("error");
        // Unknown or stale ids fail at once with "error".
        String path = mStringHashMap.get(localId);
        if (path == null) {
            if (null != error) {
                error.apply("error");
            }
            return;
        }
        Bitmap bitmap = null;
        InputStream in = null;
        try {
            // The stored path becomes a Uri read through the content resolver; a missing file
            // leaves bitmap null and ends in the error callback.
            Uri imageUri = FileUriUtils.toUri(getContext(), path);
            in = getContext().getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (null != bitmap) {
            WritableJBMap resultData = new WritableJBMap.Create();
            // Sent as a data URI string so the page can use it directly as an image source.
            resultData.putString("localData", "data:image/png;base64," + bitmapToBase64(bitmap));
            if (null != success) {
                success.apply(resultData);
            }

        } else {
            if (null != error) {
                error.apply("error");
            }
        }
    }

    @JSBridgeMethod
    public void open(String method, String param) {
        // Forwards method and param to AppController; the cast requires the module's context to be
        // an Activity.
        AppController.handleJsBridge((Activity) getContext(), method, param);
    }

    @JSBridgeMethod
    public void openQRCodeScan(JBMap data) {
        successCallback = data.getCallback("success");
        if (jsListener != null) {
            jsListener.scanQrCode();
        }
    }

    /**
     * Called by the host once its scanner returns, delivering the code to the page's stored
     * success callback.
     */
    public void qrCodeScanSuccessCallback(String qrcode) {
        if (successCallback != null) {
            successCallback.apply(qrcode);
        }
    }

    /**
     * Must be set before chooseImage or openQRCodeScan, which do nothing while it is null.
     */
    public void setJsListener(JsBridgeListener jsListener) {
        this.jsListener = jsListener;
    }

    @JSBridgeMethod
    public void uploadImage(JBMap data) {
        String localId = data.getString("localId");
        String upload_url = data.getString("upload_url");
        String maxWidth = data.getString("maxWidth");
        String maxHeight = data.getString("maxHeight");
        final JBCallback progress = data.getCallback("progress");
        final JBCallback success = data.getCallback("success");
        final JBCallback error = data.getCallback("error");
        // Resolves ids from chooseImage; an unknown id fails with 上传失败 before any request is made.
        final String path = mStringHashMap.get(localId);
        if (path == null) {
            if (error != null) {
                error.apply("上传失败");
            }
            return;
        }
        FileUploadRequest logger = new FileUploadRequest(upload_url, path);
        logger.setCallback(new ResponseCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optInt yields 0 when "error" is absent, so a JSON object without that key
                    // counts as success; a body that is not JSON lands in the catch and reports
                    // failure.
                    int errNo = jsonObject.optInt("error");
                    if (errNo == 0) {
                        String path = jsonObject.optString("path");
                        String url = jsonObject.optString("url");
                        // The page receives {data: {path, url}} taken from the upload response.
                        WritableJBMap resultData = new WritableJBMap.Create();
                        WritableJBMap fileData = new WritableJBMap.Create();
                        fileData.putString("path", path);
                        fileData.putString("url", url);
                        resultData.putMap("data", fileData);
                        LogUtil.log(TAG, "上传成功");
                        if (success != null) {
                            success.apply(resultData);
                        }
                    } else {
                        LogUtil.log(TAG, "上传失败");
                        if (error != null) {
                            error.apply("上传失败");
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (error != null) {
                        error.apply("上传失败");
                    }
                }
            }

            @Override
            public void onFailure(int err, String msg) {

            }

            @Override
            public void onProgress(long totalBytes, long writtenBytes, long remainingBytes) {
                // Floats keep the division fractional; the value reported is a ratio, not a
                // percentage, e.g. 512 of 2048 bytes gives 0.25, formatted as "0.25" by the ##0.00
                // pattern.
                float total = (float) totalBytes;
                float uploaded = (float) writtenBytes;

                if (progress != null) {
                    DecimalFormat df = new DecimalFormat();
                    String style = "##0.00";
                    df.applyPattern(style);
                    String percent = df.format(uploaded / total);
                    LogUtil.log(TAG, "percent:" + percent);
                    progress.apply(percent);
                }
            }
        });
        logger.execute(this);
    }

}
