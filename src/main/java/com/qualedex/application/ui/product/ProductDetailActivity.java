/*
 * Shows one product's detail screen and its actions. The product id comes from the intent, and
 * loadProduct fetches the product. On success the product is cached locally, the merchant and
 * download-log requests are started, and bindProduct fills the banner, video and stock tabs,
 * prices, size and colour pickers, parameter and image lists, and the bottom bar. bindProduct
 * relies on initView having already created the banner adapter and video player. The product, the
 * merchant and the chosen size and colour are shared across methods. The shared button handler
 * ignores clicks until both product and merchant are set.
 */
package com.qualedex.application.ui.product;

import network.ApiRequest;
import network.ResponseCallback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import api.request.AddOrderRequest;
import api.request.ProductDetailRequest;
import api.request.ProductDownloadLogRequest;
import api.request.ProductFollowRequest;
import api.request.SupplierDetailRequest;

import app.navigation.AppController;
import app.navigation.UiHelper;

import app.store.AppDataStore;

import cn.k3.xinyu.R;

import com.google.android.material.tabs.TabLayout;
import com.qualedex.application.K3Application;
import com.qualedex.application.databinding.ActivityProductDetailBinding;
import com.qualedex.application.model.Merchant;
import com.qualedex.application.model.Product;
import com.qualedex.application.model.ProductDownloadLog;
import com.qualedex.application.model.ProductKucunSkus;
import com.qualedex.application.model.ProductSkus;
import com.qualedex.application.model.User;
import com.qualedex.application.ui.K3UIKit;
import com.qualedex.application.ui.base.BaseBindingActivity;
import com.qualedex.application.ui.base.BaseListAdapter;
import com.qualedex.application.ui.dialog.PublishDialog;
import com.qualedex.application.ui.product.holder.ImagesTextHeaderHolder;
import com.qualedex.application.ui.product.holder.ProductDownloadHeaderHolder;
import com.qualedex.application.ui.product.publish.FastPublishActivity;
import com.qualedex.application.ui.search.SearchCameraActivity;
import com.qualedex.application.ui.viewmodel.AppDataNotifier;
import com.qualedex.application.ui.viewmodel.ProductViewModel;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.util.HighlightUtils;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.view.TagCloudView;
import com.qualedex.component.widget.listview.ListViewHolder;
import com.qualedex.component.widget.observable.ObservableScrollViewCallbacks;
import com.qualedex.component.widget.observable.ScrollState;
import com.qualedex.component.widget.observable.ScrollUtils;
import com.qualedex.component.widget.recyclerview.GridItemDecoration;
import com.qualedex.component.widget.recyclerview.HeaderFooterValue;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import dialog.DetailMoreMenuDialog;
import dialog.NoticeDialog;
import dialog.ProductActionDialog;
import dialog.SaveResultDialog;
import dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.MoneyFormatter;

import header.DetailTextHeader;

import com.qualedex.application.util.ViewPaddingUtils;

import com.qualedex.application.util.SpannableBuilder;

import com.qualedex.application.util.ImageLoader;

import com.qualedex.application.util.ImageFileCache;

/**
 * One onClick method serves the bottom bar, the address button and the two "more" buttons. Other
 * controls use their own anonymous listeners.
 */
public class ProductDetailActivity extends BaseBindingActivity<ActivityProductDetailBinding> implements View.OnClickListener {

    /**
     * The same adapter shows either the index images or the stock images; updateTabState swaps its
     * list when the media tab changes.
     */
    private ImageBannerPagerAdapter bannerAdapter;

    private ProductParamsAdapter paramsAdapter;

    private ProductImagesAdapter imagesAdapter;

    /**
     * Created in initDownloadList during bindProduct; loadDownloadLogs replaces its list and keeps
     * the header holder added at creation.
     */
    private ProductDownloadLogAdapter downloadLogAdapter;

    /**
     * Rebuilt on every bindProduct. Its own selection, not the activity field, is what
     * bindSkuPrice matches against.
     */
    private SizeSpecAdapter sizeAdapter;

    /**
     * Rebuilt on every bindProduct; its selection also feeds the size adapter's colour filter, so
     * picking a colour changes which sizes are enabled.
     */
    private ColorSpecAdapter colorAdapter;

    /**
     * Obtained in loadData; its product data is observed only to refresh the follow button after
     * follow state changes elsewhere.
     */
    private ProductViewModel productViewModel;

    /**
     * Read from the "product_id" extra; saved and restored under the "id" key. It is the key for
     * the detail, order, complaint and publish requests.
     */
    private String productId;

    /**
     * Null until loadProduct succeeds and bindProduct stores it; most helpers dereference it
     * without a check and are reached only through listeners set up after binding.
     */
    private Product product;

    /**
     * Set by bindMerchant when the supplier request succeeds; while it is null, onClick returns
     * early, so every button it handles stays inert.
     */
    private Merchant merchant;

    /**
     * scrollStart is set in readIntentExtras to half the screen height. tabOffset is the tab bar's
     * bottom edge, measured lazily on the first tab selection.
     */
    private int scrollStart = 0;
    private int tabOffset = 0;

    private int currentTab;// 0图片 1视频 2库存

    /**
     * Alias of the layout's player, set in initBanner; it is paused in onPause, resumed in
     * onResume only on the video tab, and released in onDestroy.
     */
    private GSYVideoPlayer videoPlayer;

    /**
     * Sends the complaint screen the product id and a "brand&article number" label, the same
     * string shown as the title in bindProduct.
     */
    private void openComplaint() {
        Intent intent = new Intent(this, ProductComplaintErrorActivity.class);
        intent.putExtra("id", productId);
        intent.putExtra("product", product.getBrand() + "&" + product.getArticle_number());
        startActivity(intent);
    }

    /**
     * Copies of the adapters' selections, updated on each tag tap. They are null when the tag is
     * deselected. Both order actions read them.
     */
    private String selectedSize;
    private String selectedColor;

