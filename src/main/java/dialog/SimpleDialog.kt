/*
 * A two-button message dialog with an optional title, a content text, and per-button text and
 * click listeners. Each setter stores its value in a field and also writes it into the bound view.
 * bindViews copies the stored fields into the views. A button with no listener gets one that only
 * dismisses the dialog. Mode 2 hides the negative button, and every other mode leaves both buttons
 * showing.
 */
package dialog

import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import cn.k3.xinyu.R
import com.qualedex.application.databinding.DialogSimpleBinding

class SimpleDialog : BaseDialog<DialogSimpleBinding> {
    private var positiveText: CharSequence? = null
    private var negativeText: CharSequence? = null
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null
    /**
     * Defaults to 0. In this class only the value 2 changes anything: it hides the negative button
     * in bindViews.
     */
    private var mode = 0
    private var title: CharSequence? = null
    private var content: CharSequence? = null

    /**
     * context!! throws a NullPointerException when given null. Title and content stay null here,
     * so bindViews hides the title and shows an empty content unless they are set first.
     */
    constructor(context: Context?, mode: Int) : super(context!!, R.style.CommonDialog) {
        this.mode = mode
    }

    /**
     * Delegates to the five-argument constructor with R.style.CommonDialog as the theme.
     */
    constructor(context: Context, mode: Int, title: CharSequence?, content: CharSequence?) : this(
        context,
        R.style.CommonDialog,
        mode,
        title,
        content
    )

    constructor(
        context: Context,
        theme: Int,
        mode: Int,
        title: CharSequence?,
        content: CharSequence?
    ) : super(context, theme) {
        this.mode = mode
        this.title = title
        this.content = content
    }

    /**
     * A null or empty title hides tvTitle. Button labels are overwritten only when non-empty, so
     * otherwise the layout's own labels stay.
     */
    override fun bindViews() {
        if (!TextUtils.isEmpty(title)) {
            getBinding().tvTitle.text = title
            getBinding().tvTitle.visibility = View.VISIBLE
        } else {
            getBinding().tvTitle.visibility = View.GONE
        }
        // Set unconditionally, so a null content shows as empty text.
        getBinding().tvContent.text = content
        if (!TextUtils.isEmpty(positiveText)) {
            getBinding().btnPositive.text = positiveText
        }
        if (!TextUtils.isEmpty(negativeText)) {
            getBinding().btnNegative.text = negativeText
        }
        // A stored listener wins. Without one, the button falls back to the companion handler,
        // which only dismisses the dialog.
        if (negativeListener != null) {
            getBinding().btnNegative.setOnClickListener(negativeListener)
        } else {
            getBinding().btnNegative.setOnClickListener { v: View? ->
                onNegativeClick(
                    this,
                    v
                )
            }
        }
        if (positiveListener != null) {
            getBinding().btnPositive.setOnClickListener(positiveListener)
        } else {
            getBinding().btnPositive.setOnClickListener { v: View? ->
                onPositiveClick(
                    this,
                    v
                )
            }
        }
        // mode 2 shows only the positive button
        if (mode == 2) {
            getBinding().btnNegative.visibility = View.GONE
        }
    }

    override fun createBinding(): DialogSimpleBinding {
        return DialogSimpleBinding.inflate(layoutInflater)
    }

    /**
     * Resolves the string from resources and hands it to setContent. An unknown id throws
     * Resources.NotFoundException.
     */
    fun setContentRes(resId: Int) {
        val content = context.resources.getString(resId)
        setContent(content)
    }

    /**
     * Does the same as setContent, but the parameter type keeps the text's spans.
     */
    fun setSpannableContent(content: SpannableString?) {
        this.content = content
        if (getBinding().tvContent != null) {
            getBinding().tvContent.text = content
        }
    }

    fun setContent(content: CharSequence?) {
        this.content = content
        if (getBinding().tvContent != null) {
            getBinding().tvContent.text = content
        }
    }

    fun setNegativeButtonRes(resId: Int, onClickListener: View.OnClickListener?) {
        // The resolved string is stored so that bindViews re-applies the same label later.
        negativeText = context.resources.getString(resId)
        negativeListener = onClickListener
        if (getBinding().btnNegative != null) {
            getBinding().btnNegative.setText(resId)
            // A null listener installs the dismiss-only fallback and replaces any listener set
            // before.
            getBinding().btnNegative.setOnClickListener(onClickListener ?: View.OnClickListener { v -> onNegativeClick(this, v) })
        }
    }

    fun setNegativeButton(name: CharSequence?, onClickListener: View.OnClickListener?) {
        negativeText = name
        negativeListener = onClickListener
        if (getBinding().btnNegative != null) {
            getBinding().btnNegative.text = name
            getBinding().btnNegative.setOnClickListener(onClickListener ?: View.OnClickListener { v -> onNegativeClick(this, v) })
        }
    }

    fun setPositiveButtonRes(resId: Int, onClickListener: View.OnClickListener?) {
        // Like the negative variant: the text is stored for bindViews, and a null listener falls
        // back to dismissing.
        positiveText = context.resources.getString(resId)
        positiveListener = onClickListener
        if (getBinding().btnPositive != null) {
            getBinding().btnPositive.setText(resId)
            getBinding().btnPositive.setOnClickListener(onClickListener ?: View.OnClickListener { v -> onPositiveClick(this, v) })
        }
    }

    fun setPositiveButton(name: CharSequence?, onClickListener: View.OnClickListener?) {
        positiveText = name
        positiveListener = onClickListener
        if (getBinding().btnPositive != null) {
            getBinding().btnPositive.text = name
            getBinding().btnPositive.setOnClickListener(onClickListener ?: View.OnClickListener { v -> onPositiveClick(this, v) })
        }
    }

    /**
     * Resolves the string and routes it through the CharSequence overload, so both paths behave
     * the same.
     */
    override fun setTitle(resId: Int) {
        val title = context.resources.getString(resId)
        setTitle(title)
    }

    /**
     * Unlike bindViews, this makes the title visible even when the title is null or empty.
     */
    override fun setTitle(title: CharSequence?) {
        this.title = title
        if (getBinding().tvTitle != null) {
            getBinding().tvTitle.text = title
            getBinding().tvTitle.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * Both default handlers only dismiss the dialog. They ignore the clicked view.
         */
        private fun onNegativeClick(dialog: SimpleDialog, v: View?) {
            dialog.dismiss()
        }

        private fun onPositiveClick(dialog: SimpleDialog, v: View?) {
            dialog.dismiss()
        }
    }
}
