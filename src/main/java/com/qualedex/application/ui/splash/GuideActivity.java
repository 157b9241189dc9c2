/*
 * Shows a full-screen onboarding pager of three guide images with a row of dot indicators, fading
 * in on start and fading out on finish. initView builds the fragments and hands them to a
 * ViewPager2 adapter. It then registers a page callback that moves the enabled dot, and finally
 * creates the dots. currentPage holds the previously selected page so its dot can be disabled. The
 * first back-key press is swallowed; a guide page can end the screen through its close button,
 * which only the last page shows.
 */
package com.qualedex.application.ui.splash;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import cn.k3.xinyu.R;

import com.qualedex.application.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    /**
     * Index of the page whose dot is enabled; starts at 0 to match the first dot that
     * initIndicator enables.
     */
    private int currentPage = 0;
    private LinearLayout indicatorLayout;
    private Fragment[] fragments;

    /**
     * Adds count dots, all disabled, then enables the first; the enabled state is what the
     * selector drawable reflects. With count 0 no dots are added and the layout keeps its declared
     * visibility.
     */
    private void initIndicator(int count) {
        indicatorLayout = findViewById(R.id.layout_indicator);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(this);
                // Padding values are raw pixels, not density-independent units.
                imageView.setPadding(5, 5, 5, 5);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                imageView.setLayoutParams(params);
                imageView.setImageResource(R.drawable.pager_dot_selector);
                imageView.setEnabled(false);
                indicatorLayout.addView(imageView);
            }

            indicatorLayout.getChildAt(0).setEnabled(true);
        }
        if (indicatorLayout.getChildCount() > 0) {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    public Fragment[] createFragments() {
        // Only the third page is created with the close flag set, so only the last page can end
        // the guide.
        Fragment[] fragments = {
                GuideImageFragment.newInstance(0, R.mipmap.bg_guide_1, false),
                GuideImageFragment.newInstance(1, R.mipmap.bg_guide_2, false),
                GuideImageFragment.newInstance(2, R.mipmap.bg_guide_3, true)
        };
        return fragments;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        fragments = createFragments();
        ViewPager2 viewPager2 = findViewById(R.id.viewPager);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int i) {
                // Returns the prebuilt instance at that index, so page i always shows
                // fragments[i].
                return fragments[i];
            }

            @Override
            public int getItemCount() {
                return fragments.length;
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);

                // Example: moving from page 0 to 2 enables dot 2, disables dot 0 and sets
                // currentPage to 2; reselecting the current page only re-enables its own dot.
                indicatorLayout.getChildAt(position).setEnabled(true);
                if (position != currentPage) {
                    indicatorLayout.getChildAt(currentPage).setEnabled(false);
                    currentPage = position;
                }
            }
        });
        // The callback's getChildAt(position) relies on one dot per fragment, which this call
        // creates from the same array length.
        initIndicator(fragments.length);
        // Fades this activity in while the outgoing one uses no animation.
        overridePendingTransition(R.anim.fade_in, R.anim.none);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the fade-out, including when a guide
        // fragment's close button finishes the activity.
        overridePendingTransition(R.anim.none, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int KeyCode, KeyEvent event) {
        // Returning true for the first press swallows back; only repeated key events reach super.
        if (KeyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(KeyCode, event);
    }
}
