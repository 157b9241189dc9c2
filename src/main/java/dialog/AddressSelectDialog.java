package dialog;

import android.content.Context;

import com.qualedex.application.map.MapAddress;
import com.qualedex.application.ui.dialog.ActionSheetDialog;

import java.util.List;

import cn.k3.xinyu.R;

/**
 * Lists a merchant's addresses. The chosen one goes to the listener, which opens the WeChat mini
 * program at it, or copies the address when it has no coordinates.
 */
public class AddressSelectDialog extends ActionSheetDialog {

    public interface OnAddressSelectListener {
        void onSelect(MapAddress address);
    }

    public AddressSelectDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.dlg_address_title));
        setMessage(context.getString(R.string.dlg_address_tips));
    }

    public void setAddresses(final List<MapAddress> addresses, final OnAddressSelectListener listener) {
        for (MapAddress address : addresses) {
            addItem(address.getAddress(), SheetItemColor.Blue, which -> {
                if (listener != null) {
                    listener.onSelect(addresses.get(which));
                }
            });
        }
    }
}
