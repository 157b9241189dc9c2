package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qualedex.application.util.DateUtils;

import api.request.CaptchaRequest;
import cn.k3.xinyu.R;

/**
 * Asks for the characters of an image captcha. The image comes from the captcha URL with a fresh
 * key on every load; tapping it loads a new one. Confirming with a non-empty input closes the
 * dialog and hands the input to the result listener, whose caller then repeats its request.
 */
public class CaptchaDialog extends Dialog {

    public interface CaptchaResultListener {
        void onResult(String captcha);
    }

    private final ImageView captchaImage;
    private final EditText captchaInput;
    private CaptchaResultListener resultListener;

    public CaptchaDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_captcha);
        captchaImage = findViewById(R.id.checkCodeImageView);
        captchaInput = findViewById(R.id.et_checkcode);
        captchaImage.setOnClickListener(v -> loadCaptcha());
        findViewById(R.id.btn_dialog_negative).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_dialog_positive).setOnClickListener(v -> submit());
        loadCaptcha();
    }

    public void setResultListener(CaptchaResultListener listener) {
        this.resultListener = listener;
    }

    private void loadCaptcha() {
        String url = new CaptchaRequest(DateUtils.getRandomKey()).getFullUrl();
        Glide.with(getContext())
                .load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.dlg_placeholder)
                .into(captchaImage);
    }

    private void submit() {
        String captcha = captchaInput.getText().toString().trim();
        if (TextUtils.isEmpty(captcha)) {
            Toast.makeText(getContext(), R.string.dlg_captcha_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
        if (resultListener != null) {
            resultListener.onResult(captcha);
        }
    }
}
