/*
 * Declares the typed view fields of the listitem_im_groups data binding layout, while
 * ListitemImGroupsBindingImpl supplies the binding logic. Each inflate and bind overload without a
 * component argument delegates to the deprecated one that takes it, passing DataBindingUtil's
 * default component. Those overloads call ViewDataBinding to inflate the layout or wrap an
 * existing view. The fields are set once in the constructor and are not looked up again.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

/**
 * ListitemImGroupsBinding -  listitem_im_groups 布局的 View 绑定类
 */
public abstract class ListitemImGroupsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clGroupsListParent;

  @NonNull
  public final View divider;

  @NonNull
  public final SImageView sivGroupAvatar;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTime;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
   * passes 0.
   */
  protected ListitemImGroupsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clGroupsListParent, View divider, SImageView sivGroupAvatar,
      TextView tvGroupName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clGroupsListParent = clGroupsListParent;
    this.divider = divider;
    this.sivGroupAvatar = sivGroupAvatar;
    this.tvGroupName = tvGroupName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ListitemImGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListitemImGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListitemImGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to parent when attachToParent is true, and
    // returns the binding for the layout's root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_im_groups, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ListitemImGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.listitem_im_groups, null, false, component);
  }

  public static ListitemImGroupsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListitemImGroupsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout ID; the cast assumes the view was
    // inflated from listitem_im_groups.
    return (ListitemImGroupsBinding)ViewDataBinding.bind(component, view, R.layout.listitem_im_groups);
  }
}