    /**
     * Ordering needs both a size list and a colour list on the product; otherwise a message asks
     * the user to get the supplier to complete them and no dialog opens.
     */
    private void showOrderDialog() {
        if (product.getSize() == null || product.getSize().isEmpty() || product.getColor() == null || product.getColor().isEmpty()) {
            showMessageDialog("请先联系供货商完善商品颜色尺码");
            return;
        }

        ProductActionDialog actionDialog = new ProductActionDialog(getActivity());
        actionDialog.setOnActionListener(new ProductActionDialog.OnActionListener() {
            @Override
            public void onAction(int action) {
                // Login is checked when an action is picked, not when the dialog opens, so a
                // logged-out user still sees the choices and is sent to login on tap.
                if (K3Application.getInstance().getUserManager().isLogin()) {
                    switch (action) {
                        case 1:
                            EventTracker.onEvent(getActivity(), "Dropshipping", "加订单");
                            ApiRequest<String> request;
                            // Size and colour are sent only as a pair: if either is unset the
                            // request carries just the product id, leaving the spec choice to the
                            // server.
                            if (!TextUtils.isEmpty(selectedSize) && !TextUtils.isEmpty(selectedColor)) {
                                request = new AddOrderRequest(productId, selectedSize, selectedColor);
                            } else {
                                request = new AddOrderRequest(productId);
                            }
                            request.setCallback(new ResponseCallback<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    showLoading();
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    dismissLoading();
                                }

                                @Override
                                public void onSuccess(String data) {
                                    showToast("加订单成功");
                                    // On success a toast appears and the order hint below the bar
                                    // shows for three seconds; failures only toast the server
                                    // message.
                                    flashHint();
                                }

                                @Override
                                public void onFailure(int code, String message) {
                                    showToast(message);
                                }
                            });
                            request.execute(this);
                            break;
                        case 2:
                            EventTracker.onEvent(getActivity(), "Dropshipping", "直接发");
                            // Action 2 skips the in-app request and opens the order page in the
                            // web view, with the same size and colour pairing rule as action 1.
                            openUrlWithSpec("https://api.shop.example/android/Order/Submit", productId, selectedSize, selectedColor);
                            break;
                    }
                } else {
                    AppController.openLogin(getActivity());
                }
            }
        });
        actionDialog.show();
    }

    /**
     * Menu codes map to: 1 contact us, 2 complaint, 3 messages, 4 share card. Any other code is
     * ignored.
     */
    private void showMoreMenu() {
        DetailMoreMenuDialog moreDialog = new DetailMoreMenuDialog(getActivity(), 1, new DetailMoreMenuDialog.OnActionItemClickListener() {

            @Override
            public void onActionItemClick(int action) {
                switch (action) {
                    case 1: {
                        AppController.openContactUs(ProductDetailActivity.this);
                        break;
                    }
                    case 2: {
                        openComplaint();
                        break;
                    }
                    case 3: {
                        AppController.openMessages(getActivity());
                        break;
                    }
                    case 4: {
                        shareProduct();
                        break;
                    }
                }

            }
        });
        moreDialog.show();
    }


    /**
     * Opens a web page with the id as its only parameter when logged in; a logged-out user is sent
     * to login instead and the page is not opened.
     */
    private void openUrlWithId(String url, String id) {
        if (K3Application.getInstance().getUserManager().isLogin()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            AppController.openWebUrlWithParams(getActivity(), url, map);
        } else {
            AppController.openLogin(getActivity());
        }
    }

    /**
     * Like openUrlWithId, but adds size and colour only when both are non-empty. Example: size
     * "40" with colour null sends just the id.
     */
    private void openUrlWithSpec(String url, String id, String size, String color) {
        if (K3Application.getInstance().getUserManager().isLogin()) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", id);
            if (!TextUtils.isEmpty(size) && !TextUtils.isEmpty(color)) {
                map.put("size", size);
                map.put("color", color);
            }
            AppController.openWebUrlWithParams(getActivity(), url, map);
        } else {
            AppController.openLogin(getActivity());
        }
    }

    /**
     * Login is checked first. A non-empty mark string blocks publishing and offers a similar-item
     * image search instead. Otherwise a publish picker lists the server's channels between two
     * fixed entries.
     */
    private void sharePublish() {
        if (!K3Application.getInstance().getUserManager().isLogin()) {
            AppController.openLogin(getActivity());
            return;
        }

        // The mark text is put into a string resource and the mark itself is highlighted in red
        // inside it.
        if (!TextUtils.isEmpty(product.getMark_str())) {
            final String markMsg = getString(R.string.product_mark_info, product.getMark_str());
            SimpleDialog markDialog = new SimpleDialog(getActivity(), 1);
            markDialog.setTitle("提示");
            markDialog.setContent(HighlightUtils.highlight(ContextCompat.getColor(getActivity(), R.color.red), markMsg, product.getMark_str()));
            markDialog.setPositiveButton("相似款", view -> {
                markDialog.dismiss();
                showLoading();
                // Saving the index image to a file runs off the main thread. The result is handed
                // back through postDelayed, which dismisses the loading view and starts the camera
                // search with the file path or shows a failure toast.
                DisplayUtils.runInBackground(() -> {
                    String filePath = ImageFileCache.saveToFile(ProductDetailActivity.this, product.getIndex_image());
                    if (!TextUtils.isEmpty(filePath)) {
                        // Both outcomes wait one second before the loading view closes.
                        DisplayUtils.postDelayed(() -> {
                            dismissLoading();
                            startActivity(new Intent(getActivity(), SearchCameraActivity.class).putExtra("filepath", filePath));
                        }, 1 * 1000);
                    } else {
                        DisplayUtils.postDelayed(() -> {
                            dismissLoading();
                            showToast("保存产品图片失败");
                        }, 1 * 1000);
                    }
                });
            });
            markDialog.setNegativeButton("取消", view -> markDialog.dismiss());
            markDialog.show();
        } else {
            EventTracker.onEvent(getActivity(), "share_send");

            // The picker list is built as: a fixed first entry at position 0, then the server's
            // entries in order, then the fast-publish entry last. With two server entries, fast
            // publish is at position 3.
            List<Product.PublishBean> publish = product.getPublish();
            List<Product.PublishBean> plist = new ArrayList<>();
            plist.add(new Product.PublishBean("", "朋友圈", "", R.mipmap.ic_publish));
            plist.addAll(publish);
            plist.add(new Product.PublishBean("", "快速发布", "", R.mipmap.ic_fast_publish));

            PublishDialog dialog = new PublishDialog(getActivity());
            dialog.setOnPublishClickListener(new PublishDialog.OnPublishClickListener() {
                @Override
                public void onPublishClick(int position, Product.PublishBean item) {
                    if (K3Application.getInstance().getUserManager().isLogin()) {
                        EventTracker.onEvent(getActivity(), "Dropshipping", item.getTitle());
                        // Position 0 is always the fixed first entry, which opens the
                        // moments-style publish screen with the share text and the image list.
                        if (position == 0) {
                            Intent intent = new Intent(getActivity(), ProductPublishWechatMomentsActivity.class);
                            intent.putExtra("id", productId);
                            intent.putExtra("content", product.getShare_text());
                            intent.putStringArrayListExtra("images", (ArrayList<String>) product.getWeixin_images());
                            startActivity(intent);
                        } else {
                            // The fast-publish entry is recognised by its title, not its position;
                            // every other entry opens its own link with the product id attached.
                            if ("快速发布".equals(item.getTitle())) {
                                Intent intent = new Intent(getActivity(), FastPublishActivity.class);
                                intent.putExtra("productId", productId);
                                startActivity(intent);
                            } else {
                                String url = item.getLink();
                                openUrlWithId(url, productId);
                            }
                        }
                    } else {
                        AppController.openLogin(getActivity());
                    }
                }
            });
            dialog.showPublishList(plist);
        }
    }

    /**
     * Replaces the first-three preview with the full detail image list and hides the "more"
     * button; reached only from onClick.
     */
    private void expandImages() {
        imagesAdapter.setList(product.getDetail_images());
        imagesAdapter.notifyDataSetChanged();
        binding.btnProductImageMore.setVisibility(View.GONE);
    }

    /**
     * Replaces the first-six preview with the full parameter list and hides its "more" button.
     */
    private void expandParams() {
        paramsAdapter.setList(product.getProps());
        paramsAdapter.notifyDataSetChanged();
        binding.btnProductParamMore.setVisibility(View.GONE);
    }

    /**
     * Builds a share card: the title comes from a resource filled with brand, article number and
     * formatted price, and the card carries the share text, product link and index image.
     */
    private void shareProduct() {
        if (product == null) {
            return;
        }
        String title = getString(R.string.share_product, product.getBrand(), product.getArticle_number(), AppUtils.formatPriceSpan(product.getPrice()));
        String description = product.getShare_text();
        String url = product.getLink();
        String imageUrl = product.getIndex_image();
        SaveResultDialog shareDlg = new SaveResultDialog(getActivity(), title, description, url, imageUrl, null);
        shareDlg.show();
    }

    /**
     * Shows the order hint and hides it again after three seconds; a second call within that
     * window posts another hide without cancelling the first.
     */
    private void flashHint() {
        binding.tvOrderHint.setVisibility(View.VISIBLE);
        DisplayUtils.postDelayed(() -> {
            binding.tvOrderHint.setVisibility(View.GONE);
        }, 3000L);
    }

    /**
     * Requested with the product id from the detail response, not the intent extra; the list
     * replaces the adapter's items below its header.
     */
    private void loadDownloadLogs(String productId) {
        ApiRequest<List<ProductDownloadLog>> request = new ProductDownloadLogRequest(productId);
        request.setCallback(new ResponseCallback<List<ProductDownloadLog>>() {
            @Override
            public void onSuccess(List<ProductDownloadLog> data) {
                downloadLogAdapter.setList(data);
                downloadLogAdapter.notifyDataSetChanged();
            }

            // Errors are ignored, so on failure only the header of the download section stays
            // visible.
            @Override
            public void onFailure(int code, String message) {
            }
        });
        request.execute(this);
    }

    /**
     * The caller disables the follow button before this runs; both callbacks re-enable it, so it
     * stays disabled while a request is pending.
     */
    private void toggleFollow(Product targetProduct) {
        if (targetProduct == null) {
            return;
        }
        // The request carries the target state as a delta: -1 to unfollow when already followed, 1
        // to follow otherwise.
        final int action = targetProduct.isFollow() ? -1 : 1;
        ApiRequest<String> request = new ProductFollowRequest(targetProduct.getId(), action);
        request.setCallback(new ResponseCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String data) {
                // The local flag flips only after the server confirms, and the icon is redrawn
                // from it.
                if (targetProduct.isFollow()) {
                    targetProduct.setFollow(false);
                } else {
                    targetProduct.setFollow(true);
                }
                ProductDetailActivity.this.updateFollowButton();

                // The action code is also passed to the app-wide follow bookkeeping, and a
                // product-changed notice is sent with the id; loadData's observer reads the follow
                // state back by id.
                AppController.updateFollowState(targetProduct.getId(), action);
                AppDataNotifier.getInstance().notifyProductChanged(targetProduct.getId());
                // Re-enabled in both success and failure, matching the disable done in onClick.
                binding.btnPbFollow.setEnabled(true);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                binding.btnPbFollow.setEnabled(true);
            }
        });
        request.execute(this);
    }

    /**
     * Supplier lookup by the product's uid. On success the merchant card is bound and the merchant
     * field is set, which unlocks onClick.
     */
    private void loadMerchant(String uid) {
        ApiRequest<Merchant> request = new SupplierDetailRequest(uid);
        request.setCallback(new ResponseCallback<Merchant>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }

            @Override
            public void onSuccess(Merchant data) {
                // A null body leaves the merchant unset, so the bottom-bar buttons stay inert.
                if (data == null) {
                    return;
                }
                bindMerchant(data);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
            }
        });
        request.execute(this);
    }

    /**
     * Fetches the detail for productId. The loading view covers the screen from start until a
     * response; on error it shows the message.
     */
    private void loadProduct() {
        ApiRequest<Product> request = new ProductDetailRequest(productId);
        request.setCallback(new ResponseCallback<Product>() {
            @Override
            public void onStart() {
                super.onStart();
                binding.loadingView.showLoading();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(Product data) {
                // The covering loading view is hidden here rather than in onFinish, so a failure
                // leaves it in its error state.
                binding.loadingView.hide();
                if (data == null) {
                    return;
                }
                // Each SKU colour is trimmed and stripped of semicolons before any use, because
                // the spec adapters and bindSkuPrice compare colours against these values.
                // Example: " Red;" becomes "Red".
                if (data.getSkus() != null) {
                    for (ProductSkus sku : data.getSkus()) {
                        sku.color = sku.color.trim().replace(";", "");
                    }
                }
                // The product is stamped with the current time and stored in the local data store
                // before it is bound.
                data.setSave_time(System.currentTimeMillis());
                AppDataStore.instance.saveProduct(data);

                HashMap<String, String> map = new HashMap<>();
                map.put("pid", productId);
                map.put("uid", data.getUid());
                EventTracker.onEvent(getActivity(), "enter_product_detail", map);

                // The merchant and download-log requests start before bindProduct; both are keyed
                // by fields of the fresh response.
                loadMerchant(data.getUid());
                loadDownloadLogs(data.getId());
                bindProduct(data);
            }

            @Override
            public void onFailure(int code, String message) {
                showToast(message);
                binding.loadingView.setErrorMessage(message);
                binding.loadingView.showError();
                // Besides the error state, code 1002 also closes the screen; other codes leave it
                // open on the error view.
                if (code == 1002) {
                    finish();
                }
            }
        });
        request.execute(this);
    }

    /**
     * Sets up the square image banner and the hidden video player. It runs in initView, before any
     * product data arrives.
     */
    private void initBanner() {
        int screenWidth = DisplayUtils.getScreenWidth();
        // The banner area is as tall as the screen is wide, giving a square frame for the 1:1
        // images.
        binding.layoutBanner.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth));

        bannerAdapter = new ImageBannerPagerAdapter(getActivity());
        binding.bannerLayout.setOrientation(1);
        binding.bannerLayout.setAdapter(bannerAdapter);
        binding.bannerLayout.disableIndicator();
        // Both the item and the view ratio are 1. Looping and auto-scroll are off, so the pager
        // stops at the first and last image.
        binding.bannerLayout.setItemRatio(1.0);
        binding.bannerLayout.setRatio(1);
        binding.bannerLayout.setInfiniteLoop(false);
        binding.bannerLayout.setAutoScroll(0);
        binding.bannerLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The counter is one-based and counts the list the current tab shows: stock images on
            // tab 2, index images otherwise. Example: page index 2 of five images reads "3/5".
            @Override
            public void onPageSelected(int position) {
                if (product != null) {
                    List<String> shown = currentTab == 2 ? product.getStock_img() : product.getIndex_images();
                    if (shown != null) {
                        binding.tvBannerIndicator.setText(String.format("%d/%d", position + 1, shown.size()));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The thumbnail image view added here is filled with the first video's cover in
        // bindProduct.
        videoPlayer = binding.videoPlayer;

        ImageView thumb = new ImageView(getActivity());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(thumb);

        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(getActivity(), false, false);
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);

        // The player starts hidden; only updateTabState with tab 1 makes it visible and starts
        // playback.
        videoPlayer.hideSmallVideo();
        videoPlayer.setVisibility(View.GONE);
    }

    /**
     * Restyles the three media buttons and swaps the content for currentTab: 0 shows index images,
     * 1 plays the video, 2 shows stock images. The active button gets the rounded light background
     * and dark text; the others turn transparent with white text.
     */
    private void updateTabState() {
        if (currentTab == 0) {
            binding.btnVideo.setBackgroundResource(R.color.transparent);
            binding.btnVideo.setTextColor(getActivity().getResources().getColor(R.color.white));
            binding.btnStock.setBackgroundResource(R.color.transparent);
            binding.btnStock.setTextColor(getActivity().getResources().getColor(R.color.white));

            binding.btnImage.setBackgroundResource(R.drawable.bg_white_alpha_e0_r24);
            binding.btnImage.setTextColor(getActivity().getResources().getColor(R.color.c_333333));
            binding.bannerLayout.setVisibility(View.VISIBLE);
            // Reloading the banner resets the counter to "1/n" for the image list.
            List<String> gallery = product.getIndex_images();
            if (gallery != null) {
                bannerAdapter.setImages(gallery);
                bannerAdapter.notifyDataSetChanged();
                binding.tvBannerIndicator.setText(String.format("%d/%d", 1, product.getIndex_images().size()));
            }
            // Leaving the video tab pauses playback.
            videoPlayer.setVisibility(View.GONE);
            videoPlayer.onVideoPause();
            // Only the images tab shows the state mark: product states -1 and 0 show it, and any
            // other state hides it, as in bindProduct.
            switch (product.getState()) {
                case -1: {
                    binding.ivStateMark.setVisibility(View.VISIBLE);
                    break;
                }
                case 0: {
                    binding.ivStateMark.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    binding.ivStateMark.setVisibility(View.GONE);
                    break;
                }
                default: {
                    binding.ivStateMark.setVisibility(View.GONE);
                    break;
                }
            }
        } else if (currentTab == 1) {
            binding.btnVideo.setBackgroundResource(R.drawable.bg_white_alpha_e0_r24);
            binding.btnVideo.setTextColor(getActivity().getResources().getColor(R.color.c_333333));
            binding.btnImage.setBackgroundResource(R.color.transparent);
            binding.btnImage.setTextColor(getActivity().getResources().getColor(R.color.white));
            binding.btnStock.setBackgroundResource(R.color.transparent);
            binding.btnStock.setTextColor(getActivity().getResources().getColor(R.color.white));

            binding.bannerLayout.setVisibility(View.GONE);
            videoPlayer.setVisibility(View.VISIBLE);
            videoPlayer.onVideoResume();
            // onVideoResume and startPlayLogic are both called, so the video plays as soon as the
            // tab is chosen.
            videoPlayer.startPlayLogic();
            binding.ivStateMark.setVisibility(View.GONE);
        } else if (currentTab == 2) {
            binding.btnVideo.setBackgroundResource(R.color.transparent);
            binding.btnVideo.setTextColor(getActivity().getResources().getColor(R.color.white));
            binding.btnImage.setBackgroundResource(R.color.transparent);
            binding.btnImage.setTextColor(getActivity().getResources().getColor(R.color.white));

            binding.btnStock.setBackgroundResource(R.drawable.bg_white_alpha_e0_r24);
            binding.btnStock.setTextColor(getActivity().getResources().getColor(R.color.c_333333));
            binding.bannerLayout.setVisibility(View.VISIBLE);
            // A null stock list leaves the banner with its previous images and counter.
            List<String> gallery = product.getStock_img();
            if (gallery != null) {
                bannerAdapter.setImages(gallery);
                bannerAdapter.notifyDataSetChanged();
                binding.tvBannerIndicator.setText(String.format("%d/%d", 1, gallery.size()));
            }
            binding.ivStateMark.setVisibility(View.GONE);
        }
    }

    /**
     * Null-checked because onPause can run before initBanner has assigned the player.
     */
    private void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoPlayer != null && currentTab == 1) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Builds the download-log list with one header holder; its rows arrive later through
     * loadDownloadLogs.
     */
    private void initDownloadList() {
        downloadLogAdapter = new ProductDownloadLogAdapter(getActivity());
        downloadLogAdapter.addHeaderViewHolder(ProductDownloadHeaderHolder.class, new HeaderFooterValue());
        binding.rvDownloadLog.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.rvDownloadLog.setAdapter(downloadLogAdapter);
    }

    /**
     * Builds the detail image list. An optional text header comes first when the product has
     * detail text. Only the first three images are shown until the "more" button is tapped.
     */
    private void initImages() {
        imagesAdapter = new ProductImagesAdapter(getActivity());
        if (!TextUtils.isEmpty(product.getDetail_txt())) {
            imagesAdapter.addHeaderViewHolder(ImagesTextHeaderHolder.class, new DetailTextHeader(product.getDetail_txt()));
        }

        if (product != null && product.getDetail_images() != null) {
            // Exactly three or fewer images are all shown and the "more" button is hidden.
            // Example: five images show indexes 0 to 2 and the button stays.
            if (product.getDetail_images().size() > 3) {
                imagesAdapter.setList(product.getDetail_images().subList(0, 3)); // 默认展示3个
            } else {
                imagesAdapter.setList(product.getDetail_images());
                binding.btnProductImageMore.setVisibility(View.GONE);
            }
            binding.rvImages.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            binding.rvImages.setAdapter(imagesAdapter);
            binding.btnProductImageMore.setOnClickListener(this);
        }
    }

    /**
     * Builds the parameter list. A product whose props list is null gets no adapter, and its
     * section is left as the layout defines it.
     */
    private void initParams() {
        if (product == null || product.getProps() == null) {
            return;
        }
        paramsAdapter = new ProductParamsAdapter(getActivity());
        // An empty list becomes one placeholder row so the section is not blank, and the "more"
        // button is hidden.
        if (product.getProps().isEmpty()) {
            Product.PropsBean item = new Product.PropsBean();
            item.setPname("产品");
            item.setVname("暂无数据");
            paramsAdapter.addItem(item);
            binding.btnProductParamMore.setVisibility(View.GONE);
        } else {
            // More than six entries shows the first six until expanded. Example: eight entries
            // show indexes 0 to 5.
            if (product.getProps().size() > 6) {
                paramsAdapter.setList(product.getProps().subList(0, 6)); // 默认展示6个
            } else {
                paramsAdapter.setList(product.getProps());
                binding.btnProductParamMore.setVisibility(View.GONE);
            }
        }

        binding.rvParams.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.rvParams.setAdapter(paramsAdapter);
        binding.btnProductParamMore.setOnClickListener(this);
    }

    /**
     * Chooses the bottom bar and menu for the viewer. Logged-out users and users whose type is not
     * TYPE_CJ get the shop, contact, publish and order set; TYPE_CJ users get only the second shop
     * and contact buttons.
     */
    private void updateBottomBar() {
        // getUser is called only after isLogin is true, because the check short-circuits.
        if (!K3Application.getInstance().getUserManager().isLogin() || K3Application.getInstance().getUserManager().getUser().getType() != User.TYPE_CJ) {
            binding.toolbarTransparent.getMenu().findItem(R.id.nav_complaint).setVisible(false);
            binding.toolbar.getMenu().findItem(R.id.nav_complaint).setVisible(false);
            binding.btnPbShop.setVisibility(View.VISIBLE);
            binding.btnPbContact.setVisibility(View.VISIBLE);
            binding.btnPbServer.setVisibility(View.GONE);
            binding.btnPbShare.setVisibility(View.GONE);
            binding.btnPbShop2.setVisibility(View.GONE);
            binding.btnPbContact2.setVisibility(View.GONE);
            // Sale state 2 swaps publish and order for the stock action layout; the same state
            // switches the price area in bindProduct.
            if (product != null && product.getSale_state() == 2) {
                binding.layoutStockAction.setVisibility(View.VISIBLE);
                binding.btnPbPublish.setVisibility(View.GONE);
                binding.btnPbDaifa.setVisibility(View.GONE);
            } else {
                binding.layoutStockAction.setVisibility(View.GONE);
                binding.btnPbPublish.setVisibility(View.VISIBLE);
                binding.btnPbDaifa.setVisibility(View.VISIBLE);
            }
        } else {
            // Both toolbars carry the same menu and cross-fade on scroll, so each item is hidden
            // on both.
            binding.toolbarTransparent.getMenu().findItem(R.id.nav_more).setVisible(false);
            binding.toolbarTransparent.getMenu().findItem(R.id.nav_car).setVisible(false);
            binding.toolbar.getMenu().findItem(R.id.nav_more).setVisible(false);
            binding.toolbar.getMenu().findItem(R.id.nav_car).setVisible(false);
            binding.btnPbShop.setVisibility(View.GONE);
            binding.btnPbContact.setVisibility(View.GONE);
            binding.btnPbPublish.setVisibility(View.GONE);
            binding.btnPbDaifa.setVisibility(View.GONE);
            binding.layoutStockAction.setVisibility(View.GONE);
            binding.btnPbShop2.setVisibility(View.VISIBLE);
            binding.btnPbContact2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The icon comes only from product.isFollow, so callers change that flag first and then call
     * this.
     */
    private void updateFollowButton() {
        if (product == null) {
            return;
        }
        if (product.isFollow()) {
            binding.btnPbFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pb_followed, 0, 0);
        } else {
            binding.btnPbFollow.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.ic_pb_follow, 0, 0);
        }
    }

    /**
     * Binds the price block used for sale state 2: struck-through old price, optional per-SKU
     * price grid, and the wholesale figure.
     */
    private void bindPriceInfo() {
        String priceText = "原价:￥" + MoneyFormatter.format(product.getOld_price());
        SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
        // The strike starts at index 3, skipping the 3-character prefix before the currency sign.
        // Example: format gives "99.00", text length 9, span arguments (3, 8).
        spannableBuilder.setStrikethrough(3, priceText.length() - 1);
        binding.tvOldPrice.setText(spannableBuilder.build());
        binding.tvOldPrice.setVisibility(View.VISIBLE);

        if (product.getPrice_skus() != null) {
            List<ProductKucunSkus> price_skus = product.getPrice_skus();
            // The grid has four columns with a 5-unit spacing decoration.
            binding.rvPriceSkus.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            binding.rvPriceSkus.addItemDecoration(new GridItemDecoration(getActivity(), 4, 5, false));
            binding.rvPriceSkus.setAdapter(new KucunSkusAdapter(getActivity(), price_skus));
        }

        // An empty or "0" wholesale price, or one already containing 电询, shows the 电询 text instead
        // of a number.
        if (TextUtils.isEmpty(product.getWholesale_price()) || TextUtils.equals("0", product.getWholesale_price())) {
            binding.tvStockWholesalePrice.setText("电询");
        } else if (product.getWholesale_price().contains("电询")) {
            binding.tvStockWholesalePrice.setText("电询");
        } else {
            // Flag 0 shows a single wholesale price; any other value shows the min–max range.
            if (product.getIs_whole_price_section() == 0) {
                String wholesalePrice = MoneyFormatter.format(product.getWholesale_price());
                binding.tvStockWholesalePrice.setText("￥" + wholesalePrice);
            } else {
                binding.tvStockWholesalePrice.setText(String.format("￥%s - %s", MoneyFormatter.format(product.getMin_wholesale_price()), MoneyFormatter.format(product.getMax_wholesale_price())));
            }
        }
    }

    /**
     * Stores the merchant, which unlocks onClick, and fills the supplier card. The card click
     * opens the merchant by the stored uid.
     */
    private void bindMerchant(Merchant data) {
        merchant = data;
        ImageLoader.loadImage(getActivity(), binding.ivMerchantAvatar, data.getAvatar(), R.mipmap.global_default);
        ImageLoaderExt.displayImage(getActivity(), binding.ivMerchantLevel, data.getLevel_pic());
        binding.tvMerchantName.setText(data.getTitle());
        binding.tvMerchantAddress.setText("地址：" + data.getFirstAddress());
        binding.merchantTagView.setMerchantTagList(UiHelper.getMerchantTags(data, false, false));
        binding.btnMerchant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (merchant != null) {
                    AppController.openMerchantById(getActivity(), merchant.getUid());
                }
            }
        });
    }

    /**
     * Writes the product-level retail and wholesale prices. It is used on first bind and whenever
     * no SKU matches the chosen size and colour.
     */
    private void bindPrices() {
        if (product.getIs_price_section() == 0) {
            // A retail price that parses to zero or less is shown as 电询 instead of ￥0.
            if (MoneyFormatter.toDouble(product.getPrice()) <= 0) {
                SpannableBuilder spannableBuilder = SpannableBuilder.create("电询");
                spannableBuilder.setRelativeSize(1.0f, 0, 2);
                binding.tvPrice.setText(spannableBuilder.build());
            } else {
                String price = MoneyFormatter.format(product.getPrice());
                String priceText = "￥" + price;
                SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
                // The size span starts after the currency sign. Example: "12.50" gives "￥12.50"
                // and arguments (1, 4).
                spannableBuilder.setRelativeSize(1.0f, 1, price.length() - 1);
                binding.tvPrice.setText(spannableBuilder.build());
            }
        } else {
            String minPrice = MoneyFormatter.format(product.getMin_price());
            String maxPrice = MoneyFormatter.format(product.getMax_price());
            String priceText = String.format("￥%s - %s", minPrice, maxPrice);
            SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
            // For a range the spans are computed from the min and max string lengths. Example: min
            // "10", max "20" gives "￥10 - 20" with arguments (1, 1) and (4, 5).
            spannableBuilder.setRelativeSize(1.0f, 1, minPrice.length() - 1);
            spannableBuilder.setRelativeSize(1.0f, minPrice.length() + 2, minPrice.length() + maxPrice.length() + 1);
            binding.tvPrice.setText(spannableBuilder.build());
        }

        if (TextUtils.isEmpty(product.getWholesale_price()) || TextUtils.equals("0", product.getWholesale_price())) {
            SpannableBuilder spannableBuilder = SpannableBuilder.create("电询");
            spannableBuilder.setRelativeSize(1.0f, 0, 2);
            binding.tvWholesalePrice.setText(spannableBuilder.build());
        } else if (product.getWholesale_price().contains("电询")) {
            // A wholesale value that already contains 电询 is shown as the server sent it, with the
            // span over its whole length.
            SpannableBuilder spannableBuilder = SpannableBuilder.create(product.getWholesale_price());
            spannableBuilder.setRelativeSize(1.0f, 0, product.getWholesale_price().length());
            binding.tvWholesalePrice.setText(spannableBuilder.build());
        } else {
            if (product.getIs_whole_price_section() == 0) {
                String wholePriceText = MoneyFormatter.format(product.getWholesale_price());
                String priceText = "￥" + wholePriceText;
                SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
                spannableBuilder.setRelativeSize(1.0f, 1, wholePriceText.length() - 1);
                binding.tvWholesalePrice.setText(spannableBuilder.build());
            } else {
                String minWholesalePrice = MoneyFormatter.format(product.getMin_wholesale_price());
                String maxWholesalePrice = MoneyFormatter.format(product.getMax_wholesale_price());
                String priceText = String.format("￥%s - %s", minWholesalePrice, maxWholesalePrice);
                SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
                spannableBuilder.setRelativeSize(1.0f, 1, minWholesalePrice.length() - 1);
                spannableBuilder.setRelativeSize(1.0f, minWholesalePrice.length() + 2, minWholesalePrice.length() + maxWholesalePrice.length() + 1);
                binding.tvWholesalePrice.setText(spannableBuilder.build());
            }
        }
    }

    /**
     * Looks for the SKU whose colour and size both equal the adapters' current selections. It uses
     * that SKU's prices when one matches and falls back to the product-level prices otherwise.
     */
    private void bindSkuPrice() {
        if (product.getSkus() == null || product.getSkus().isEmpty()) {
            return;
        }

        ProductSkus skus = null;
        // Comparison is exact and case-sensitive, unlike the adapters' enable checks; the first
        // match wins. With only a colour chosen, no SKU matches and bindPrices runs.
        for (ProductSkus item : product.getSkus()) {
            if (TextUtils.equals(item.color, colorAdapter.selectedColor)
                    && TextUtils.equals(item.size, sizeAdapter.selectedSize)) {
                skus = item;
                break;
            }
        }
        if (skus != null) {
            if (MoneyFormatter.toDouble(skus.price) <= 0) {
                SpannableBuilder spannableBuilder = SpannableBuilder.create("电询");
                spannableBuilder.setRelativeSize(1.0f, 0, 2);
                binding.tvPrice.setText(spannableBuilder.build());
            } else {
                String price = MoneyFormatter.format(skus.price);
                String priceText = "￥" + price;
                SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
                spannableBuilder.setRelativeSize(1.0f, 1, price.length() - 1);
                binding.tvPrice.setText(spannableBuilder.build());
            }

            if (TextUtils.isEmpty(skus.whole_price) || TextUtils.equals("0", skus.whole_price)) {
                SpannableBuilder spannableBuilder = SpannableBuilder.create("电询");
                spannableBuilder.setRelativeSize(1.0f, 0, 2);
                binding.tvWholesalePrice.setText(spannableBuilder.build());
            } else if (skus.whole_price.contains("电询")) {
                SpannableBuilder spannableBuilder = SpannableBuilder.create(skus.whole_price);
                spannableBuilder.setRelativeSize(1.0f, 0, skus.whole_price.length());
                binding.tvWholesalePrice.setText(spannableBuilder.build());
            } else {
                String wholePriceText = MoneyFormatter.format(skus.whole_price);
                String priceText = "￥" + wholePriceText;
                SpannableBuilder spannableBuilder = SpannableBuilder.create(priceText);
                spannableBuilder.setRelativeSize(1.0f, 1, wholePriceText.length() - 1);
                binding.tvWholesalePrice.setText(spannableBuilder.build());
            }
        } else {
            // Deselecting either tag lands here and restores the product prices.
            bindPrices();
        }
    }

    /**
     * Central binding step: stores the product and drives every section from it. It ends by
     * building the lists and bottom bar, which read the product field set here.
     */
    private void bindProduct(Product data) {
        product = data;

        List<String> gallery = product.getIndex_images();
        if (gallery != null) {
            bannerAdapter.setImages(gallery);
            bannerAdapter.notifyDataSetChanged();
            binding.tvBannerIndicator.setText(String.format("%d/%d", 1, product.getIndex_images().size()));
        }

        List<Product.VideoBean> videoList = product.getVideo();
        List<String> manylist = product.getStock_img();

        // The media tab strip appears only when there is a video or a stock image; otherwise only
        // the image banner is shown and currentTab stays 0.
        if ((videoList != null && !videoList.isEmpty()) || (manylist != null && !manylist.isEmpty())) {
            binding.layoutMediaTabs.setVisibility(View.VISIBLE);
            //设置视频地址
            if (videoList != null && !videoList.isEmpty()) {
                // Only the first video is used, for both the cover and the stream; the second
                // setUp argument turns on caching while playing.
                ImageLoaderExt.displayImage(getActivity(), (ImageView) videoPlayer.getThumbImageView(), videoList.get(0).getCover());
                videoPlayer.setUp(videoList.get(0).getPath(), true, product.getTitle());
                binding.btnVideo.setVisibility(View.VISIBLE);
                binding.btnVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentTab != 1) {
                            currentTab = 1;
                            updateTabState();
                        }
                    }
                });
            } else {
                binding.btnVideo.setVisibility(View.GONE);
            }

            // The images button is wired whenever the strip is shown, because it is always the way
            // back from the other two tabs.
            binding.btnImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentTab != 0) {
                        currentTab = 0;
                        updateTabState();
                    }
                }
            });

            if (manylist != null && !manylist.isEmpty()) {
                binding.btnStock.setVisibility(View.VISIBLE);

                binding.btnStock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentTab != 2) {
                            currentTab = 2;
                            updateTabState();
                        }
                    }
                });
            } else {
                binding.btnStock.setVisibility(View.GONE);
            }
        } else {
            binding.layoutMediaTabs.setVisibility(View.GONE);
        }

        // Same state-to-mark mapping as updateTabState: -1 and 0 show the mark, everything else
        // hides it.
        switch (product.getState()) {
            case -1: {
                binding.ivStateMark.setVisibility(View.VISIBLE);
                break;
            }
            case 0: {
                binding.ivStateMark.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                binding.ivStateMark.setVisibility(View.GONE);
                break;
            }
            default: {
                binding.ivStateMark.setVisibility(View.GONE);
                break;
            }
        }

        // Products flagged as not republished for a long time show an icon whose tap opens a fixed
        // notice dialog.
        if (data.isLong_time_no_publish()) {
            binding.ivLongTimeNoPublish.setVisibility(View.VISIBLE);
            binding.ivLongTimeNoPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new NoticeDialog(getActivity(), "特别说明", "此商家90天内无产品更新请和商家确认是否有货。 网站不能确保任何私下转款交易的安全性，请不要私下转款交易。").show();
                }
            });
        } else {
            binding.ivLongTimeNoPublish.setVisibility(View.GONE);
        }

        // Sale state 2 shows the stock count, remark and stock-price block in place of the normal
        // price layout; the stock image help row is hidden.
        if (data.getSale_state() == 2) {
            binding.layoutStockImgHelp.setVisibility(View.GONE);
            binding.tvSaleState.setVisibility(View.VISIBLE);
            binding.layoutStockInfo.setVisibility(View.VISIBLE);
            binding.tvStockNum.setText(getString(R.string.product_end_num, data.getKucun_num()));
            binding.tvStockRemark.setText(getString(R.string.product_end_remark, data.getKucun_comment()));
            binding.tvStockRemark.setOnClickListener(v -> {
                // Only remarks longer than 10 characters open in a dialog, since shorter ones fit
                // the line.
                if (data.getKucun_comment() != null && data.getKucun_comment().length() > 10) {
                    showMessageDialog(data.getKucun_comment());
                }
            });
            binding.layoutPrice.setVisibility(View.GONE);
            binding.layoutStockPrice.setVisibility(View.VISIBLE);
            bindPriceInfo();
        } else {
            // Outside sale state 2 the stock image help link appears only when stock images exist;
            // it opens only if the help URL is set.
            if (product.getStock_img() != null && !product.getStock_img().isEmpty()) {
                binding.layoutStockImgHelp.setVisibility(View.VISIBLE);
                binding.tvStockImgHelp.setOnClickListener(v -> {
                    if (data.getStock_img_help() != null) {
                        AppController.openWebUrl(getActivity(), data.getStock_img_help());
                    }
                });
            } else {
                binding.layoutStockImgHelp.setVisibility(View.GONE);
            }
            binding.layoutStockInfo.setVisibility(View.GONE);
            binding.layoutPrice.setVisibility(View.VISIBLE);
            binding.layoutStockPrice.setVisibility(View.GONE);
            bindPrices();
        }

        binding.searchTagView.setTag14(data.getSearch_tag());
        if (product.getIs_new()) {
            binding.ivNew.setVisibility(View.VISIBLE);
        } else {
            binding.ivNew.setVisibility(View.GONE);
        }
        String text = product.getBrand() + "&" + product.getArticle_number();
        binding.tvToolbarTitle.setText(text);
        binding.tvProductTitle.setText(text);
        binding.tvExistingTime.setText(product.getExisting_time());

        if (TextUtils.isEmpty(product.getCharacters())) {
            binding.tvCharacters.setVisibility(View.GONE);
        } else {
            binding.tvCharacters.setText(product.getCharacters());
            binding.tvCharacters.setVisibility(View.VISIBLE);
        }

        // The badge list is passed straight to the adapter without a null check.
        binding.badgeTagView.setAdapter(new BadgeTagAdapter(getActivity(), data.getBadge_tag()));

        // The hide-stats flag removes popularity and both counters together.
        if (data.is_hide_stats()) {
            binding.layoutStats.setVisibility(View.GONE);
        } else {
            binding.layoutStats.setVisibility(View.VISIBLE);
            binding.tvPopularity.setText(String.valueOf(data.getPopularity()));
            binding.tvTaobaoNum.setText(String.valueOf(data.getTaobaoNum()));
            binding.tvDownloadNum.setText(String.valueOf(data.getDownloadNum()));
        }
        // The first-publish time shows only when present and not flagged hidden; update and delist
        // times only need to be present.
        if (TextUtils.isEmpty(data.getCreate_time()) || data.isIs_hide_create_time()) {
            binding.tvCreateTime.setVisibility(View.GONE);
        } else {
            binding.tvCreateTime.setText("首发：" + data.getCreate_time());
            binding.tvCreateTime.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getUpdate_time())) {
            binding.tvUpdateTime.setVisibility(View.GONE);
        } else {
            binding.tvUpdateTime.setText("更新：" + data.getUpdate_time());
            binding.tvUpdateTime.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(data.getDelist_time())) {
            binding.tvDelistTime.setVisibility(View.GONE);
        } else {
            binding.tvDelistTime.setVisibility(View.VISIBLE);
            binding.tvDelistTime.setText("下架：" + data.getDelist_time());
        }

        // Sizes come from the product's size list, and availability is checked against the SKU
        // list.
        if (data.getSize() != null && data.getSize().size() > 0) {
            binding.layoutSize.setVisibility(View.VISIBLE);
            sizeAdapter = new SizeSpecAdapter(getActivity(), data.getSize(), product.getSkus());
            binding.tagSize.setAdapter(sizeAdapter);
        } else {
            // With no sizes the section still shows, holding one advisory tag; no SKU will have
            // that size, so it is disabled once a colour is picked.
            binding.layoutSize.setVisibility(View.VISIBLE);
            sizeAdapter = new SizeSpecAdapter(getActivity(), Collections.singletonList("请查看商品明细或联系供货商"), product.getSkus());
            binding.tagSize.setAdapter(sizeAdapter);
        }
        // A tap toggles the size in the adapter, copies the result to the activity field and
        // reprices; tapping the chosen size again clears it.
        binding.tagSize.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                sizeAdapter.toggleSize(sizeAdapter.getItem(position));
                selectedSize = sizeAdapter.selectedSize;
                bindSkuPrice();
            }
        });

        // Empty colour strings are dropped before display; the SKU list is not filtered the same
        // way.
        if (data.getColor() != null && data.getColor().size() > 0) {
            List<String> colors = new ArrayList<>();
            for (String color : data.getColor()) {
                if (!TextUtils.isEmpty(color)) {
                    colors.add(color);
                }
            }
            colorAdapter = new ColorSpecAdapter(getActivity(), colors, product.getSkus());
            binding.tagColor.setAdapter(colorAdapter);
        } else {
            colorAdapter = new ColorSpecAdapter(getActivity(), Collections.singletonList("请查看商品明细或联系供货商"), product.getSkus());
            binding.tagColor.setAdapter(colorAdapter);
        }
        binding.tagColor.setOnTagClickListener(new TagCloudView.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                colorAdapter.toggleColor(colorAdapter.getItem(position));
                selectedColor = colorAdapter.selectedColor;
                // The chosen colour also filters sizes: only sizes that have a SKU in that colour
                // stay enabled. Clearing the colour enables all sizes again.
                sizeAdapter.setColorFilter(colorAdapter.selectedColor);
                bindSkuPrice();
            }
        });

        // These run after the product field is set because each reads it; initDownloadList creates
        // the adapter that loadDownloadLogs fills.
        initParams();
        initImages();
        initDownloadList();
        updateBottomBar();
        updateFollowButton();

        // A non-empty third-app scheme replaces the whole bottom action bar with one button that
        // opens that scheme.
        if (!TextUtils.isEmpty(data.getThird_app())) {
            binding.layoutThirdApp.setVisibility(View.VISIBLE);
            binding.layoutBottomActions.setVisibility(View.GONE);
            binding.btnThirdApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppController.openUriScheme(getActivity(), data.getThird_app());
                }
            });
        }
    }

    @Override
    @NonNull
    protected ActivityProductDetailBinding createBinding() {
        return ActivityProductDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void readIntentExtras() {
        productId = getIntent().getStringExtra("product_id");
        if (TextUtils.isEmpty(productId)) {
            finish();
        }
        scrollStart = DisplayUtils.getScreenHeight() / 2;
    }

    @Override
    protected void loadData() {
        productViewModel = K3UIKit.getAppViewModel(ProductViewModel.class);
        productViewModel.getProductData().observe(this, new Observer<Object>() { // 产品关注通知
            @Override
            public void onChanged(Object value) {
                if (value != null && product != null) {
                    // Follow state 0 leaves the local flag alone; 1 means followed and any other
                    // non-zero value means not followed. The icon is redrawn in every case.
                    int state = K3Application.getInstance().getFollowManager().getFollowState(product.getId());
                    if (state != 0) {
                        product.setFollow(state == 1);
                    }
                    updateFollowButton();
                }
            }
        });

        loadProduct();
    }

    @Override
    protected void initView() {
        super.initView();
        AppUtils.setStatusBarMode(getActivity(), true);
        // With a translucent status bar the content draws under it, so both toolbars get top
        // padding equal to the status bar height.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        ViewPaddingUtils.setPadding(binding.toolbarTransparent, 0, DisplayUtils.getStatusBarHeight(), 0, 0);
        ViewPaddingUtils.setPadding(binding.toolbar, 0, DisplayUtils.getStatusBarHeight(), 0, 0);

        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The complaint, cart and more menu items map to their actions; the cart page
                // needs login. Returning false leaves the menu event unconsumed.
                switch (item.getItemId()) {
                    case R.id.nav_complaint: {
                        openComplaint();
                        break;
                    }
                    case R.id.nav_car: {
                        if (K3Application.getInstance().getUserManager().isLogin()) {
                            AppController.openWebUrl(getActivity(), "http://api.shop.example/other/order/dispatch_bill.html");
                        } else {
                            AppController.openLogin(getActivity());
                        }
                        break;
                    }
                    case R.id.nav_more: {
                        showMoreMenu();
                        break;
                    }
                }
                return false;
            }
        });

        binding.btnNavAddress.setOnClickListener(this);
        binding.btnPbFollow.setOnClickListener(this);
        binding.btnPbDaifa.setOnClickListener(this);
        binding.btnPbContact.setOnClickListener(this);
        binding.btnPbContact2.setOnClickListener(this);
        binding.btnPbPublish.setOnClickListener(this);
        binding.btnPbServer.setOnClickListener(this);
        binding.btnPbShop.setOnClickListener(this);
        binding.btnPbShop2.setOnClickListener(this);
        binding.btnPbShare.setOnClickListener(this);

        initBanner();

        // Each tab's tag names the section it jumps to: 1 top, 2 parameters, 3 images, 4 download
        // logs.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setTag("1").setText("商品"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setTag("2").setText("参数"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setTag("3").setText("图片"));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setTag("4").setText("下载数据"));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab bar's bottom edge is measured on the first selection, when layout is
                // done, and kept. A zero result is measured again next time.
                if (tabOffset == 0) {
                    tabOffset = (int) (binding.tabLayout.getY() + binding.tabLayout.getHeight());
                }
                binding.tabLayout.selectTab(tab);
                binding.scrollView.stopNestedScroll();
                // Tags are compared by reference; they match because both sides are the same
                // string literals.
                if (tab.getTag() == "1") {
                    binding.scrollView.scrollVerticallyTo(0);
                } else if (tab.getTag() == "2") {
                    // Scrolling to a section's Y minus tabOffset puts the section top just under
                    // the tab bar. Example: section at 1500 and tabOffset 200 scrolls to 1300.
                    binding.scrollView.scrollVerticallyTo((int) binding.layoutParamsSection.getY() - tabOffset);
                } else if (tab.getTag() == "3") {
                    binding.scrollView.scrollVerticallyTo((int) binding.layoutImagesSection.getY() - tabOffset);
                } else if (tab.getTag() == "4") {
                    binding.scrollView.scrollVerticallyTo((int) binding.layoutDownloadSection.getY() - tabOffset);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        binding.btnComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openComplaint();
            }
        });

        // Each scroll event updates the highlighted section tab, may pause the video, shows or
        // hides the tab bar, and cross-fades the two toolbars.
        binding.scrollView.addScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                // Position is measured from the middle of the screen. Example: height 2000 gives
                // scrollStart 1000; at scrollY 500 the check uses 1500, so with parameters at 1200
                // and images at 1800 tab 1 is highlighted.
                int scroll = (int) (scrollStart + scrollY);
                if (scroll > binding.layoutDownloadSection.getY()) {
                    binding.tabLayout.setScrollPosition(3, 0, true);
                } else if (scroll > binding.layoutImagesSection.getY()) {
                    binding.tabLayout.setScrollPosition(2, 0, true);
                } else if (scroll > binding.layoutParamsSection.getY()) {
                    binding.tabLayout.setScrollPosition(1, 0, true);
                } else {
                    binding.tabLayout.setScrollPosition(0, 0, true);
                }

                // Playback pauses once the view is scrolled 720 px down. It does not resume when
                // scrolling back up, only when the screen itself resumes on the video tab.
                if (scrollY > 720) {
                    pauseVideo();
                }

                // The section tab bar appears only after 360 px of scroll.
                if (scrollY > 360) {
                    binding.layoutTabs.setVisibility(View.VISIBLE);
                } else {
                    binding.layoutTabs.setVisibility(View.GONE);
                }

                // Over the first 360 px the ratio rises from 0 to 1, clamped. Example: scrollY 180
                // gives 0.5, so both toolbars sit at half opacity. Updates stop after 800 px.
                if (scrollY <= 800) {
                    float ratio = ScrollUtils.getFloat(scrollY / 360f, 0, 1);
                    binding.toolbarTransparent.setAlpha(1 - ratio);
                    binding.toolbar.setAlpha(ratio);
                    binding.viewTitleBackground.setAlpha(ratio);
                }
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (product == null) {
            return;
        }

        if (merchant == null) {
            return;
        }

        int id = view.getId();
        switch (id) {
            case R.id.btnProductImageMore: {
                expandImages();
                break;
            }
            case R.id.btnProductParamMore: {
                expandParams();
                break;
            }
            // The shop buttons open the merchant by the product's uid, while the merchant card
            // uses the merchant's own uid.
            case R.id.btn_pb_shop:
            case R.id.btn_pb_shop2: { // 店铺
                AppController.openMerchantById(getActivity(), product.getUid());
                break;
            }
            case R.id.btn_pb_contact:
            case R.id.btn_pb_contact2: { // 联系
                if (K3Application.getInstance().getUserManager().isLogin()) {
                    requestContactInfo(merchant.getUid(), null);
                } else {
                    AppController.openLogin(getActivity());
                }
                break;
            }
            case R.id.btn_pb_daifa: { // 代发
                showOrderDialog();
                break;
            }
            case R.id.btn_pb_publish: { // 外发
                sharePublish();
                break;
            }
            case R.id.btn_pb_server: { // 客服
                AppController.openContactUs(this);
                break;
            }
            case R.id.btn_pb_follow: { // 关注
                if (K3Application.getInstance().getUserManager().isLogin()) {
                    // The button is disabled first, so repeated taps cannot send overlapping
                    // follow requests; toggleFollow's callbacks re-enable it.
                    binding.btnPbFollow.setEnabled(false);
                    toggleFollow(product);
                } else {
                    AppController.openLogin(getActivity());
                }
                break;
            }
            case R.id.btn_pb_share: { // 发圈
                shareProduct();
                break;
            }
            case R.id.btnNavAddress: { // 地址列表
                // The address list gets the loaded merchant object, which the guard above ensures
                // is non-null.
                AppController.showMerchantAddressList(this, merchant);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 尺码
     */
    private final class SizeSpecAdapter extends BaseListAdapter<String> {
        /**
         * This is the adapter's own selection; the activity field of the same name follows it after
         * each tap. bindSkuPrice reads this one.
         */
        private String selectedSize;
        /**
         * Colour chosen in the colour adapter; when set, a size is enabled only if some SKU has
         * both this colour and that size.
         */
        private String colorFilter;
        private List<ProductSkus> skus;

        public SizeSpecAdapter(Context context, List<String> items, List<ProductSkus> skus) {
            super(context, items);
            this.skus = skus;
        }

        /**
         * Redraws all size tags, since enablement depends on the filter.
         */
        public void setColorFilter(String color) {
            colorFilter = color;
            notifyDataSetChanged();
        }

        /**
         * Tapping the selected size clears it; tapping another replaces it. Either way all tags
         * are redrawn.
         */
        public void toggleSize(String spec) {
            if (TextUtils.equals(spec, selectedSize)) {
                selectedSize = null;
            } else {
                selectedSize = spec;
            }
            notifyDataSetChanged();
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_product_specification_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);
            boolean enable = false;
            if (skus != null) {
                for (int i = 0; i < skus.size(); i++) {
                    // With no colour filter, the first SKU checked enables the tag, so every size
                    // is enabled whenever at least one SKU exists.
                    if (TextUtils.isEmpty(colorFilter)) {
                        enable = true;
                        break;
                    } else {
                        // Both comparisons ignore case. Example: filter "red" with a SKU of colour
                        // "Red" and size "40" enables tag "40".
                        if (skus.get(i).color.equalsIgnoreCase(colorFilter) && skus.get(i).size.equalsIgnoreCase(item)) {
                            enable = true;
                            break;
                        }
                    }
                }
            }
            textView.setEnabled(enable);
            textView.setSelected(TextUtils.equals(selectedSize, item));
        }
    }

    /**
     * 颜色
     */
    private final class ColorSpecAdapter extends BaseListAdapter<String> {
        /**
         * This is the adapter's own selection; the activity field of the same name follows it after
         * each tap. bindSkuPrice and the size filter read it.
         */
        private String selectedColor;
        private List<ProductSkus> skus;

        public ColorSpecAdapter(Context context, List<String> items, List<ProductSkus> skus) {
            super(context, items);
            this.skus = skus;
        }

        /**
         * Same toggle rule as sizes: tapping the chosen colour clears it.
         */
        public void toggleColor(String spec) {
            if (TextUtils.equals(spec, selectedColor)) {
                selectedColor = null;
            } else {
                selectedColor = spec;
            }
            notifyDataSetChanged();
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_product_specification_tag_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);

            boolean enable = false;
            if (skus != null) {
                for (int i = 0; i < skus.size(); i++) {
                    if (skus.get(i).color.equalsIgnoreCase(item)) {
                        enable = true;
                        break;
                    }
                }
            }
            textView.setEnabled(enable);
            textView.setSelected(TextUtils.equals(selectedColor, item));
        }
    }

    /**
     * 产品支持
     */
    private final class BadgeTagAdapter extends BaseListAdapter<String> {

        /**
         * Shows each badge string as a plain text tag.
         */
        public BadgeTagAdapter(Context context, List<String> items) {
            super(context, items);
        }

        @Override
        protected int onBindItemViewResId() {
            return R.layout.adapter_product_support_item;
        }

        @Override
        protected void onBindItemViewData(ListViewHolder holder, String item) {
            TextView textView = (TextView) holder.getConvertView();
            textView.setText(item);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        productId = savedInstanceState.getString("id");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("id", productId);
    }
}
