/*
 * RelativeLayout that covers its area with one of three state pages (loading, empty or error) or
 * hides itself. Each show method and hide set mPageType and call changePageType. changePageType
 * inflates the built-in page for that type if none exists yet, writes its message, then makes only
 * that page visible. Each page is added once as a full-size child and reused. A built-in page
 * wires its button and message ids only when it is inflated, so button listeners, names and show
 * flags must be set before that page's first show. Pages can also be supplied ready-made through
 * the set…View and set…ViewRes methods.
 */
package com.qualedex.component.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualedex.component.R;

/**
 * 一个可以显示空状态、错误、加载中状态的页面布局，大都数情况下直接调用相关方法就行了。
 */
public class StatusLayout extends RelativeLayout {

    /**
     * 默认状态
     */
    public static final int TYPE_NONE = 0;

    /**
     * 空状态
     */
    public static final int TYPE_EMPTY = 1;

    /**
     * 加载状态
     */
    public static final int TYPE_LOADING = 2;

    /**
     * 错误状态
     */
    public static final int TYPE_ERROR = 3;

    /**
     * Holds one of the TYPE_ constants; only hide and the show methods change it.
     */
    private int mPageType = TYPE_NONE;

    private Context mContext;

    /**
     * Each page is null until it is first shown or supplied; changePageType skips null pages when
     * hiding them.
     */
    private ViewGroup mLoadingView;

    private ViewGroup mEmptyView;

    private ViewGroup mErrorView;

    private LayoutInflater mInflater;

    /**
     * Shared MATCH_PARENT params, so every added page fills this layout.
     */
    private LayoutParams mLayoutParams;

    private String mLoadingMessage;

    private String mEmptyMessage;

    private String mErrorMessage;

    private String mLoadingButtonName;

    private String mEmptyButtonName;

    private String mErrorButtonName;

    /**
     * Id of the TextView that receives the message; 0 means no message is written, since
     * refreshMessages looks it up only for ids above 0.
     */
    private int mLoadingMessageViewId;

    private int mEmptyMessageViewId;

    private int mErrorMessageViewId;

    /**
     * Button ids are set when the built-in page is inflated and are read only during that
     * inflation.
     */
    private int mLoadingViewButtonId;

    private int mEmptyViewButtonId;

    private int mErrorViewButtonId;

    /**
     * Listeners, button names and show flags are read only while a built-in page is being
     * inflated.
     */
    private OnClickListener mLoadingButtonClickListener;

    private OnClickListener mEmptyButtonClickListener;

    private OnClickListener mErrorButtonClickListener;

    /**
     * Default true, so the built-in button shows as soon as a listener is given.
     */
    private boolean mShowLoadingButton = true;

    private boolean mShowEmptyButton = true;

    private boolean mShowErrorButton = true;

