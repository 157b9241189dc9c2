package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * Asks the user to confirm the role a registration screen is for: type 1 is the supplier
 * merchant, any other type the online seller, as RegisterActivity reads them. Continue only closes
 * the dialog; back closes it and runs the action listener, with which the caller leaves the screen.
 */
public class RoleSelectDialog extends Dialog {

    private static final int TYPE_MERCHANT = 1;

    private View.OnClickListener actionListener;

    public RoleSelectDialog(Context context, int type) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        TextView title = findViewById(R.id.tv_dialog_title);
        TextView content = findViewById(R.id.tv_dialog_content);
        if (type == TYPE_MERCHANT) {
            title.setText(R.string.dlg_role_merchant_title);
            content.setText(R.string.dlg_role_merchant_message);
        } else {
            title.setText(R.string.dlg_role_seller_title);
            content.setText(R.string.dlg_role_seller_message);
        }
        TextView back = findViewById(R.id.btn_dialog_negative);
        back.setText(R.string.dlg_role_back);
        back.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
        TextView next = findViewById(R.id.btn_dialog_positive);
        next.setText(R.string.dlg_role_continue);
        next.setOnClickListener(v -> dismiss());
    }

    public void setBackListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }
}
