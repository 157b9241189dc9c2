/*
 * Extends PopupWindow so that every showAsDropDown overload ends in the four-argument one. That
 * method fits a popup whose height is not WRAP_CONTENT to the screen space left below its anchor.
 * The space is the real display height minus any visible navigation bar, worked out by
 * getContentHeight through the screen-size and navigation-bar helpers. The other public helpers
 * read screen, status-bar and title sizes from the Activity and its resources.
 */
package com.qualedex.application.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow() {
        super();
    }

    public MyPopupWindow(Context context) {
        super(context);
    }

    public MyPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyPopupWindow(View contentView) {
        super(contentView);
    }

    public MyPopupWindow(int width, int height) {
        super(width, height);
    }

    public MyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public MyPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public MyPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Forwards with zero offsets, so subclasses that override only the three-argument form, such
     * as the filter windows, also handle this call.
     */
    @Override
    public void showAsDropDown(View anchor) {
        showAsDropDown(anchor, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Both shorter overloads meet here and reach the height-fitting method with TOP | START
        // gravity.
        showAsDropDown(anchor, xoff, yoff, Gravity.TOP | Gravity.START);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // WRAP_CONTENT popups go straight to the framework. MATCH_PARENT or fixed heights are
        // measured against the space under the anchor.
        if (getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            // Height fitting needs an Activity; with any other context for the content view, the
            // popup is not shown.
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                // rest is the vertical room between the anchor's bottom edge, moved down by yoff,
                // and the top of the navigation bar. Example: content height 2274, anchor top at
                // 200 on screen, anchor height 120 and yoff 0 give a rest of 1954.
                int rest = contentHeight - location[1] - anchor.getHeight() - yoff;
                // A fixed height smaller than rest is kept. MATCH_PARENT, being negative, or a
                // height of rest or more is replaced by rest. With a rest of 1954, a height of 800
                // stays, while MATCH_PARENT becomes 1954.
                if (rest <= 0 || (getHeight() > 0 && getHeight() < rest)) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    // A rest of zero or less is left to the framework above, so the height set
                    // here is always positive.
                    setHeight(rest);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            }
        }
    }

    private boolean checkDeviceHasNavigationBar(Activity activity) {
        // A navigation bar takes space when the real display is larger than the usable one
        Display d = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Width is compared as well as height, because a bar on the side in landscape shortens the
        // width instead.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    private boolean isNavigationBarVisible(Activity activity) {
        Display d = activity.getWindow().getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        d.getRealSize(realDisplaySize);
        View decorView = activity.getWindow().getDecorView();
        int orientation = activity.getResources().getConfiguration().orientation;
        // In landscape, the bar counts as visible whenever the content view's width differs from
        // the real display width. This needs the content view to be laid out; before layout its
        // width is 0, which reads as visible.
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            View contentView = decorView.findViewById(android.R.id.content);
            if (realDisplaySize.x == contentView.getWidth()) {
                return false;
            } else {
                return true;
            }
        }
        // Portrait orientation
        Rect rect = new Rect();
        // The visible display frame leaves out system bars, so in portrait a frame bottom equal to
        // the real display height means nothing occupies the bottom edge.
        decorView.getWindowVisibleDisplayFrame(rect);
        if (rect.bottom == realDisplaySize.y) {
            // This device has no soft key navigation
            return false;
        } else {
            // Soft key navigation is visible
            return true;
        }
    }

    /**
     * Real height including system bars; a null activity gives 0.
     */
    public int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Returns the content view's top offset within its parent as of the last layout pass; before
     * the first layout it reads 0.
     */
    public int getTitleHeight(Activity activity) {
        View v = activity.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        return v.getTop();
    }

    public int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // The status_bar_height dimen is looked up by name in the platform's "android" package.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    public int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // Portrait and landscape use different platform dimen names. 0 is returned when the
        // platform does not define the one looked up.
        int resourceId = resources.getIdentifier(isPortrait(context) ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public boolean isPortrait(Context context) {
        Resources resources = context.getResources();
        return resources.getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    public int getCurrentNavigationBarHeight(Activity activity) {
        // 判断是否是横屏还是竖屏来获取导航栏高度
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier(isPortrait(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
        // All three conditions must hold: the dimen exists, the display has a bar area, and the
        // bar is currently shown. A hidden bar counts as 0, so the popup may extend over its
        // space.
        if (resourceId > 0
                && checkDeviceHasNavigationBar(activity)
                && isNavigationBarVisible(activity)) {
            return resources.getDimensionPixelSize(resourceId);
        } else {
            return 0;
        }
    }

    public int getContentHeight(Activity activity) {
        // Example: a real height of 2400 pixels with a visible 126-pixel bar gives 2274; with the
        // bar hidden or absent, it gives 2400.
        return getScreenHeight(activity) - getCurrentNavigationBarHeight(activity);
    }
}
