/*
 * Shows a swipeable full-screen gallery of image URLs passed as the image_urls extra, starting at
 * image_selected_index, with an "n/total" indicator and a download button. readIntentExtras loads
 * the list and finishes when it is missing. initView then connects a ViewPager to the inner
 * ImagePagerAdapter, whose pages load each URL into a PhotoView and close the activity on tap.
 * Page changes update selectedIndex, which the download flow reads once storage permission is
 * granted. A background runnable then fetches the full-size bitmap through Glide and saves it
 * through BitmapSaver or a DCIM file fallback. The result is reported after a one-second delay.
 */
package com.qualedex.application.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.k3.xinyu.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.qualedex.application.ui.base.BaseActivity;
import com.qualedex.application.util.AppUtils;
import com.qualedex.application.util.EventTracker;
import com.qualedex.application.util.ImageLoaderExt;
import com.qualedex.application.widget.HackyViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import com.qualedex.application.util.DisplayUtils;
import com.qualedex.application.util.FileUriUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.qualedex.application.util.BitmapSaver;

public class ImageBrowseActivity extends BaseActivity {
    private TextView indicatorView;
    private TextView downloadButton;
    private List<String> imageUrls;
    /**
     * Zero-based page index, updated by onPageSelected and read by the download runnable to pick
     * which URL to save.
     */
    private int selectedIndex = 0;
    /**
     * Cached size of imageUrls, set in readIntentExtras and used as the denominator of the
     * indicator text.
     */
    private int imageCount = 0;

    private ViewPager viewPager;
    private ImagePagerAdapter adapter;

    /**
     * Pager adapter that inflates a new page for each instantiateItem call and uses that page view
     * itself as the page key.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<String> imageUrls;
        private LayoutInflater layoutInflater;
        /**
         * Set only through setHostActivity and null until then, which is why the tap handler
         * checks it before calling finish.
         */
        private Activity activity;

