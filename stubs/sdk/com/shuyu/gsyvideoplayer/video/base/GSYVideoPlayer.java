// Stand-in for the GSYVideoPlayer library's player view, built on the platform VideoView: a
// thumbnail shown until playback starts, a title bar with back button, a full-screen button,
// and (with touch widgets on) the platform media controller for pause and seeking.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public abstract class GSYVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private final FrameLayout thumbContainer;
    private final TextView titleView;
    private final TextView backButton;
    private final TextView fullscreenButton;
    private View thumbImageView;
    private String url;
    private int pausedPosition = -1;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setBackgroundColor(0x80000000);
        backButton = label(context, "返回");
        titleView = label(context, null);
        titleBar.addView(backButton);
        titleBar.addView(titleView);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreenButton = label(context, "全屏");
        fullscreenButton.setBackgroundColor(0x80000000);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));

        videoView.setOnPreparedListener(mp -> thumbContainer.setVisibility(GONE));
        videoView.setOnCompletionListener(mp -> thumbContainer.setVisibility(VISIBLE));
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        return view;
    }

    /**
     * The cacheWithPlay flag is ignored, so nothing is cached during playback as the library can
     * do, and this version returns nothing where the library's setUp returns a boolean.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        pausedPosition = -1;
        titleView.setText(title);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbImageView = view;
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public View getBackButton() {
        return backButton;
    }

    public View getFullscreenButton() {
        return fullscreenButton;
    }

    /** Moves the player over the whole window; called again, it goes back to its place. */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library's version instead creates a separate full-screen player, adds that one to
        // the window and returns it; here this same view is moved between parents and nothing is
        // returned.
        if (normalParent != null) {
            ((ViewGroup) getParent()).removeView(this);
            normalParent.addView(this, normalIndex, normalParams);
            normalParent = null;
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setIsTouchWiget(boolean touchWidget) {
        if (touchWidget) {
            MediaController controller = new MediaController(getContext());
            controller.setAnchorView(videoView);
            videoView.setMediaController(controller);
        } else {
            videoView.setMediaController(null);
        }
    }

    /** There is no floating small window in this player, so there is nothing to hide. */
    public void hideSmallVideo() {
    }

    public void startPlayLogic() {
        if (url == null) {
            return;
        }
        pausedPosition = -1;
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    public void onVideoPause() {
        if (videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void onVideoResume() {
        if (pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
        }
    }

    /** Stops playback and frees the player; startPlayLogic can play again afterwards. */
    public void release() {
        pausedPosition = -1;
        videoView.stopPlayback();
    }
}
