/*
 * Each test starts K3UIKit first, then drives one flow through Robolectric against the stub
 * server, reading results from views, started intents and the JavaScript the WebView last
 * evaluated. Native graphics mode gives bitmaps real pixels, which QR encoding, decoding and the
 * logo pixel check need. Three helpers carry shared steps. `png` writes a bitmap to a unique cache
 * file. `pick` answers a GET_CONTENT picker with such a file. `callbackArgs` pulls the JSON
 * arguments out of a bridge callback script.
 */
package com.qualedex.application.ui.webview;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.jsbridge.module.JsBridge;
import com.igexin.sdk.message.GTTransmitMessage;
import com.king.zxing.CameraScan;
import com.qualedex.application.service.GtPushIntentService;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.MainActivity;
import com.qualedex.application.ui.common.CommonDetailActivity;
import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.message.MessageListActivity;
import com.qualedex.application.ui.message.MessageManageActivity;
import com.qualedex.application.ui.product.ProductDetailActivity;
import com.qualedex.application.ui.qrcode.QRCodeActivity;
import com.qualedex.application.ui.qrcode.QRCodeScanActivity;
import com.qualedex.application.util.QrCodeUtil;
import com.qualedex.application.util.QrDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import cn.k3.xinyu.R;

/**
 * Push messages and the message centre, web pages with the JS bridge, and QR codes (scanning an
 * album picture, showing a code with a logo), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesPagesAndQrCodesTest extends StubServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startUiKit() {
        // The splash does this once the privacy policy is accepted.
        new K3UIKit().init(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private File png(Bitmap bitmap) throws IOException {
        // System.nanoTime in the name keeps pictures written within one test from overwriting each
        // other.
        File file = new File(app.getCacheDir(), "picture" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect and decoded pixels match
            // the bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Answers the picker the screen opened with one picture. */
    private static void pick(Activity activity, File picture) {
        // The helper takes the most recently started intent and requires it to be a GET_CONTENT
        // picker before answering it.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** The arguments the page's callback number id was last called with. */
    private static JSONArray callbackArgs(WebView webView, int id) throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // For a script such as window['JsBridge'].__callback(1,[{...}]); the cut starts after the
        // comma and drops the final two characters ");", leaving the JSON array [{...}].
        String head = "window['JsBridge'].__callback(" + id + ",";
        // The script itself is the failure message, so a mismatch shows what was actually
        // evaluated.
        assertTrue(script, script.startsWith(head));
        return new JSONArray(script.substring(head.length(), script.length() - 2));
    }

    @Test
    public void aPushedMessageIsCountedListedReadAndOpened() {
        login("buyer1");
        GtPushIntentService service = Robolectric.buildService(GtPushIntentService.class).create().get();
        // The payload carries id 21 and type 1 with a title and an HTML-marked message; the centre
        // then reports it as one unread system message.
        service.onReceiveMessageData(service, new GTTransmitMessage(
                "{\"id\":21,\"type\":1,\"title\":\"维护通知\",\"msg\":\"<b>今晚</b>维护\"}".getBytes(StandardCharsets.UTF_8)));

        ActivityController<MessageManageActivity> manager = Robolectric.buildActivity(MessageManageActivity.class).setup();
        MessageManageActivity centre = manager.get();
        assertEquals("1", text(centre, R.id.tv_system_unread));
        assertEquals("维护通知", text(centre, R.id.tv_system_latest));
        // No message of the active kind was pushed, so its unread badge stays gone.
        assertEquals(View.GONE, centre.findViewById(R.id.tv_active_unread).getVisibility());

        centre.findViewById(R.id.layout_system).performClick();
        Intent listIntent = shadowOf(centre).getNextStartedActivity();
        // The list is built from the intent the centre started, so the extras it chose carry over.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, listIntent).setup().get();
        // Idling runs the list's posted loading before its rows are counted.
        shadowOf(getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();

        // A message without a link opens as a detail page of its own text.
        CommonDetailActivity detail = Robolectric.buildActivity(CommonDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The HTML tags are dropped from the message: "<b>今晚</b>维护" shows as "今晚维护".
        assertEquals("今晚维护", text(detail, R.id.tv_content));

        // Once the message has been opened, resuming the centre hides the system unread badge.
        manager.pause().resume();
        assertEquals(View.GONE, centre.findViewById(R.id.tv_system_unread).getVisibility());
    }

    @Test
    public void aWebPageChoosesAndUploadsAPictureThroughTheBridge() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)
                .putExtra("url", "https://app.service.example/android/User/ContactUs")).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        // The loaded address is the stub server's base followed by the given URL's host and path,
        // so the page comes from the stub.
        assertEquals(server.getBaseUrl() + "/app.service.example/android/User/ContactUs",
                shadowOf(webView).getLastLoadedUrl());
        // Calls pass a method name and a JSON array of arguments; an object {"__jbcb":n} stands
        // for the page callback numbered n, which callbackArgs reads back.
        JsBridge bridge = (JsBridge) shadowOf(webView).getJavascriptInterface("JsBridge_native");

        // Before any picture is chosen, reading one answers with an error.
        bridge.call("getLocalImgData", "[{\"localId\":\"none\",\"error\":{\"__jbcb\":3}}]");
        // String.valueOf turns a not-yet-evaluated null script into "null", so the check cannot
        // throw while waiting.
        await("no picture", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("__callback(3,"));

        bridge.call("chooseImage", "[{\"count\":\"1\",\"success\":{\"__jbcb\":1}}]");
        // Idling lets chooseImage start the picker before pick reads the started intent.
        shadowOf(getMainLooper()).idle();
        pick(page, png(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        await("chosen picture", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("localIds"));
        // The first entry of localIds in callback 1's first argument is the id the page uses for
        // the chosen picture.
        String localId = callbackArgs(webView, 1).getJSONObject(0).getJSONArray("localIds").getString(0);

        // upload_url points at the stub's /upload, and callback 2 receives its answer.
        JSONObject upload = new JSONObject().put("localId", localId).put("upload_url", server.getBaseUrl() + "/upload")
                .put("success", new JSONObject().put("__jbcb", 2));
        bridge.call("uploadImage", new JSONArray().put(upload).toString());
        await("upload", () -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("__callback(2,"));
        String path = callbackArgs(webView, 2).getJSONObject(0).getJSONObject("data").getString("path");
        // The stub server stores the upload under upload/img/.
        assertTrue(path, path.startsWith("upload/img/"));
    }

    @Test
    public void anAlbumPictureIsScannedAndTheServerRoutesItsText() throws Exception {
        // Camera and media permissions let both the scan screen and the album picker open without
        // a request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets MainActivity's posted start-up work run before btnScan is clicked.
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.btnScan).performClick();
        Intent scanIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        QRCodeScanActivity scan = Robolectric.buildActivity(QRCodeScanActivity.class, scanIntent).setup().get();
        scan.findViewById(R.id.btnImage).performClick();
        // A 300-pixel code for "product/102", with a null third argument, is written to PNG and
        // fed to the album picker.
        pick(scan, png(QrCodeUtil.createQrCode("product/102", 300, null)));
        // The scan screen finishes once decoding succeeds, and its result intent then holds the
        // text CameraScan parses.
        await("decoded picture", scan::isFinishing);
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals("product/102", CameraScan.parseScanResult(result));

        // Handing the result back against scanIntent lets MainActivity react as if its scan
        // request had returned.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, result);
        // Peeking, unlike getNextStartedActivity, does not consume the intent, so it can still be
        // read below.
        await("product opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The text product/102 leads to ProductDetailActivity, with "102" as the product_id extra.
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", opened.getStringExtra("product_id"));
    }

    @Test
    public void aQrCodeIsShownWithTheLogo() throws Exception {
        String value = "https://app.example/shop?id=2001";
        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class, new Intent(app, QRCodeActivity.class)
                .putExtra("title", "店铺二维码").putExtra("qrCodeValue", value)
                .putExtra("logoUrl", server.getBaseUrl() + "/img/a1.png")).setup().get();
        ImageView image = activity.findViewById(R.id.qrCodeImageView);
        // The drawable becomes a BitmapDrawable only once the code has been drawn into the view.
        await("QR code", () -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap code = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The logo covers the centre, and the code still reads.
        int centre = code.getPixel(code.getWidth() / 2, code.getHeight() / 2);
        // A centre pixel that is neither pure black nor pure white can only come from the logo,
        // not from a code module.
        assertTrue(centre != Color.BLACK && centre != Color.WHITE);
        // The drawn bitmap is saved to PNG and decoded from the file, proving the logo leaves the
        // code readable.
        assertEquals(value, QrDecoder.decode(png(code).getAbsolutePath()).getText());
    }
}
