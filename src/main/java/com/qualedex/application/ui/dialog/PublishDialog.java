/*
 * Holds the entries in its own list, which the inner BaseAdapter reads for the grid and the grid's
 * click handler indexes by position. showPublishList replaces the whole list, refreshes the grid
 * and shows the dialog in one call, so each display starts from exactly the given entries.
 */
package com.qualedex.application.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.qualedex.application.model.Product;

import java.util.ArrayList;
import java.util.List;

import cn.k3.xinyu.R;

/**
 * A grid of publish targets at the bottom of the screen. An entry shows its local icon when it has
 * one, otherwise its picture URL. Tapping an entry closes the dialog and reports its position and
 * the entry.
 */
public class PublishDialog extends Dialog {

    public interface OnPublishClickListener {
        void onPublishClick(int position, Product.PublishBean item);
    }

    /**
     * Shared by the adapter and the click handler; a cell's grid position is its index here.
     */
    private final List<Product.PublishBean> items = new ArrayList<>();
    private final PublishAdapter adapter = new PublishAdapter();
    /**
     * Optional; when null, tapping an entry only dismisses the dialog.
     */
    private OnPublishClickListener publishClickListener;

    public PublishDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_publish);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (publishClickListener != null) {
                // The position comes straight from the grid and indexes items, since getCount
                // reports items.size().
                publishClickListener.onPublishClick(position, items.get(position));
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnPublishClickListener(OnPublishClickListener listener) {
        this.publishClickListener = listener;
    }

    /**
     * Copies the given entries, so later changes to the caller's list do not reach the grid; a
     * null list throws at addAll.
     */
    public void showPublishList(List<Product.PublishBean> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        show();
    }

    private final class PublishAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Product.PublishBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions and carry nothing of the entry itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is rebound in full, as both title and icon are set on every call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_publish_item, parent, false);
            Product.PublishBean item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
            ImageView icon = view.findViewById(R.id.iv_icon);
            // A picture resource of 0 means no local icon, and the picture URL is loaded with
            // Glide into the same ImageView instead.
            if (item.getPictureRes() != 0) {
                icon.setImageResource(item.getPictureRes());
            } else {
                Glide.with(icon).load(item.getPicture()).into(icon);
            }
            return view;
        }
    }
}
