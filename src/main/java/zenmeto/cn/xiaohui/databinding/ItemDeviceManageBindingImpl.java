/*
 * Concrete binding for the device-manage row. A static table maps each child id to a slot in the
 * array that mapBindings fills in one pass over the view tree, and the private constructor hands
 * those slots to the parent class. A dirty-flag field, guarded by a lock on the instance, records
 * whether a rebind is pending. invalidateAll sets the flag and requests a rebind; executeBindings
 * clears it without writing to any view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;

public class ItemDeviceManageBindingImpl extends ItemDeviceManageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root view, so the eight child ids take slots 1 to 8 and
        // mapBindings is asked for 9 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_device_list, 1);
        sViewsWithIds.put(R.id.ll_item_device_list_name, 2);
        sViewsWithIds.put(R.id.tv_item_device_list_name, 3);
        sViewsWithIds.put(R.id.tv_item_device_list_ip, 4);
        sViewsWithIds.put(R.id.tv_item_device_list_status, 5);
        sViewsWithIds.put(R.id.tv_item_device_list_current, 6);
        sViewsWithIds.put(R.id.tv_item_device_list_date, 7);
        sViewsWithIds.put(R.id.tv_device_manage_delete, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ItemDeviceManageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array indexed by the slots registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDeviceManageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent constructor's parameter order, not slot order. For
        // example, slot 8, the delete text view, is the third view argument. The zero states that
        // this layout has no observable fields to watch.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that inflation left on the root LinearLayout, before setRootTag records
        // this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty once at creation so a first rebind is requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with 0x2, so hasPendingBindings reports
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this layout accepts; any other id returns false and
        // changes nothing. A value of the wrong type makes the cast throw ClassCastException.
        if (1 == variableId) {
            setBean((LoginListBean.GetLoginListBeanItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable LoginListBean.GetLoginListBeanItem Bean) {
        // Stores the item only; it neither sets a dirty flag nor requests a rebind.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable field is registered, so no change notification can
        // mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent if
            // the calls come from different threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
