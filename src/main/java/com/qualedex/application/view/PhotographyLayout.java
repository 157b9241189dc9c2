/*
 * Shows a photography contact's phone number, QQ number and address, and passes clicks on its two
 * copy buttons to a listener as onContactPhone or onContactQQ. The buttons get their click handler
 * only in setData, so clicks do nothing until setData has run.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Photography;

public class PhotographyLayout extends FrameLayout implements View.OnClickListener {

	private TextView tv_phone;
	private TextView tv_qq;
	private TextView tvAddress;

	private OnItemClickListener mOnItemClickListener;

	public PhotographyLayout(Context context) {
		super(context);
		init(context);
	}

	public PhotographyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhotographyLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(getContext()).inflate(R.layout.layout_photography, this);
		tv_phone = findViewById(R.id.tv_phone);
		tv_qq = findViewById(R.id.tv_qq);
		tvAddress = findViewById(R.id.tvAddress);
	}

	@Override
	public void onClick(View v) {
		// Both cases do nothing when no listener has been set.
		switch (v.getId()) {
			case R.id.btnCopyPhone:
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onContactPhone();
				}
				break;
			case R.id.btnCopyQQ:
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onContactQQ();
				}
				break;
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * photography must be non-null, or the first getter call throws. Each call sets this view as
	 * the click handler of both buttons again, which replaces the earlier handler rather than
	 * adding a second one.
	 */
	public void setData(final Photography photography) {
		tv_phone.setText(photography.getPhone());
		tv_qq.setText(photography.getQq());
		tvAddress.setText(photography.getAddress());

		findViewById(R.id.btnCopyPhone).setOnClickListener(this);
		findViewById(R.id.btnCopyQQ).setOnClickListener(this);

	}

	public interface OnItemClickListener {

		void onContactPhone();
		void onContactQQ();
	}
}
