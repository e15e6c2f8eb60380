/*
 * Declares the data-binding holder for the item_device_clean_list layout: six typed views plus one
 * bindable bean of type LoginCleanListBean.LoginCleanListBeanItem. The abstract setBean is left to
 * a subclass. The static bind and inflate methods all route through ViewDataBinding's bind or
 * inflateInternal with this layout id, using DataBindingUtil's default component when none is
 * given.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginCleanListBean;

public abstract class ItemDeviceCleanListBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivItemDeviceList;
    @NonNull
    public final LinearLayout llItemDeviceListName;
    @NonNull
    public final TextView tvItemDeviceListDate;
    @NonNull
    public final TextView tvItemDeviceListIp;
    @NonNull
    public final TextView tvItemDeviceListName;
    @NonNull
    public final TextView tvItemDeviceListStatus;

    /**
     * Protected so a subclass's setBean can assign it; getBean reads it back and returns null
     * until a bean is set.
     */
    @Bindable
    protected LoginCleanListBean.LoginCleanListBeanItem bean;

    /**
     * The views arrive already resolved and are only stored; the first three arguments go straight
     * to ViewDataBinding.
     */
    protected ItemDeviceCleanListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageView ivItemDeviceList, LinearLayout llItemDeviceListName,
                                         TextView tvItemDeviceListDate, TextView tvItemDeviceListIp,
                                         TextView tvItemDeviceListName, TextView tvItemDeviceListStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItemDeviceList = ivItemDeviceList;
        this.llItemDeviceListName = llItemDeviceListName;
        this.tvItemDeviceListDate = tvItemDeviceListDate;
        this.tvItemDeviceListIp = tvItemDeviceListIp;
        this.tvItemDeviceListName = tvItemDeviceListName;
        this.tvItemDeviceListStatus = tvItemDeviceListStatus;
    }

    @Nullable public LoginCleanListBean.LoginCleanListBeanItem getBean() { return bean; }
    public abstract void setBean(@Nullable LoginCleanListBean.LoginCleanListBeanItem bean);

    /**
     * Uses DataBindingUtil's default component, then delegates to the component overload, so both
     * bind paths share one cast.
     */
    public static ItemDeviceCleanListBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }
    @Deprecated public static ItemDeviceCleanListBinding bind(@NonNull View view, @Nullable Object component){
        // ViewDataBinding.bind looks up the binding for this layout id, and the cast narrows it to
        // this class.
        return (ItemDeviceCleanListBinding)bind(component, view, R.layout.item_device_clean_list);
    }
    @NonNull
    public static ItemDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot){
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component){
        // inflateInternal inflates the layout and creates its binding in one step. With a parent
        // and attachToRoot false, the view takes the parent's layout params but is not added.
        return (ItemDeviceCleanListBinding)inflateInternal(inflater, R.layout.item_device_clean_list, root, attachToRoot, component);
    }
    @NonNull
    public static ItemDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater){
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated @NonNull
    public static ItemDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component){
        // Inflates with no parent and no attaching, so the caller must add getRoot to a container.
        return (ItemDeviceCleanListBinding)inflateInternal(inflater, R.layout.item_device_clean_list, null, false, component);
    }
}
