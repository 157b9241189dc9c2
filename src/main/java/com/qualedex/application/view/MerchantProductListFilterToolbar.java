/*
 * Shows a row of five sort buttons and reports the chosen product order to a listener. A click
 * marks one button as selected, stores its sort code in sortType and, if a listener is set, passes
 * TYPE_SORT with a KeyValue pairing a request key with a display label. The price and popularity
 * buttons read the stored code, so clicking either one again flips between its two directions.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.k3.xinyu.R;

import com.qualedex.application.model.FilterMenu;
import com.qualedex.application.model.KeyValue;
import com.qualedex.application.widget.FilterPopupWindow;

public class MerchantProductListFilterToolbar extends FrameLayout implements View.OnClickListener {
	/**
	 * This is the only type value the class passes to onFilterChanged, because every button
	 * reports a sort choice.
	 */
	public static final int TYPE_SORT = 1;
	private Context mContext;

	private TextView btn_composite;
	private TextView btn_updatetime;
	private TextView btn_publishtime;
	private TextView btn_price;
	private TextView btn_popularity;

	private FilterPopupWindow mPopupWindow;
	private FilterMenu mFilterMenu;
	/**
	 * Holds the last sort code chosen and starts at 0, the same code the composite button sets.
	 * The price and popularity cases read it to decide which direction a repeated click gives.
	 */
	private int sortType = 0;
	/**
	 * Holds the button currently shown as selected. It is null until the first click, so each case
	 * checks it before clearing the old selection.
	 */
	private View selectedView;
	private OnItemSelectedListener mOnSelectedListener;

	public MerchantProductListFilterToolbar(Context context) {
		super(context);
		init(context);
	}

	public MerchantProductListFilterToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MerchantProductListFilterToolbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;

		LayoutInflater.from(getContext()).inflate(R.layout.layout_merchant_product_list_fitler_toolbar, this);
		btn_composite = findViewById(R.id.btn_composite);
		btn_updatetime = findViewById(R.id.btn_updatetime);
		btn_publishtime = findViewById(R.id.btn_publishtime);
		btn_price = findViewById(R.id.btn_price);
		btn_popularity = findViewById(R.id.btn_popularity);

		btn_composite.setOnClickListener(this);
		btn_updatetime.setOnClickListener(this);
		btn_publishtime.setOnClickListener(this);
		btn_price.setOnClickListener(this);
		btn_popularity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every case follows the same steps: clear the previous selection, select the clicked
		// button, record its sort code, then send a key such as updateTimeDESC with its label.
		// With no listener set, a click still changes the selection and sortType.
		switch (v.getId()) {
			case R.id.btn_composite: {
				if (selectedView != null) {
					selectedView.setSelected(false);
				}
				selectedView = v;
				selectedView.setSelected(true);
				sortType = 0;
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onFilterChanged(TYPE_SORT,
							new KeyValue("All", "综合排序"));
				}
				break;
			}
			case R.id.btn_updatetime: {
				if (selectedView != null) {
					selectedView.setSelected(false);
				}
				selectedView = v;
				selectedView.setSelected(true);
				sortType = 1;
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onFilterChanged(TYPE_SORT,
							new KeyValue("updateTimeDESC", "更新时间"));
				}
				break;
			}
			case R.id.btn_publishtime: {
				if (selectedView != null) {
					selectedView.setSelected(false);
				}
				selectedView = v;
				selectedView.setSelected(true);
				sortType = 6;
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onFilterChanged(TYPE_SORT,
							new KeyValue("createTimeDESC", "发布时间"));
				}
				break;
			}
			case R.id.btn_price: {
				if (selectedView != null) {
					selectedView.setSelected(false);
				}
				selectedView = v;
				selectedView.setSelected(true);

				// Toggles between ascending (4) and descending (5) price order
				KeyValue keyValue;
				// Only a stored 4 flips to descending; any other earlier state starts at
				// ascending. For example, after a popularity click sortType is 2 or 3, so the next
				// price click gives 4. Clicking price three times in a row gives 4, 5, 4.
				if (sortType == 4) {
					sortType = 5;
					keyValue = new KeyValue("priceDESC", "价格高到低");
				} else {
					sortType = 4;
					keyValue = new KeyValue("priceASC", "价格低到高");
				}
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onFilterChanged(TYPE_SORT, keyValue);
				}
				break;
			}
			case R.id.btn_popularity: {
				if (selectedView != null) {
					selectedView.setSelected(false);
				}
				selectedView = v;
				selectedView.setSelected(true);

				// Toggles between ascending (2) and descending (3) popularity order
				KeyValue keyValue;
				// This works the same way as price: only a stored 2 gives descending 3. Coming
				// from price (4 or 5) or any other button, the first popularity click is
				// ascending.
				if (sortType == 2) {
					sortType = 3;
					keyValue = new KeyValue("popularityDESC", "人气高到低");
				} else {
					sortType = 2;
					keyValue = new KeyValue("popularityASC", "人气低到高");
				}
				if (mOnSelectedListener != null) {
					mOnSelectedListener.onFilterChanged(TYPE_SORT, keyValue);
				}
				break;
			}
		}
	}

	public void setFilterMenu(FilterMenu menu) {
		this.mFilterMenu = menu;
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.mOnSelectedListener = listener;
	}

	/**
	 * Called on every button click with the sort type and the key and label of the new order.
	 */
	public interface OnItemSelectedListener {
		void onFilterChanged(int type, KeyValue keyValue);
	}
}
