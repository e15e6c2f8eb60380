/*
 * Fills the fields of ActivityLookmailBinding in one pass over the inflated activity_lookmail
 * hierarchy, and keeps the dirty flag that ViewDataBinding polls. A static table gives each tagged
 * view id a slot from 1 to 40, and slot 0 holds the root. The public constructor has
 * ViewDataBinding.mapBindings fill a 41-element array from that table, and the private constructor
 * casts each slot into the matching superclass parameter. This binding keeps no variables or
 * observed fields, so a rebind only clears the flag.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.powerbabe.mail.R;

public class ActivityLookmailBindingImpl extends ActivityLookmailBinding {

    /**
     * Null, so no included layouts get bindings of their own here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. For example, R.id.toolbar maps to 2, so
     * bindings[2] is the value cast to Toolbar below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 holds the root ConstraintLayout, and no entry in the id table claims that slot.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // dirty flag
    private  long mDirtyFlags = -1;

    static {
        sIncludes = null;
        // Slot numbers must stay unique and below 41, the array size passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarContainer, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.llBack, 4);
        sViewsWithIds.put(R.id.llBon, 5);
        sViewsWithIds.put(R.id.toolbar_bon, 6);
        sViewsWithIds.put(R.id.llTop, 7);
        sViewsWithIds.put(R.id.toolbar_top, 8);
        sViewsWithIds.put(R.id.emptySpace, 9);
        sViewsWithIds.put(R.id.lookmail_cl_nodata, 10);
        sViewsWithIds.put(R.id.look_tv_title, 11);
        sViewsWithIds.put(R.id.lookmail_ll_top, 12);
        sViewsWithIds.put(R.id.look_tv_user, 13);
        sViewsWithIds.put(R.id.look_iv_star, 14);
        sViewsWithIds.put(R.id.clFjIcon, 15);
        sViewsWithIds.put(R.id.look_iv_fj, 16);
        sViewsWithIds.put(R.id.look_iv_fjnum, 17);
        sViewsWithIds.put(R.id.look_tv_det, 18);
        sViewsWithIds.put(R.id.view2, 19);
        sViewsWithIds.put(R.id.look_ll_detail, 20);
        sViewsWithIds.put(R.id.look_tv_sendname, 21);
        sViewsWithIds.put(R.id.look_tv_sendaddress, 22);
        sViewsWithIds.put(R.id.look_tv_recname, 23);
        sViewsWithIds.put(R.id.look_tv_recaddress, 24);
        sViewsWithIds.put(R.id.look_tv_copyname, 25);
        sViewsWithIds.put(R.id.look_tv_copyaddress, 26);
        sViewsWithIds.put(R.id.ll_ms, 27);
        sViewsWithIds.put(R.id.look_tv_msname, 28);
        sViewsWithIds.put(R.id.look_tv_msaddress, 29);
        sViewsWithIds.put(R.id.look_tv_time, 30);
        sViewsWithIds.put(R.id.look_tv_fj, 31);
        sViewsWithIds.put(R.id.look_tv_obj, 32);
        sViewsWithIds.put(R.id.look_wv_web, 33);
        sViewsWithIds.put(R.id.lookmail_ll_buttom, 34);
        sViewsWithIds.put(R.id.lookmail_rv_mailbuttom, 35);
        sViewsWithIds.put(R.id.lookmail_v_up, 36);
        sViewsWithIds.put(R.id.look_ll_read, 37);
        sViewsWithIds.put(R.id.look_iv_del, 38);
        sViewsWithIds.put(R.id.look_iv_reply, 39);
        sViewsWithIds.put(R.id.look_ll_more, 40);
    }

    public ActivityLookmailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is slot 0 plus the 40 id entries, so adding an id to the table also means raising
        // this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ActivityLookmailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, consistent with onFieldChange having nothing to observe.
        // The casts follow the superclass parameter order, not slot order. For example, clFjIcon
        // comes first but reads slot 15.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.Space) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.EditText) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[31]
            , (android.widget.EditText) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[32]
            , (android.widget.EditText) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.webkit.WebView) bindings[33]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[34]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.view.View) bindings[36]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on the root view, after which setRootTag records this binding on the
        // root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending, so the initial -1 and the 1 set by invalidateAll
            // behave alike.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
