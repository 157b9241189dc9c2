/*
 * Builds one full-size, center-cropped image page per advert for a ViewPager and handles taps on
 * those pages. The list comes from setAdvertisementList, and the caller then calls
 * notifyDataSetChanged. Because getItemPosition always returns POSITION_NONE, every page is
 * rebuilt on that call. A tap opens the advert's merchant or its web link.
 */
package com.qualedex.application.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.k3.xinyu.R;

import com.qualedex.application.model.Advert;
import com.qualedex.application.util.EventTracker;

import app.navigation.AppController;

import com.qualedex.application.util.ImageLoader;

import java.util.List;

public class ProductBannerAdapter extends PagerAdapter {

	private Context mContext;
	private List<Advert> mAdvertisementList;

	public ProductBannerAdapter(Context context) {
		mContext = context;
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// Reporting every page as no longer present makes the pager destroy and re-create all
		// pages after a data change, so replaced images show up.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the pager builds no pages before a list is set.
		return mAdvertisementList == null ? 0 : mAdvertisementList.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Assumes the list is set; the pager only asks for positions below getCount.
		String url = mAdvertisementList.get(position).getImage();
		FrameLayout view = new FrameLayout(mContext);
		ImageView imageView = new ImageView(mContext);
		// -1 is MATCH_PARENT, so the image fills its frame in both directions.
		imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventTracker.onEvent(mContext, "Store-promotion-space");

				// The advert is looked up again by position when the tap happens, so it reads
				// whatever list is current at that moment. A non-empty user id takes priority over
				// the link; with neither, the tap only logs the event.
				Advert advertisement = mAdvertisementList.get(position);
				if (!TextUtils.isEmpty(advertisement.getUser_id())) {
					// The context given to the constructor must be an Activity, or this cast
					// throws.
					AppController.openMerchantById((Activity) mContext, advertisement.getUser_id());
				} else if (!TextUtils.isEmpty(advertisement.getLink())) {
					AppController.openWebPageRefresh((Activity) mContext, "", advertisement.getLink(), true);
				}
			}
		});

		view.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
		ImageLoader.loadImage(mContext, imageView, url, R.mipmap.global_default);
		container.addView(view, new ViewGroup.LayoutParams(-1, -1));
		return view;
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Removing the children before the frame leaves the image view without a parent once the
		// page is dropped.
		FrameLayout view = (FrameLayout) object;
		view.removeAllViews();
		container.removeView(view);
	}

	public void setAdvertisementList(List<Advert> list) {
		this.mAdvertisementList = list;
	}
}
