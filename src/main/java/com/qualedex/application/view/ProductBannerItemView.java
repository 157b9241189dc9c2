/*
 * Hosts a looping, auto-scrolling advert pager whose width is the screen width less 32 dp and
 * whose height comes from an aspect ratio. init sets a first size from UiHelper.getRatio and
 * connects a ProductBannerAdapter. setData preloads the first advert image with Glide, resizes the
 * banner to that image's proportions and only then gives the list to the adapter. A null or empty
 * list hides the banner.
 */
package com.qualedex.application.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qualedex.application.databinding.LayoutProductBannerItemBinding;
import com.qualedex.application.model.Advert;
import com.qualedex.component.widget.ultrapagerview.UltraPagerView;

import java.util.List;

import app.navigation.UiHelper;

import com.qualedex.application.util.DisplayUtils;

public class ProductBannerItemView extends FrameLayout {

	private LayoutProductBannerItemBinding bannerAdvBinding;

	private UltraPagerView mUltraViewpagerAdv;
	private ProductBannerAdapter mAdvAdapter;

	public ProductBannerItemView(Context context) {
		super(context);
		init(context);
	}

	public ProductBannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProductBannerItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		bannerAdvBinding = LayoutProductBannerItemBinding.inflate(LayoutInflater.from(getContext()), this, true);
		float ratio = UiHelper.getRatio();
		// Width is the screen width minus 32 dp and height is width divided by the ratio. On a
		// 1080 px screen at density 3, 32 dp is 96 px, giving a width of 984; with a ratio of 2
		// the height is (int)(984 / 2) = 492.
		int imgWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32.0F));
		int imgHeight = (int) (imgWidth/ratio);
		bannerAdvBinding.bannerLayout.setLayoutParams(new LayoutParams(imgWidth, imgHeight));

		mAdvAdapter = new ProductBannerAdapter(context);
		mUltraViewpagerAdv = bannerAdvBinding.ultraViewpager;
		mUltraViewpagerAdv.setOrientation(1);
		mUltraViewpagerAdv.setAdapter(mAdvAdapter);
		// Sets up the indicator dots: gray for the current page and white for the others, centered
		// at the bottom. Their 4 dp radius is converted to pixels for the current display.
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
		// The pager's item ratio and its own ratio both start from the same value, and setData
		// replaces both with the first image's ratio when that image loads.
		mUltraViewpagerAdv.setItemRatio(ratio);
		mUltraViewpagerAdv.setRatio(ratio);
		mUltraViewpagerAdv.setScrollTime(2000);
	}

	public void setData(List<Advert> advertisementList) {
		if (advertisementList != null && !advertisementList.isEmpty()) {
			// Load the first image to size the banner by its aspect ratio
			com.bumptech.glide.Glide.with(this)
					.load(advertisementList.get(0).getImage())
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model,
								@NonNull Target<Drawable> target, boolean isFirstResource) {
							// If the first image fails to load, the list is still shown, at the
							// size and ratio set in init.
							mAdvAdapter.setAdvertisementList(advertisementList);
							mAdvAdapter.notifyDataSetChanged();
							// Returning false lets Glide go on with its normal handling instead of
							// treating the event as consumed.
							return false;
						}

						@Override
						public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model,
								Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
							// Divides the loaded drawable's minimum width by its minimum height.
							// For example, a drawable reporting 1200 by 400 gives 3.0, so a 984 px
							// wide banner becomes 328 px tall.
							float ratio2 = (float) resource.getMinimumWidth() / (float) resource.getMinimumHeight();

							int imgWidth = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(32.0F));
							int imgHeight = (int) (imgWidth/ratio2);
							bannerAdvBinding.bannerLayout.setLayoutParams(new LayoutParams(imgWidth, imgHeight));
							// Made visible here because an earlier empty list may have hidden the
							// banner.
							bannerAdvBinding.bannerLayout.setVisibility(View.VISIBLE);

							mUltraViewpagerAdv.setItemRatio(ratio2);
							mUltraViewpagerAdv.setRatio(ratio2);

							// The adapter gets the list only after the new ratio is applied, so
							// the pages are rebuilt at that ratio.
							mAdvAdapter.setAdvertisementList(advertisementList);
							mAdvAdapter.notifyDataSetChanged();
							return false;
						}
					}).preload();
		} else {
			// Null or empty input hides the whole banner, and the adapter keeps whatever list it
			// had before.
			bannerAdvBinding.bannerLayout.setVisibility(View.GONE);
		}
	}
}