        public ImagePagerAdapter(Context context, List<String> imageUrls) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            this.imageUrls = imageUrls;
        }

        static Activity getHostActivity(ImagePagerAdapter adapter) {
            return adapter.activity;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the inflated view as the
            // key object.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false, then added below with MATCH_PARENT on both axes so
            // each page fills the pager.
            View view = layoutInflater.inflate(R.layout.adapter_image_browse_item, container, false);
            PhotoView imageView = view.findViewById(R.id.photo_view);
            // Tapping the image closes the host activity
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    if (getHostActivity(ImagePagerAdapter.this) != null) {
                        getHostActivity(ImagePagerAdapter.this).finish();
                    }
                }
            });

            final String imageUrl = imageUrls.get(position);

            // Loading is handed to ImageLoaderExt with the activity as context, and this method
            // returns without waiting for the image.
            ImageLoaderExt.displayImage(ImageBrowseActivity.this, imageView, imageUrl);

            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        public void setHostActivity(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }

    /**
     * The anonymous listeners and runnables below go through these static accessors to read and
     * write the activity's fields.
     */
    static int getSelectedIndex(ImageBrowseActivity activity) {
        return activity.selectedIndex;
    }

    static List getImageUrls(ImageBrowseActivity activity) {
        return activity.imageUrls;
    }

    static int getImageCount(ImageBrowseActivity activity) {
        return activity.imageCount;
    }

    static TextView getIndicatorView(ImageBrowseActivity activity) {
        return activity.indicatorView;
    }

    static void setSelectedIndex(ImageBrowseActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
    }

    static Uri saveImageUri(ImageBrowseActivity activity, String imageUrl) {
        return activity.saveImageToGallery(imageUrl);
    }

    /**
     * Writes a quality-100 JPEG into the public DCIM directory, named by the current time in
     * milliseconds. Write errors are printed and then rethrown to the caller.
     */
    private File saveBitmapToFile(Bitmap bitmap) throws IOException {
        File appDir = FileUriUtils.getPublicDirectory(Environment.DIRECTORY_DCIM);
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = FileUriUtils.createFile(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // A false return from compress becomes an IOException, so the caller never receives a
            // File for a failed write.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                throw new IOException("compress failed");
            }
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
        return file;
    }

    /**
     * Blocks on Glide's get(), so it is called only from the background runnable. It tries
     * BitmapSaver first, then writes a DCIM file and inserts it into the gallery. Every failure
     * returns null, including any exception, which is printed.
     */
    private Uri saveImageToGallery(String imageUrl) {
        Uri uri = null;
        try {
            Bitmap bitmap = Glide.with(getActivity())
                    .asBitmap()
                    .load(imageUrl)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            if (bitmap != null) {
                uri = BitmapSaver.saveToGallery(getActivity(), bitmap);
            }

            // Fall back to writing the file directly when the first save fails
            if (uri == null && bitmap != null) {
                EventTracker.reportEvent(getActivity(), "MediaHelper保存图片失败");
                File file = saveBitmapToFile(bitmap);
                uri = AppUtils.insertImageToGallery(getActivity(), file);
            }

            // Reached when the file fallback also produced no Uri, so both save paths are reported
            // as failed.
            if (uri == null && bitmap != null) {
                EventTracker.reportEvent(getActivity(), "K3Utils保存图片失败");
            }

            if (bitmap == null) {
                EventTracker.reportEvent(getActivity(), "保存图片失败,Glide获取到的bitmap=null");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    @Override
    protected void readIntentExtras() {
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        selectedIndex = getIntent().getIntExtra("image_selected_index", 0);

        // A missing extra shows an error toast and finishes. finish() does not end this call
        // sequence, so imageCount stays 0 and initView checks the same null.
        if (imageUrls == null) {
            showToast("数据错误");
            finish();
            return;
        }

        imageCount = imageUrls.size();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initView() {
        // Skips all view setup when the extras were missing, since the adapter and indicator would
        // otherwise index a null list.
        if (imageUrls == null) {
            return;
        }
        setContentView(R.layout.activity_image_browse);

        viewPager = findViewById(R.id.view_pager);
        adapter = new ImagePagerAdapter(this, imageUrls);
        adapter.setHostActivity(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to position 2 of 5 images shows 3/5 and stores 2 as the index
                // the download button will save.
                indicatorView.setText(String.format("%d/%d", (position + 1), ImageBrowseActivity.getImageCount(ImageBrowseActivity.this)));
                ImageBrowseActivity.setSelectedIndex(ImageBrowseActivity.this, position);
            }
        });

        // These lookups run before setCurrentItem below, which can fire onPageSelected, and that
        // handler needs indicatorView already set.
        indicatorView = findViewById(R.id.tv_indicator);
        downloadButton = findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(view -> requestImagePermission(new PermissionResultCallback() {
            @Override
            public void onPermissionDenied(String[] perms) {
                showToast("保存图片，请开启文件存储权限");
            }

            @Override
            public void onPermissionsGranted(String[] perms) {
                showLoading();
                DisplayUtils.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        // The index is read when the runnable executes, so the page selected at
                        // that moment is the one saved.
                        String imageUrl = (String) ImageBrowseActivity.getImageUrls(ImageBrowseActivity.this).get(ImageBrowseActivity.getSelectedIndex(ImageBrowseActivity.this));
                        Uri uri = ImageBrowseActivity.saveImageUri(ImageBrowseActivity.this, imageUrl);
                        if (uri != null) {
                            // Both outcomes wait 1000 ms before dismissing the loading view and
                            // showing the result toast.
                            DisplayUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    showToast("图片已保存到相册");
                                }
                            }, 1000L);
                        } else {
                            DisplayUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoading();
                                    showToast("图片保存失败");
                                }
                            }, 1000L);
                        }
                    }
                });
            }
        }));

        // Sets the first indicator text directly, since onPageSelected is not called when the
        // pager stays on page 0. For example, selectedIndex 0 with 4 images reads 1/4.
        indicatorView.setText(String.format("%d/%d", (selectedIndex + 1), imageCount));
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
