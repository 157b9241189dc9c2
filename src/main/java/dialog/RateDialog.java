package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * Asks the user to rate the app in the market. Each button closes the dialog before running its
 * listener; closing it with back or an outside tap runs neither.
 */
public class RateDialog extends Dialog {

    private View.OnClickListener agreeListener;
    private View.OnClickListener notAgreeListener;

    public RateDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.dlg_rate_title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(R.string.dlg_rate_message);
        TextView notAgree = findViewById(R.id.btn_dialog_negative);
        notAgree.setText(R.string.dlg_rate_disagree);
        notAgree.setOnClickListener(v -> {
            dismiss();
            if (notAgreeListener != null) {
                notAgreeListener.onClick(v);
            }
        });
        TextView agree = findViewById(R.id.btn_dialog_positive);
        agree.setText(R.string.dlg_rate_agree);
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
