package dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qualedex.application.util.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.k3.xinyu.R;

/**
 * Shows a saved or shared image with its title and offers to share the link: to a WeChat chat or
 * Moments through the WeChat SDK, to QQ through the system share sheet of the QQ app, or by
 * copying it. A missing app is reported with a toast. The image is the given bitmap when there
 * is one, otherwise the file path or URL.
 */
public class SaveResultDialog extends Dialog {

    /** The app id AppUtils.launchWeChatMiniProgram registers with WeChat. */
    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private final String title;
    private final String text;
    private final String url;

    public SaveResultDialog(Context context, String title, String text, String url,
                            String imagePath, Bitmap image) {
        super(context, R.style.CommonDialog);
        this.title = title;
        this.text = text;
        this.url = url;
        setContentView(R.layout.dialog_save_result);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ImageView imageView = findViewById(R.id.iv_img);
        if (image != null) {
            imageView.setImageBitmap(image);
        } else if (!TextUtils.isEmpty(imagePath)) {
            Glide.with(context).load(imagePath).into(imageView);
        }
        findViewById(R.id.tv_share_weixin).setOnClickListener(v -> shareToWeChat(SendMessageToWX.Req.WXSceneSession));
        findViewById(R.id.tv_share_weixin_circle).setOnClickListener(v -> shareToWeChat(SendMessageToWX.Req.WXSceneTimeline));
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> shareToQq());
        findViewById(R.id.btn_copy).setOnClickListener(v -> {
            AppUtils.copyToClipboard(getContext(), url);
            toast(R.string.dlg_share_copied);
            dismiss();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    private void shareToWeChat(int scene) {
        if (!AppUtils.isWeChatInstalled(getContext())) {
            toast(R.string.dlg_share_no_weixin);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), WECHAT_APP_ID);
        api.sendReq(req);
        dismiss();
    }

    private void shareToQq() {
        if (!AppUtils.isQqInstalled(getContext())) {
            toast(R.string.dlg_share_no_qq);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(url) ? title : title + "\n" + url);
        intent.setPackage(QQ_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            getContext().startActivity(intent);
            dismiss();
        } catch (ActivityNotFoundException e) {
            toast(R.string.dlg_share_no_qq);
        }
    }

    private void toast(int resId) {
        Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
