package dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import cn.k3.xinyu.R;

/**
 * A title over HTML text that the caller has already turned into spans; links in it can be
 * tapped. Long text scrolls, and one button closes the dialog.
 */
public class HtmlDialog extends Dialog {

    public HtmlDialog(Context context, String title, CharSequence html) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        TextView content = findViewById(R.id.tv_dialog_content);
        content.setText(html);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_dialog_negative).setVisibility(View.GONE);
        findViewById(R.id.view_dialog_line).setVisibility(View.GONE);
        TextView button = findViewById(R.id.btn_dialog_positive);
        button.setText(R.string.dlg_know);
        button.setOnClickListener(v -> dismiss());
    }
}
