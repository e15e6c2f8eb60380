/*
 * Concrete binding for item_device_clean_list: it resolves the root ConstraintLayout and six child
 * views through a static id-to-index table and passes them up. Pending work is one flag word:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under a
 * lock on this. setVariable accepts one variable, the bean.
 */
package zenmeto.cn.xiaohui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListBean;

public class ItemDeviceCleanListBindingImpl extends ItemDeviceCleanListBinding {

    @Nullable private static final IncludedLayouts includes = null;
    /**
     * Maps each child's view id to its slot in the array that mapBindings fills. Slot 0 is the
     * root, which is why the count passed is 7.
     */
    @Nullable private static final SparseIntArray viewIds = new SparseIntArray();

    @NonNull private final ConstraintLayout root;
    private long pendingFlags = -1;

    static {
        viewIds.put(R.id.iv_item_device_list, 1);
        viewIds.put(R.id.ll_item_device_list_name, 2);
        viewIds.put(R.id.tv_item_device_list_name, 3);
        viewIds.put(R.id.tv_item_device_list_ip, 4);
        viewIds.put(R.id.tv_item_device_list_status, 5);
        viewIds.put(R.id.tv_item_device_list_date, 6);
    }

    public ItemDeviceCleanListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root){
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private ItemDeviceCleanListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings){
        // Slots are read by index, not in parameter order: the date TextView comes from
        // bindings[6] and the name from bindings[3], matching the table above.
        super(bindingComponent, root, 0,(ImageView) bindings[1],(LinearLayout) bindings[2],(TextView) bindings[6],(TextView) bindings[4],(TextView) bindings[3],(TextView) bindings[5]);
        this.root =(ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings(){
        synchronized(this){
            return pendingFlags != 0;
        }
    }
    @Override
    public void invalidateAll(){
        synchronized(this){
            // Sets the flag word to 0x2, so hasPendingBindings reports true until executeBindings
            // clears it to zero.
            pendingFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // Returns false because this binding observes no fields; the superclass was given zero
        // local fields.
        return false;
    }
    @Override
    protected void executeBindings(){
        synchronized(this){
            pendingFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable){
        boolean variableSet = true;
        // Only variable id 1 is accepted and cast to the item type; any other id leaves the
        // binding unchanged and returns false.
        if(1 == variableId){
            setBean((LoginCleanListBean.LoginCleanListBeanItem) variable);
        }
        else{
            variableSet = false;
        }
        return variableSet;
    }
    @Override
    public void setBean(@Nullable LoginCleanListBean.LoginCleanListBeanItem bean){
        // Stores the item for getBean without setting a pending flag or requesting a rebind.
        this.bean = bean;
    }
}
