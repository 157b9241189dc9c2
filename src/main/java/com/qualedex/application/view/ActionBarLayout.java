package com.qualedex.application.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.ActionBar;

import cn.k3.xinyu.R;

/**
 * Custom view for the support action bar: a back button on the left, a centred title and an
 * optional icon button on the right. It fills the bar.
 */
public class ActionBarLayout extends FrameLayout {

    private final ImageView leftButton;
    private final TextView titleView;
    private final ImageView rightButton;

    public ActionBarLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_action_bar, this, true);
        leftButton = findViewById(R.id.actionbar_left_img);
        titleView = findViewById(R.id.actionbar_title);
        rightButton = findViewById(R.id.actionbar_right_img);
        leftButton.setImageResource(R.mipmap.ic_nav_back);
        setLayoutParams(new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null back listener hides the back button.
     */
    public void setTitle(String title, View.OnClickListener backListener) {
        titleView.setText(title);
        leftButton.setVisibility(backListener != null ? View.VISIBLE : View.GONE);
        leftButton.setOnClickListener(backListener);
    }

    public void setRightImageIcon(@DrawableRes int iconRes, View.OnClickListener listener) {
        rightButton.setImageResource(iconRes);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(listener);
    }
}
