/*
 * Builds a bottom-anchored, full-width sheet from a fixed layout in the constructor, then appends
 * a divider and a TextView to the items layout each time addItem is called. Title and message hide
 * themselves when empty. Their visibility at the moment an item is added decides whether that item
 * gets a divider above it, so setting them after the first item leaves that item without one.
 */
package com.qualedex.application.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.k3.xinyu.R;

/**
 * A sheet of text items at the bottom of the screen, under an optional title and message, with a
 * cancel row. Tapping an item closes the sheet and reports the item's position in the order the
 * items were added, starting at 0.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Each constant carries a color resource id, which is resolved against the dialog's context
     * when an item is added.
     */
    public enum SheetItemColor {
        Blue(R.color.dlg_sheet_blue);

        final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    public interface OnItemClickListener {
        void onClick(int which);
    }

    private final TextView titleView;
    private final TextView messageView;
    private final LinearLayout itemsLayout;
    /**
     * Index that the next added item will report; it only grows, and dividers do not count toward
     * it.
     */
    private int itemCount;

    public ActionSheetDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_action_sheet);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        titleView = findViewById(R.id.actionsheet_title);
        messageView = findViewById(R.id.actionsheet_tips);
        itemsLayout = findViewById(R.id.actionsheet_items);
        // The cancel row only dismisses; no item listener is called.
        findViewById(R.id.actionsheet_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void addItem(String name, SheetItemColor color, final OnItemClickListener listener) {
        // Taken before the increment, so the first item reports 0 and the second 1. With a title
        // shown, the children are divider, item 0, divider, item 1, so which differs from the
        // child index.
        final int which = itemCount++;
        Context context = getContext();
        // A divider goes above every item except the first, and above the first too when a title
        // or message is visible at the time it is added.
        if (itemsLayout.getChildCount() > 0 || titleView.getVisibility() == View.VISIBLE
                || messageView.getVisibility() == View.VISIBLE) {
            View divider = new View(context);
            divider.setBackgroundResource(R.color.dlg_divider);
            itemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        TextView item = new TextView(context);
        item.setText(name);
        item.setTextSize(16);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(ContextCompat.getColor(context, color.colorRes));
        item.setBackgroundResource(R.drawable.dlg_btn_bg);
        item.setOnClickListener(v -> {
            // The sheet is dismissed before the listener runs, and a null listener makes the item
            // only close the sheet.
            dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.dlg_sheet_item_height)));
    }
}
