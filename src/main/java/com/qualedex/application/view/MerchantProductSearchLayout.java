/*
 * Shows a merchant's name and address above a keyword field, and passes the typed keyword to a
 * listener when the search button is pressed. setData fills the merchant fields, and
 * setSearchResult writes a result line under them. showSoftInput raises the keyboard on the
 * keyword field after a delay.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Merchant;
import com.qualedex.application.util.EventTracker;

import com.qualedex.application.util.DisplayUtils;

public class MerchantProductSearchLayout extends RelativeLayout implements View.OnClickListener {
	private Context mContext;

	private EditText et_keyword;
	private Button btn_search;
	private TextView tv_merchant_name;
	private TextView tv_merchant_phone;
	private TextView tv_merchant_address;
	private TextView tv_search_result;

	private OnSearchListener mOnSearchListener;

	public MerchantProductSearchLayout(Context context) {
		super(context);
		init(context);
	}

	public MerchantProductSearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MerchantProductSearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater.from(getContext()).inflate(R.layout.layout_merchant_product_search, this);
		et_keyword = findViewById(R.id.et_keyword);
		et_keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btn_search = findViewById(R.id.btn_search);
		btn_search.setOnClickListener(this);

		tv_merchant_name = findViewById(R.id.tv_merchant_name);
		tv_merchant_phone = findViewById(R.id.tv_merchant_phone);
		tv_merchant_address = findViewById(R.id.tv_merchant_address);
		tv_search_result = findViewById(R.id.tv_search_result);
		// Cleared during setup so that no result text shows until setSearchResult is called.
		tv_search_result.setText("");
	}

	@Override
	public void onClick(View view) {
		// Sends the field text as typed, which may be empty. Without a listener the click does
		// nothing.
		if (view.getId() == R.id.btn_search) {
			if (mOnSearchListener != null) {
				mOnSearchListener.onSearch(et_keyword.getText().toString());
			}
		}
	}

	public void setData(Merchant merchant) {
		// A null merchant is reported as an event and the method returns early. The name and
		// address views keep whatever text they already had.
		if (merchant == null) {
			EventTracker.reportEvent(DisplayUtils.getContext(), "商户产品搜索的merchant == null");
			return;
		}

		tv_merchant_name.setText(merchant.getTitle());
		// The address view shows a fixed label prefix followed by the merchant's first address.
		tv_merchant_address.setText("地址：" + merchant.getFirstAddress());
	}

	public void setOnSearchListener(OnSearchListener listener) {
		this.mOnSearchListener = listener;
	}

	public void setSearchResult(String text) {
		tv_search_result.setText(text);
	}

	public void showSoftInput() {
		// The keyboard request runs 500 ms after this call rather than at once.
		DisplayUtils.postDelayed(new Runnable() {
			@Override
			public void run() {
				DisplayUtils.showSoftInput(et_keyword);
			}
		}, 500L);
	}

	public interface OnSearchListener {
		void onSearch(String keyword);
	}
}
