package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.viewbinding.ViewBinding;

/**
 * Dialog whose content is a view binding. The binding is created on first use, so setters of a
 * subclass may write to its views before the dialog is shown; onCreate then sets its root as the
 * content and calls bindViews to apply the stored state.
 */
public abstract class BaseDialog<VB extends ViewBinding> extends Dialog {

    private VB binding;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getBinding().getRoot());
        bindViews();
    }

    protected abstract VB createBinding();

    protected abstract void bindViews();

    public VB getBinding() {
        if (binding == null) {
            binding = createBinding();
        }
        return binding;
    }
}
