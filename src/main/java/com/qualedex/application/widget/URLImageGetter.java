/*
 * Supplies images for Html text: each image URL at once gets a placeholder URLDrawable, and Glide
 * fills it in later through the inner target. That target sizes the loaded image to fit the screen
 * width and re-sets the TextView text so the view lays out again.
 */
package com.qualedex.application.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.qualedex.application.util.DisplayUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class URLImageGetter implements Html.ImageGetter {

    private Context mContext;
    private TextView mView;

    public URLImageGetter(Context context, TextView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public Drawable getDrawable(String s) {
        URLDrawable drawable = new URLDrawable(mContext);
        // The returned drawable is only a placeholder; the Custom target keeps it so it can be
        // filled when loading ends.
        Glide.with(mContext).load(s).into(new Custom(drawable));
        return drawable;
    }

    private class Custom extends SimpleTarget<Drawable> {

        URLDrawable urlDrawable;

        public Custom(URLDrawable drawable) {
            urlDrawable = drawable;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            int screenWidth = DisplayUtils.getScreenWidth();
            int width = resource.getIntrinsicWidth();
            int height = resource.getIntrinsicHeight();
            if (width < screenWidth) {
                resource.setBounds(0, 0, width, height);
            } else {
                // Images at least as wide as the screen are scaled to the screen width and keep
                // their ratio, so a 1080 screen and a 2160×1000 image give 1080×500.
                int widthX = screenWidth;
                int heightY = widthX * height / width;
                resource.setBounds(0, 0, widthX, heightY);
            }
            // When the bounds set here are non-empty, URLDrawable keeps them and resizes itself to
            // match.
            urlDrawable.setDrawable(resource);
            // re-set the text so the view lays out again with the loaded image
            mView.setText(mView.getText());
        }
    }
}
