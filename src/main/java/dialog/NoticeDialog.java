package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * Either a caller's own view, shown full width at the bottom of the screen (the caller wires its
 * buttons and dismisses), or a title and a message with one button that closes the dialog.
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Context context, View contentView) {
        super(context, R.style.CommonDialog);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public NoticeDialog(Context context, String title, String message) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(message);
        findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
        TextView button = findViewById(R.id.btn_dialog_positive);
        button.setText(R.string.dlg_know);
        button.setOnClickListener(v -> dismiss());
    }
}
