/*
 * Describes the dialog_cancel layout as a data binding with four TextViews that are set once at
 * construction and never reassigned. Each overload without a component fetches DataBindingUtil's
 * default component and forwards it to its deprecated counterpart. That counterpart calls
 * ViewDataBinding.bind or inflateInternal with R.layout.dialog_cancel and casts the result.
 * DialogCancelBindingImpl extends this class and supplies the four views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public abstract class DialogCancelBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDialogCancelCancel;
    @NonNull
    public final TextView tvDialogCancelConfirm;
    @NonNull
    public final TextView tvDialogCancelContent;
    @NonNull
    public final TextView tvDialogCancelTitle;

    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * DialogCancelBindingImpl passes 0.
     */
    protected DialogCancelBinding(Object bindingComponent, View root, int localFieldCount, TextView tvDialogCancelCancel, TextView tvDialogCancelConfirm, TextView tvDialogCancelContent, TextView tvDialogCancelTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvDialogCancelCancel = tvDialogCancelCancel;
        this.tvDialogCancelConfirm = tvDialogCancelConfirm;
        this.tvDialogCancelContent = tvDialogCancelContent;
        this.tvDialogCancelTitle = tvDialogCancelTitle;
    }

    public static DialogCancelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogCancelBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from R.layout.dialog_cancel, because the
        // data binding runtime picks the binding class by layout. The component may be null.
        return (DialogCancelBinding) ViewDataBinding.bind(component, view, R.layout.dialog_cancel);
    }

    @NonNull
    public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // attachToParent goes to the inflater unchanged, so the parent must be non-null when it is
        // true.
        return (DialogCancelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel, parent, attachToParent, component);
    }

    @NonNull
    public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attachment, so the caller must add the returned root to a view
        // hierarchy itself.
        return (DialogCancelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_cancel, null, false, component);
    }
}
