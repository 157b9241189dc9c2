package dialog;

import android.content.Context;

import com.qualedex.application.ui.dialog.ActionSheetDialog;

import cn.k3.xinyu.R;

/**
 * The "more" menu of the detail screens. Menu type 0 is the merchant menu (0 home, 1 contact,
 * 3 messages, 4 QR code), type 1 the product menu (1 contact, 2 complaint, 3 messages, 4 share).
 * A tap reports the action code, not the row position.
 */
public class DetailMoreMenuDialog extends ActionSheetDialog {

    public interface OnActionItemClickListener {
        void onActionItemClick(int action);
    }

    public DetailMoreMenuDialog(Context context, int menuType, final OnActionItemClickListener listener) {
        super(context);
        if (menuType == 0) {
            addAction(R.string.dlg_menu_home, 0, listener);
            addAction(R.string.dlg_menu_contact, 1, listener);
            addAction(R.string.dlg_menu_message, 3, listener);
            addAction(R.string.dlg_menu_qrcode, 4, listener);
        } else {
            addAction(R.string.dlg_menu_contact, 1, listener);
            addAction(R.string.dlg_menu_complaint, 2, listener);
            addAction(R.string.dlg_menu_message, 3, listener);
            addAction(R.string.dlg_menu_share, 4, listener);
        }
    }

    private void addAction(int nameRes, final int action, final OnActionItemClickListener listener) {
        addItem(getContext().getString(nameRes), SheetItemColor.Blue, which -> {
            if (listener != null) {
                listener.onActionItemClick(action);
            }
        });
    }
}
