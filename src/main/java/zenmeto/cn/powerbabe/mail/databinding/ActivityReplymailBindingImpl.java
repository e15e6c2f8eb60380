/*
 * Builds an ActivityReplymailBinding from an inflated activity_replymail tree. The static
 * sViewsWithIds table gives each view id a slot from 1 to 32. mapBindings fills a 33-slot array
 * with the matching views, putting the root in slot 0, and the private constructor casts every
 * slot to its field's type and passes them to the parent constructor. No variables or observable
 * fields are handled, so the rebind cycle only tracks dirtyFlags: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reports whether it is
 * non-zero.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.powerbabe.mail.R;

public class ActivityReplymailBindingImpl extends ActivityReplymailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // With no include table, the includeTitle view is mapped as an ordinary view into slot 1
        // instead of getting a nested binding.
        sIncludes = null;
        // Keys are R.id values and values are array slots; slot numbers must stay distinct, or two
        // views would compete for one field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.includeTitle, 1);
        sViewsWithIds.put(R.id.rmail_tv_name, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.wmail_iv_addc, 4);
        sViewsWithIds.put(R.id.rmail_tv_fname, 5);
        sViewsWithIds.put(R.id.rmail_et_sendname, 6);
        sViewsWithIds.put(R.id.wmail_tv_cs, 7);
        sViewsWithIds.put(R.id.wmail_tv_ms, 8);
        sViewsWithIds.put(R.id.wmail_cl_copy, 9);
        sViewsWithIds.put(R.id.wmail_tv_copy, 10);
        sViewsWithIds.put(R.id.wmail_et_copyname, 11);
        sViewsWithIds.put(R.id.wmail_iv_copy_addc, 12);
        sViewsWithIds.put(R.id.wmail_v_copy, 13);
        sViewsWithIds.put(R.id.wmail_cl_dcopy, 14);
        sViewsWithIds.put(R.id.wmail_tv_dcopy, 15);
        sViewsWithIds.put(R.id.wmail_et_dcopy, 16);
        sViewsWithIds.put(R.id.wmail_iv_dcopy_addc, 17);
        sViewsWithIds.put(R.id.wmail_v_dcopy, 18);
        sViewsWithIds.put(R.id.rmail_tv_title, 19);
        sViewsWithIds.put(R.id.rmail_et_obj, 20);
        sViewsWithIds.put(R.id.rmail_et_content, 21);
        sViewsWithIds.put(R.id.rmail_tv_sendname, 22);
        sViewsWithIds.put(R.id.rmail_tv_sendtime, 23);
        sViewsWithIds.put(R.id.rmail_tv_recname, 24);
        sViewsWithIds.put(R.id.rmail_tv_copyname, 25);
        sViewsWithIds.put(R.id.rmail_tv_copyobj, 26);
        sViewsWithIds.put(R.id.rmail_tv_content, 27);
        sViewsWithIds.put(R.id.wmail_iv_addfj, 28);
        sViewsWithIds.put(R.id.w_ll_addfj, 29);
        sViewsWithIds.put(R.id.w_iv_addimg, 30);
        sViewsWithIds.put(R.id.w_iv_addfj, 31);
        sViewsWithIds.put(R.id.demo_list_rv_name, 32);
    }

    public ActivityReplymailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 = slot 0 for the root plus the 32 ids in sViewsWithIds; a new id also needs this
        // count raised so its slot exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityReplymailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order. For example,
        // slot 32 (demo_list_rv_name) goes first as demoListRvName and slot 0 (the root) goes
        // third as llRoot. A cast to the wrong widget type throws ClassCastException when the
        // binding is built.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.EditText) bindings[21]
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[6]
            , (android.webkit.WebView) bindings[27]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView) bindings[3]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[14]
            , (zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView) bindings[11]
            , (zenmeto.cn.powerbabe.mail.utils.ContactsCompletionView) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[18]
            );
        // Clears the root's view tag, then setRootTag associates this binding with root.
        this.llRoot.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads dirtyFlags under the same lock that invalidateAll and executeBindings use to write
        // it, so a concurrent invalidate is not missed.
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
                // Any non-zero value means pending; only bit 0x1 is used because there are no
                // variables to track separately.
                dirtyFlags = 0x1L;
        }
        // Called outside the lock; the base class schedules the rebind for later instead of
        // running it inline.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Resets the flag and nothing else, because no expressions exist to write into the views.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId while storing nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object object, int fieldId) {
        // No observables are registered (local field count 0), so there is never a field change to
        // react to.
        return false;
    }

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
