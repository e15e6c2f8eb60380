/*
 * Supplies the concrete binding for listitem_chat_im_groups. The static table maps four child view
 * ids to slots in the array that mapBindings fills, while slot 0 holds the root. The public
 * constructor maps the views and passes that array to the private constructor, which casts each
 * slot into the base class fields. mDirtyFlags tracks whether a rebind is pending. The class holds
 * no variables, so executeBindings only clears the flag.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public class ListitemChatImGroupsBindingImpl extends ListitemChatImGroupsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, which is non-zero, so hasPendingBindings reports true until executeBindings
     * has run once.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Each value is a slot index in the bindings array: for example R.id.tvTime goes to slot
        // 3, which the private constructor casts to the TextView passed as tvTime.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sivGroupAvatar, 1);
        sViewsWithIds.put(R.id.tvGroupName, 2);
        sViewsWithIds.put(R.id.tvTime, 3);
        sViewsWithIds.put(R.id.divider, 4);
    }

    public ListitemChatImGroupsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 5 slots: slot 0 for the root and slots 1 to 4 for the ids listed in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use, so a flag
            // change made on another thread is seen.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value marks the binding dirty. requestRebind then schedules
            // executeBindings, which sets the flag back to 0.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing anything, because this class has no
        // variable fields to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ListitemChatImGroupsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so onFieldChange is never given an observable to track, and
        // it always returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.view.View) bindings[4]
                , (zenmeto.cn.xiaohui.siv.SImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.groupsListParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
