/*
 * Builds an ActivityWritemailBinding by mapping an inflated activity_writemail tree into a 33-slot
 * array. Slot 0 holds the root and slots 1 to 32 follow the sViewsWithIds table. The private
 * constructor casts each slot and forwards them in the parent's parameter order. With no variables
 * or observable fields, binding state is a single dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings checks it under the same lock.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.powerbabe.mail.R;

public class ActivityWritemailBindingImpl extends ActivityWritemailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include table, so no view in this layout receives a nested binding of its own.
        sIncludes = null;
        // Maps each R.id to its array slot; wmail_iv_addfj takes the last slot, 32, even though
        // its field sits mid-list in the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.llBack, 4);
        sViewsWithIds.put(R.id.tvSendMail, 5);
        sViewsWithIds.put(R.id.emptySpace, 6);
        sViewsWithIds.put(R.id.wmail_tv_name, 7);
        sViewsWithIds.put(R.id.searchView, 8);
        sViewsWithIds.put(R.id.wmail_iv_addc, 9);
        sViewsWithIds.put(R.id.wmail_tv_fname, 10);
        sViewsWithIds.put(R.id.wmail_tv_sendname, 11);
        sViewsWithIds.put(R.id.wmail_tv_cs, 12);
        sViewsWithIds.put(R.id.wmail_tv_ms, 13);
        sViewsWithIds.put(R.id.wmail_cl_copy, 14);
        sViewsWithIds.put(R.id.wmail_tv_copy, 15);
        sViewsWithIds.put(R.id.wmail_et_copyname, 16);
        sViewsWithIds.put(R.id.wmail_iv_copy_addc, 17);
        sViewsWithIds.put(R.id.wmail_v_copy, 18);
        sViewsWithIds.put(R.id.wmail_cl_dcopy, 19);
        sViewsWithIds.put(R.id.wmail_tv_dcopy, 20);
        sViewsWithIds.put(R.id.wmail_et_dcopy, 21);
        sViewsWithIds.put(R.id.wmail_iv_dcopy_addc, 22);
        sViewsWithIds.put(R.id.wmail_v_dcopy, 23);
        sViewsWithIds.put(R.id.wmail_tv_title, 24);
        sViewsWithIds.put(R.id.wmail_et_obj, 25);
        sViewsWithIds.put(R.id.wmail_et_content, 26);
        sViewsWithIds.put(R.id.cl_fj, 27);
        sViewsWithIds.put(R.id.w_ll_addfj, 28);
        sViewsWithIds.put(R.id.w_iv_addimg, 29);
        sViewsWithIds.put(R.id.w_iv_addfj, 30);
        sViewsWithIds.put(R.id.demo_list_rv_name, 31);
        sViewsWithIds.put(R.id.wmail_iv_addfj, 32);
    }

    public ActivityWritemailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots = the root in slot 0 plus 32 mapped ids; adding an id to the table also
        // requires raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityWritemailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the parent constructor, not the slots. For example, slot 27 (cl_fj)
        // goes first as clFj, slot 0 (the root) fifth as llRoot, and slot 32 twenty-first as
        // wmailIvAddfj. A mismatched cast fails with ClassCastException at construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.Space) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.EditText) bindings[26]
            , (zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView) bindings[16]
            , (zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView) bindings[21]
            , (android.widget.EditText) bindings[25]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[11]
            , (android.widget.TextView) bindings[24]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[23]
            );
        // Clears the root's tag, then setRootTag ties this binding to root.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, which only clears that flag again.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Synchronized so the read sees the latest value written by invalidateAll or
        // executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set; there are no per-variable bits.
                dirtyFlags = 0x1L;
        }
        // Outside the lock; the base class defers the actual rebind instead of running it inline.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views, because the layout has no expressions; the binding only
        // becomes clean.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variableId by returning true, but keeps no value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // With zero local fields there are no observables to notify about, so this always returns
        // false.
        return false;
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
