package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * Tells a logged-in user whose mobile number is not verified to bind one. It cannot be cancelled;
 * its one button closes it and runs the action listener, which opens the binding screen.
 */
public class BindMobileDialog extends Dialog {

    private View.OnClickListener actionListener;

    public BindMobileDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.dlg_bind_mobile_title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(R.string.dlg_bind_mobile_message);
        findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
        TextView button = findViewById(R.id.btn_dialog_positive);
        button.setText(R.string.dlg_bind_mobile_action);
        button.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
    }

    public void setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }
}
