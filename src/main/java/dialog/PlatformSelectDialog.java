package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * Second step of choosing the supplier-merchant path: explains what a supplier account is for.
 * Cancel only closes the dialog; continue closes it and runs the action listener, which goes on
 * to the supplier registration or platform login.
 */
public class PlatformSelectDialog extends Dialog {

    private View.OnClickListener actionListener;

    public PlatformSelectDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(R.string.dlg_platform_title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(R.string.dlg_platform_message);
        findViewById(R.id.btn_dialog_negative).setOnClickListener(v -> dismiss());
        TextView button = findViewById(R.id.btn_dialog_positive);
        button.setText(R.string.dlg_platform_action);
        button.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
    }

    public void setPlatformActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }
}
