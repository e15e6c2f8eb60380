/*
 * Concrete binding for dialog_cancel that declares no variables and watches no observable fields.
 * mapBindings walks the root and fills a five-slot array: slot 0 holds the root LinearLayout, and
 * slots 1 to 4 hold the views whose ids sViewsWithIds maps to those numbers. mDirtyFlags records
 * pending work. invalidateAll sets it to 1 and requests a rebind, and executeBindings clears it to
 * 0, so hasPendingBindings reports true until that run.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public class DialogCancelBindingImpl extends DialogCancelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public DialogCancelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 counts the root plus the four id-mapped TextViews. sIncludes is null because no
        // layouts are included.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DialogCancelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot numbers come from the static block: slot 3 is the cancel view, 4 confirm, 2
        // content and 1 title.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        // invalidateAll at the end of the constructor overwrites this with 1.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Every read and write of mDirtyFlags takes this object's lock, so the check sees the
        // value the last writer set.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, clearing the flags is the only effect, and after it
            // hasPendingBindings returns false.
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // Each value is a slot index in the array that mapBindings returns, and the private
        // constructor reads those same slots.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvDialogCancelTitle, 1);
        sparseIntArray.put(R.id.tvDialogCancelContent, 2);
        sparseIntArray.put(R.id.tvDialogCancelCancel, 3);
        sparseIntArray.put(R.id.tvDialogCancelConfirm, 4);
    }
}
