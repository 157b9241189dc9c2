package dialog;

import android.content.Context;

import com.qualedex.application.ui.dialog.ActionSheetDialog;

import cn.k3.xinyu.R;

/**
 * The drop-ship order choices for a product: action 1 adds it to the order list, action 2 sends it
 * directly. The caller has already checked that the product has colours and sizes and sends the
 * ones the user picked with the action.
 */
public class ProductActionDialog extends ActionSheetDialog {

    public interface OnActionListener {
        void onAction(int action);
    }

    private OnActionListener actionListener;

    public ProductActionDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.dlg_order_title));
        addItem(context.getString(R.string.dlg_order_add), SheetItemColor.Blue, which -> report(1));
        addItem(context.getString(R.string.dlg_order_send), SheetItemColor.Blue, which -> report(2));
    }

    public void setOnActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    private void report(int action) {
        if (actionListener != null) {
            actionListener.onAction(action);
        }
    }
}
