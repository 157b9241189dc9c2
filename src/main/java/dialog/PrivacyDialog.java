package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.navigation.AppController;
import cn.k3.xinyu.R;

/**
 * The privacy consent asked for at first start. It cannot be cancelled: the user either agrees or
 * declines, and each button closes the dialog before running its listener. The link opens the
 * full policy, the same page the settings screen shows.
 */
public class PrivacyDialog extends Dialog {

    private static final String PRIVACY_URL = "http://notice.example/privocy.html";

    private View.OnClickListener agreeListener;
    private View.OnClickListener notAgreeListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.dlg_privacy_title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(R.string.dlg_privacy_message);
        View link = findViewById(R.id.tv_privacy);
        link.setVisibility(View.VISIBLE);
        link.setOnClickListener(v -> {
            if (context instanceof Activity) {
                AppController.openWebUrl((Activity) context, PRIVACY_URL);
            }
        });
        TextView notAgree = findViewById(R.id.btn_dialog_negative);
        notAgree.setText(R.string.dlg_privacy_disagree);
        notAgree.setOnClickListener(v -> {
            dismiss();
            if (notAgreeListener != null) {
                notAgreeListener.onClick(v);
            }
        });
        TextView agree = findViewById(R.id.btn_dialog_positive);
        agree.setText(R.string.dlg_privacy_agree);
        agree.setOnClickListener(v -> {
            dismiss();
            if (agreeListener != null) {
                agreeListener.onClick(v);
            }
        });
    }

    public void setAgreeActionListener(View.OnClickListener listener) {
        this.agreeListener = listener;
    }

    public void setNotAgreeActionListener(View.OnClickListener listener) {
        this.notAgreeListener = listener;
    }
}