    public StatusLayout(Context context) {
        super(context);
        init(context);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 根据页面类型做对应的展示
     */
    private void changePageType() {
        // 设置默认值
        setDefaultValues();
        // 设置相关的message
        refreshMessages();

        // setDefaultValues and refreshMessages run before this switch, so the page for mPageType
        // exists and has its message. The page for mPageType becomes VISIBLE and the others GONE;
        // TYPE_NONE hides this layout too, and any other value changes nothing.
        switch (mPageType) {
            case TYPE_NONE: // 这个页面就隐藏了
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.GONE);
                if (mErrorView != null)
                    mErrorView.setVisibility(View.GONE);
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                // Hidden pages stay attached as children, so a later show reuses them without
                // inflating again.
                setVisibility(View.GONE);
                break;
            case TYPE_EMPTY: // 显示空页面
                if (mEmptyView != null) {
                    // Empty and error pages fade in over 500 ms on every show; the loading page
                    // appears without a fade.
                    mEmptyView.startAnimation(getShowAnimation());
                    mEmptyView.setVisibility(View.VISIBLE);
                }
                if (mErrorView != null)
                    mErrorView.setVisibility(View.GONE);
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
            case TYPE_LOADING: // 显示加载中页面
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.GONE);
                if (mErrorView != null)
                    mErrorView.setVisibility(View.GONE);
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                break;
            case TYPE_ERROR: // 显示错误页面
                if (mEmptyView != null)
                    mEmptyView.setVisibility(View.GONE);
                if (mErrorView != null) {
                    mErrorView.startAnimation(getShowAnimation());
                    mErrorView.setVisibility(View.VISIBLE);
                }
                if (mLoadingView != null)
                    mLoadingView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private Animation getHideAnimation() {
        Animation hideAnimation = new AlphaAnimation(1.0f, 0f);
        hideAnimation.setDuration(500);
        return hideAnimation;
    }

    /**
     * Returns a new 500 ms fade from transparent to opaque on each call, so each show runs its own
     * animation.
     */
    private Animation getShowAnimation() {
        Animation hideAnimation = new AlphaAnimation(0f, 1.0f);
        hideAnimation.setDuration(500);
        return hideAnimation;
    }

    /**
     * 设置默认值
     *
     * @param context 上下文
     */
    private void init(Context context) {
        this.mContext = context;
        this.mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mLayoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 刷新提示信息
     */
    private void refreshMessages() {
        // Writes the custom message, or the built-in string for that state when none is set, on
        // every show, so a message changed between shows appears on the next one. The page is
        // never null here because setDefaultValues has just inflated it if needed.
        Resources resources = mContext.getResources();
        switch (mPageType) {
            case TYPE_LOADING:
                if (mLoadingMessageViewId > 0) {
                    TextView messageTextView = mLoadingView.findViewById(mLoadingMessageViewId);
                    if (mLoadingMessage != null) {
                        messageTextView.setText(mLoadingMessage);
                    } else {
                        messageTextView.setText(resources
                                .getString(R.string.status_layout_message_loading));
                    }
                }
                break;
            case TYPE_EMPTY:
                if (mEmptyMessageViewId > 0) {
                    TextView messageTextView = mEmptyView.findViewById(mEmptyMessageViewId);
                    if (mEmptyMessage != null) {
                        messageTextView.setText(mEmptyMessage);
                    } else {
                        messageTextView.setText(resources
                                .getString(R.string.status_layout_message_empty));
                    }
                }
                break;
            case TYPE_ERROR:
                if (mErrorMessageViewId > 0) {
                    TextView messageTextView = mErrorView.findViewById(mErrorMessageViewId);
                    if (mErrorMessage != null) {
                        messageTextView.setText(mErrorMessage);
                    } else {
                        messageTextView.setText(resources
                                .getString(R.string.status_layout_message_error));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置默认样式
     */
    @SuppressLint("InflateParams")
    private void setDefaultValues() {
        // Inflates the built-in page for mPageType only when no page exists yet, records its
        // message and button ids, wires its button and adds it. A page already present, built-in
        // or supplied, is left untouched, so button settings changed later never reach it.
        switch (mPageType) {
            case TYPE_LOADING:
                if (mLoadingView == null) {
                    // Inflated with no parent, so the root's own layout params are dropped and
                    // mLayoutParams applies when it is added.
                    mLoadingView = (ViewGroup) mInflater.inflate(R.layout.status_layout_loading, null);
                    mLoadingMessageViewId = R.id.status_loading_message;
                    mLoadingViewButtonId = R.id.status_loading_button;
                    // The button shows only when its flag is true and a listener exists; otherwise
                    // it is set GONE, so a name alone never shows it.
                    if (mShowLoadingButton && mLoadingButtonClickListener != null) {
                        Button loadingButton = mLoadingView.findViewById(mLoadingViewButtonId);
                        if (loadingButton != null) {
                            loadingButton.setOnClickListener(mLoadingButtonClickListener);
                            loadingButton.setVisibility(View.VISIBLE);
                        }
                        // A null or empty name keeps the button text from the layout.
                        if (!TextUtils.isEmpty(mLoadingButtonName)) {
                            loadingButton.setText(mLoadingButtonName);
                        }
                    } else {
                        mLoadingView.findViewById(mLoadingViewButtonId).setVisibility(View.GONE);
                    }
                    this.addView(mLoadingView, mLayoutParams);
                }
                break;
            case TYPE_EMPTY:
                if (mEmptyView == null) {
                    mEmptyView = (ViewGroup) mInflater.inflate(R.layout.status_layout_empty, null);
                    mEmptyMessageViewId = R.id.status_empty_message;
                    mEmptyViewButtonId = R.id.status_empty_button;
                    if (mShowEmptyButton && mEmptyButtonClickListener != null) {
                        Button emptyButton = mEmptyView.findViewById(mEmptyViewButtonId);
                        if (emptyButton != null) {
                            emptyButton.setOnClickListener(mEmptyButtonClickListener);
                            emptyButton.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(mEmptyButtonName)) {
                            emptyButton.setText(mEmptyButtonName);
                        }
                    } else {
                        mEmptyView.findViewById(mEmptyViewButtonId).setVisibility(View.GONE);
                    }
                    this.addView(mEmptyView, mLayoutParams);
                }
                break;
            case TYPE_ERROR:
                if (mErrorView == null) {
                    mErrorView = (ViewGroup) mInflater.inflate(R.layout.status_layout_error, null);
                    mErrorMessageViewId = R.id.status_error_message;
                    mErrorViewButtonId = R.id.status_error_button;
                    if (mShowErrorButton && mErrorButtonClickListener != null) {
                        Button errorButton = mErrorView.findViewById(mErrorViewButtonId);
                        if (errorButton != null) {
                            errorButton.setOnClickListener(mErrorButtonClickListener);
                            errorButton.setVisibility(View.VISIBLE);
                        }
                        if (!TextUtils.isEmpty(mErrorButtonName)) {
                            errorButton.setText(mErrorButtonName);
                        }
                    } else {
                        mErrorView.findViewById(mErrorViewButtonId).setVisibility(View.GONE);
                    }
                    this.addView(mErrorView, mLayoutParams);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null until the empty page is first shown or supplied; the error and loading getters behave
     * the same way.
     */
    public ViewGroup getEmptyView() {
        return mEmptyView;
    }

    public ViewGroup getErrorView() {
        return mErrorView;
    }

    public ViewGroup getLoadingView() {
        return mLoadingView;
    }

    /**
     * 隐藏页面
     */
    public void hide() {
        // Pages stay attached and keep their state; only visibility changes.
        mPageType = TYPE_NONE;
        changePageType();
    }

    /**
     * 设置空页面按钮的点击事件
     */
    public void setEmptyButtonClickListener(OnClickListener l) {
        // Read only when the built-in empty page is inflated, so it must be set before the first
        // showEmpty.
        mEmptyButtonClickListener = l;
    }

    /**
     * 是否显示EmptyButton
     *
     * @param status true：显示 false：隐藏
     */
    public void setEmptyButtonStatus(boolean status) {
        // Like the listener, read only at that first inflation; false sets the built-in button
        // GONE.
        mShowEmptyButton = status;
    }

    /**
     * 设置自定义的空页面提示信息
     */
    public void setEmptyMessage(String emptyMessage) {
        // Read on every showEmpty; null restores the built-in string.
        mEmptyMessage = emptyMessage;
    }

    /**
     * 设置自定义的空页面提示信息ViewId(默认布局提示信息ViewId不用设置)
     */
    public void setEmptyMessageViewId(int emptyMessageViewId) {
        // Takes effect only for a page supplied through setEmptyView or setEmptyViewRes; inflating
        // the built-in page overwrites it with the built-in id.
        mEmptyMessageViewId = emptyMessageViewId;
    }

    /**
     * 设置空页面
     */
    public void setEmptyView(ViewGroup emptyView) {
        // Added as a child at once with its own visibility until the next show or hide. A supplied
        // page gets no button wiring, and it gets a message only if setEmptyMessageViewId names a
        // TextView in it. The view must not already have a parent.
        mEmptyView = emptyView;
        this.addView(mEmptyView, mLayoutParams);
    }

    /**
     * 设置空的布局(通过id添加)
     */
    public void setEmptyViewRes(int layoutId) {
        // Inflated with no parent; the layout's root must be a ViewGroup for the cast to succeed.
        mEmptyView = (ViewGroup) mInflater.inflate(layoutId, null);
        this.addView(mEmptyView, mLayoutParams);
    }

    /**
     * 设置错误页面按钮的点击事件
     */
    public void setErrorButtonClickListener(OnClickListener l) {
        // Same timing as the empty-page listener: used only when the built-in error page is
        // inflated on the first showError.
        mErrorButtonClickListener = l;
    }

    /**
     * 是否显示ErrorButton
     *
     * @param status true：显示 false：隐藏
     */
    public void setErrorButtonStatus(boolean status) {
        // Read only at that first inflation of the built-in error page.
        mShowErrorButton = status;
    }

    /**
     * 设置自定义的错误页面提示信息
     */
    public void setErrorMessage(String errorMessage) {
        // Read on every showError; null restores the built-in error string.
        mErrorMessage = errorMessage;
    }

    /**
     * 设置自定义的错误页面提示信息ViewId(默认布局提示信息ViewId不用设置)
     */
    public void setErrorMessageViewId(int errorMessageViewId) {
        // Overwritten with the built-in id if the built-in error page is inflated.
        mErrorMessageViewId = errorMessageViewId;
    }

    /**
     * 设置错误页面
     */
    public void setErrorView(ViewGroup errorView) {
        // Same rules as setEmptyView: added at once, with no button wiring and no message unless
        // an id is set.
        mErrorView = errorView;
        this.addView(mErrorView, mLayoutParams);
    }

    /**
     * 设置错误的布局(通过id添加)
     */
    public void setErrorViewRes(int layoutId) {
        // The root of layoutId must be a ViewGroup.
        mErrorView = (ViewGroup) mInflater.inflate(layoutId, null);
        this.addView(mErrorView, mLayoutParams);
    }

    /**
     * 设置正在加载页面按钮的点击事件
     */
    public void setLoadingButtonClickListener(OnClickListener l) {
        // Used only when the built-in loading page is inflated on the first showLoading.
        mLoadingButtonClickListener = l;
    }

    /**
     * 是否显示LoadingButton
     *
     * @param status true：显示 false：隐藏
     */
    public void setLoadingButtonStatus(boolean status) {
        // Read only at that first inflation of the built-in loading page.
        mShowLoadingButton = status;
    }

    /**
     * 设置自定义的正在加载页面提示信息
     */
    public void setLoadingMessage(String loadingMessage) {
        // Read on every showLoading; null restores the built-in loading string.
        mLoadingMessage = loadingMessage;
    }

    /**
     * 设置自定义的正在加载页面提示信息ViewId(默认布局提示信息ViewId不用设置)
     */
    public void setLoadingMessageViewId(int loadingMessageViewId) {
        // Overwritten with the built-in id if the built-in loading page is inflated.
        mLoadingMessageViewId = loadingMessageViewId;
    }

    /**
     * 设置正在加载页面
     */
    public void setLoadingView(ViewGroup loadingView) {
        // Same rules as setEmptyView for a supplied page.
        mLoadingView = loadingView;
        this.addView(mLoadingView, mLayoutParams);
    }

    /**
     * 设置正在加载的布局(通过id添加)
     */
    public void setLoadingViewRes(int layoutId) {
        // The root of layoutId must be a ViewGroup.
        mLoadingView = (ViewGroup) mInflater.inflate(layoutId, null);
        this.addView(mLoadingView, mLayoutParams);
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        // Calling it again reruns the fade and the message refresh without inflating again.
        mPageType = TYPE_EMPTY;
        changePageType();
    }

    /**
     * 显示错误页面
     */
    public void showError() {
        // Fades the error page in on each call and hides the other two.
        mPageType = TYPE_ERROR;
        changePageType();
    }

    /**
     * 显示加载页面
     */
    public void showLoading() {
        // Unlike the empty and error pages, the loading page appears without a fade.
        mPageType = TYPE_LOADING;
        changePageType();
    }

    /**
     * 设置空页面按钮的点击事件
     *
     * @param emptyButtonName          按钮名称
     * @param emptyButtonClickListener 点击listener
     */
    public void setEmptyButtonClickListener(String emptyButtonName,
                                            OnClickListener emptyButtonClickListener) {
        // Name and listener are both read only when the built-in empty page is first inflated.
        mEmptyButtonName = emptyButtonName;
        mEmptyButtonClickListener = emptyButtonClickListener;
    }

    /**
     * 设置错误页面按钮的点击事件
     *
     * @param errorButtonName          按钮名称
     * @param errorButtonClickListener 点击listener
     */
    public void setErrorButtonClickListener(String errorButtonName,
                                            OnClickListener errorButtonClickListener) {
        // Name and listener are both read only when the built-in error page is first inflated.
        mErrorButtonName = errorButtonName;
        mErrorButtonClickListener = errorButtonClickListener;
    }

    /**
     * 设置正在加载页面按钮的点击事件
     *
     * @param loadingButtonName          按钮名称
     * @param loadingButtonClickListener 点击listener
     */
    public void setLoadingButtonClickListener(String loadingButtonName,
                                              OnClickListener loadingButtonClickListener) {
        // Name and listener are both read only when the built-in loading page is first inflated.
        mLoadingButtonName = loadingButtonName;
        mLoadingButtonClickListener = loadingButtonClickListener;
    }

}
