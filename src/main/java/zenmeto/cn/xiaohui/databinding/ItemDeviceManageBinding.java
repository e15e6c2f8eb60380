/*
 * Declares the data-binding type for the device-manage row: eight final child views plus a
 * bindable LoginListBean item that a subclass stores through setBean. The static inflate and bind
 * methods delegate to ViewDataBinding, which inflates or binds the item_device_manage layout and
 * returns the binding for it. The shorter overloads pass the default binding component from
 * DataBindingUtil.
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
import zenmeto.cn.xiaohui.mvvm.bean.devicemanager.LoginListBean;

public abstract class ItemDeviceManageBinding extends ViewDataBinding {
  /**
   * Filled from the constructor's ivItemDeviceList argument, so the image view is exposed under
   * the name iv.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llItemDeviceListName;

  @NonNull
  public final TextView tvDeviceManageDelete;

  @NonNull
  public final TextView tvItemDeviceListCurrent;

  @NonNull
  public final TextView tvItemDeviceListDate;

  @NonNull
  public final TextView tvItemDeviceListIp;

  @NonNull
  public final TextView tvItemDeviceListName;

  @NonNull
  public final TextView tvItemDeviceListStatus;

  @Bindable
  protected LoginListBean.GetLoginListBeanItem mBean;

  /**
   * _localFieldCount tells the base class how many observable fields to track. Subclasses pass
   * views they have already looked up, in the parameter order shown here.
   */
  protected ItemDeviceManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivItemDeviceList, LinearLayout llItemDeviceListName, TextView tvDeviceManageDelete,
      TextView tvItemDeviceListCurrent, TextView tvItemDeviceListDate,
      TextView tvItemDeviceListIp, TextView tvItemDeviceListName,
      TextView tvItemDeviceListStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iv = ivItemDeviceList;
    this.llItemDeviceListName = llItemDeviceListName;
    this.tvDeviceManageDelete = tvDeviceManageDelete;
    this.tvItemDeviceListCurrent = tvItemDeviceListCurrent;
    this.tvItemDeviceListDate = tvItemDeviceListDate;
    this.tvItemDeviceListIp = tvItemDeviceListIp;
    this.tvItemDeviceListName = tvItemDeviceListName;
    this.tvItemDeviceListStatus = tvItemDeviceListStatus;
  }

  public abstract void setBean(@Nullable LoginListBean.GetLoginListBeanItem bean);

  @Nullable
  public LoginListBean.GetLoginListBeanItem getBean() {
    return mBean;
  }

  @NonNull
  public static ItemDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding rows, attachToRoot is passed straight through, so ViewDataBinding
    // itself decides whether the row is attached to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_device_manage, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_device_manage, null, false, component);
  }

  public static ItemDeviceManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind choosing the binding by the item_device_manage
    // layout id. The view must therefore come from that layout.
    return (ItemDeviceManageBinding) ViewDataBinding.bind(component, view, R.layout.item_device_manage);
  }
}
