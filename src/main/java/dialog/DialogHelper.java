package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.k3.xinyu.R;

/**
 * Builds the app's message dialogs on SimpleDialog. Every button closes its dialog first and then
 * runs its listener; a null listener only closes it. An empty title hides the title line.
 */
public class DialogHelper {

    /**
     * One button under a title and a message.
     */
    public static Dialog createAlertDialog(Context context, String btnText, View.OnClickListener listener,
                                           String title, String message) {
        SimpleDialog dialog = new SimpleDialog(context, 2, title, message);
        dialog.setPositiveButton(btnText, dismissThen(dialog, listener));
        return dialog;
    }

    /**
     * Same, with the title and the button text given as string resources.
     */
    public static Dialog createAlertDialog(Context context, int title, String message,
                                           int btnText, View.OnClickListener listener) {
        return createAlertDialog(context, context.getString(btnText), listener, context.getString(title), message);
    }

    /**
     * Two buttons: the first on the left, the second on the right.
     */
    public static Dialog createConfirmDialog(Context context, String leftText, View.OnClickListener leftListener,
                                             String rightText, View.OnClickListener rightListener,
                                             String title, String message) {
        SimpleDialog dialog = new SimpleDialog(context, 1, title, message);
        dialog.setNegativeButton(leftText, dismissThen(dialog, leftListener));
        dialog.setPositiveButton(rightText, dismissThen(dialog, rightListener));
        return dialog;
    }

    /**
     * Same, with the button texts given as string resources.
     */
    public static Dialog createConfirmDialog(Context context, int leftText, View.OnClickListener leftListener,
                                             int rightText, View.OnClickListener rightListener,
                                             String title, String message) {
        return createConfirmDialog(context, context.getString(leftText), leftListener,
                context.getString(rightText), rightListener, title, message);
    }

    /**
     * Explains why a permission is asked for while the system prompt is up. The caller closes it
     * when the result arrives; its one button closes it earlier.
     */
    public static Dialog createPermissionDialog(Context context, String title, String tips) {
        return createAlertDialog(context, context.getString(R.string.dlg_know), null, title, tips);
    }

    private static View.OnClickListener dismissThen(final Dialog dialog, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
    }
}
