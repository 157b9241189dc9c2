/*
 * Builds a banner tile sized for a two-column layout and fills it with adverts in an
 * auto-scrolling, infinitely looping pager. init inflates the binding, fixes the tile size from
 * the screen width, and wires a ProductBannerAdapter and indicator into the pager. setData then
 * either passes a list to that adapter or hides the tile.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.qualedex.application.databinding.LayoutProductBannerItemBinding;
import com.qualedex.application.model.Advert;
import com.qualedex.component.widget.ultrapagerview.UltraPagerView;

import java.util.List;

import com.qualedex.application.util.DisplayUtils;

public class ProductAdvItemView extends FrameLayout {

	/**
	 * Holds the bannerLayout that setData shows or hides, and the ultraViewpager that init
	 * configures.
	 */
	private LayoutProductBannerItemBinding bannerAdvBinding;

	private UltraPagerView mUltraViewpagerAdv;
	private ProductBannerAdapter mAdvAdapter;

	public ProductAdvItemView(Context context) {
		super(context);
		init(context);
	}

	public ProductAdvItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProductAdvItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		bannerAdvBinding = LayoutProductBannerItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
		// Sized for two banners side by side: subtract 32dp from the screen width, then halve it.
		// Example: 1080px at 3x density gives (1080 - 96) / 2 = 492 wide and 492 * 1.42 = 698
		// tall.
		int imgWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32.0F)) / 2;
		int imgHeight = (int) (imgWidth * 1.42f);
		bannerAdvBinding.bannerLayout.setLayoutParams(new LayoutParams(imgWidth, imgHeight));

		// The adapter starts with no list, so getCount is 0 and the pager builds no pages until
		// setData passes a non-empty list.
		mAdvAdapter = new ProductBannerAdapter(context);
		mUltraViewpagerAdv = bannerAdvBinding.ultraViewpager;
		mUltraViewpagerAdv.setOrientation(1);
		mUltraViewpagerAdv.setAdapter(mAdvAdapter);
		mUltraViewpagerAdv.initIndicator()
				.setOrientation(1)
				.setFocusColor(Color.GRAY)
				.setNormalColor(Color.WHITE)
				.setIndicatorPadding(12)
				.setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
						getResources().getDisplayMetrics()))
				.setGravity(Gravity.CENTER | Gravity.BOTTOM)
				.setMargin(0, 0, 0, 16)
				.build();
		mUltraViewpagerAdv.setInfiniteLoop(true);
		mUltraViewpagerAdv.setAutoScroll(3000);
		mUltraViewpagerAdv.setOrientation(1);
		mUltraViewpagerAdv.setScrollTime(2000);
	}

	public void setData(List<Advert> advertisementList) {
		// A null or empty list hides the whole banner. Otherwise the adapter keeps this same list
		// object, not a copy.
		if (advertisementList != null && advertisementList.size() > 0) {
			bannerAdvBinding.bannerLayout.setVisibility(View.VISIBLE);
			mAdvAdapter.setAdvertisementList(advertisementList);
			// The adapter returns POSITION_NONE for every page, so this rebuilds all pages from
			// the new list.
			mAdvAdapter.notifyDataSetChanged();
		} else {
			// Hiding leaves the adapter's previous list in place, and it shows again if a later
			// call makes the tile visible.
			bannerAdvBinding.bannerLayout.setVisibility(View.GONE);
		}
	}
}
