/*
 * Fills the fields of ActivityMailsersettinglBinding from the inflated activity_mailsersettingl
 * hierarchy. View ids map to slots 1 to 13, the root LinearLayout sits in slot 0, and mapBindings
 * fills a 14-element array that the private constructor casts into the superclass parameters. With
 * no variables kept, invalidateAll raises the dirty flag and requests a rebind, and
 * executeBindings only lowers it again.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.powerbabe.mail.R;

public class ActivityMailsersettinglBindingImpl extends ActivityMailsersettinglBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, includeTitle takes slot 1 and imap_et_sendssl takes slot 13. The 14 passed
        // to mapBindings is these 13 plus the root slot.
        sViewsWithIds.put(R.id.includeTitle, 1);
        sViewsWithIds.put(R.id.sersetting_ll_name, 2);
        sViewsWithIds.put(R.id.imap_et_user, 3);
        sViewsWithIds.put(R.id.imap_et_recser, 4);
        sViewsWithIds.put(R.id.imap_et_recusername, 5);
        sViewsWithIds.put(R.id.imap_et_recpwd, 6);
        sViewsWithIds.put(R.id.imap_et_recip, 7);
        sViewsWithIds.put(R.id.imap_et_recssl, 8);
        sViewsWithIds.put(R.id.imap_et_sendser, 9);
        sViewsWithIds.put(R.id.imap_et_sendusername, 10);
        sViewsWithIds.put(R.id.imap_et_sendpwd, 11);
        sViewsWithIds.put(R.id.imap_et_sendip, 12);
        sViewsWithIds.put(R.id.imap_et_sendssl, 13);
    }

    public ActivityMailsersettinglBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityMailsersettinglBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order, not slot order, decides the indices: the first argument, imapEtRecip,
        // reads slot 7.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Switch) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (android.widget.EditText) bindings[9]
            , (android.widget.Switch) bindings[13]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[3]
            , (android.view.View) bindings[1]
            , (zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout) bindings[2]
            );
        // The root LinearLayout from slot 0 has its tag cleared, and setRootTag then records this
        // binding on the root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // hasPendingBindings treats any nonzero value as pending, so this and the initial
                // -1 behave alike.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores the id and value and reports true, since nothing is stored.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated from expressions, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
