/*
 * Abstract binding base for the device-manage test layout; it adds no view fields to
 * ViewDataBinding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDeviceManageTestBinding extends ViewDataBinding {
  protected ActivityDeviceManageTestBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
