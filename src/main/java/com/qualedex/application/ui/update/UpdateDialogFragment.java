/*
 * Shows a non-cancelable prompt that announces a new version with its release notes, and passes
 * the two button taps to a listener supplied by the host. newInstance stores the values as
 * fragment arguments, onCreate copies them into fields, and onCreateView builds the view from
 * those fields. setListener has to be called before the fragment reaches onCreate, or the fragment
 * closes itself at once. For a forced update only the confirm button is offered.
 */
package com.qualedex.application.ui.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.k3.xinyu.R;

/**
 * 软件更新
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    private String version;
    private String downloadUrl;
    private String remark;
    private boolean forceUpdate;

    /**
     * The values travel in the arguments bundle because the framework restores arguments when it
     * recreates the fragment, while plain fields start empty again.
     */
    public static UpdateDialogFragment newInstance(String version, String update_remark, boolean update_force) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("version", version);
        bundle.putString("update_remark", update_remark);
        bundle.putBoolean("update_force", update_force);
        fragment.setArguments(bundle);
        return fragment;
    }

    private UpdateActionListener listener;

    public void setListener(UpdateActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Neither branch dismisses the dialog, so closing it is left to the listener.
        switch (v.getId()) {
            case R.id.btn_dialog_negative:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_dialog_positive:
                if (listener != null) {
                    listener.onUpdate();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        version = getArguments().getString("version");
        downloadUrl = getArguments().getString("update_download");
        remark = getArguments().getString("update_remark");
        forceUpdate = getArguments().getBoolean("update_force");
        // A dialog rebuilt after a rotation has lost its listener, so its buttons could not act:
        // it closes, and the next update check shows a fresh one.
        if (listener == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is requested before the dialog's content is set. With
        // setCancelable(false) and setCanceledOnTouchOutside(false), back presses and outside taps
        // cannot close the dialog, so the buttons are the only way out.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        View rootView = inflater.inflate(R.layout.dialog_update, container);

        TextView titleView = rootView.findViewById(R.id.tv_dialog_title);
        TextView tvRemark = rootView.findViewById(R.id.tv_dialog_message);
        Button btnNegative = rootView.findViewById(R.id.btn_dialog_negative);
        View line = rootView.findViewById(R.id.dialog_line);
        Button btnPositive = rootView.findViewById(R.id.btn_dialog_positive);
        // With forceUpdate, the cancel button and its divider are removed, and the confirm button
        // takes the background drawn for a lone button.
        if (forceUpdate) {
            line.setVisibility(View.GONE);
            btnNegative.setVisibility(View.GONE);
            btnPositive.setBackgroundResource(R.drawable.dialog_btn_single_bg);
        }

        titleView.setText("已有新版本：" + version);
        tvRemark.setText(remark);

        rootView.findViewById(R.id.btn_dialog_negative).setOnClickListener(this);
        rootView.findViewById(R.id.btn_dialog_positive).setOnClickListener(this);

        return rootView;
    }

    public interface UpdateActionListener {
        void onUpdate();

        void onCancel();
    }
}
