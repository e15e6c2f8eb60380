/*
 * Abstract data-binding base that exposes the device clean list layout's views as typed final
 * fields, leaving change tracking to its concrete subclass. Each inflate overload fills in the
 * default binding component when none is given and ends in ViewDataBinding.inflateInternal, and
 * each bind overload ends in ViewDataBinding.bind, all keyed by
 * R.layout.activity_device_clean_list.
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
import androidx.recyclerview.widget.RecyclerView;

import zenmeto.cn.xiaohui.R;

public abstract class ActivityDeviceCleanListBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout rather than a view, so the note's own views are
   * reached through its fields.
   */
  @NonNull
  public final ViewActivityMvvmNoteBinding clDevicesListNote;

  @NonNull
  public final ConstraintLayout clNoteActivityMvvm;

  @NonNull
  public final RecyclerView rvDeviceCleanList;

  @NonNull
  public final TextView tvDrawableRight;

  @NonNull
  public final TextView tvTitleBack;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * _localFieldCount tells the base class how many observed objects this binding tracks; the
   * remaining arguments arrive already resolved and are stored as they are.
   */
  protected ActivityDeviceCleanListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ViewActivityMvvmNoteBinding devicesListNote,
      ConstraintLayout noteContainer, RecyclerView deviceCleanList, TextView drawableRight,
      TextView titleBack, TextView titleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDevicesListNote = devicesListNote;
    this.clNoteActivityMvvm = noteContainer;
    this.rvDeviceCleanList = deviceCleanList;
    this.tvDrawableRight = drawableRight;
    this.tvTitleBack = titleBack;
    this.tvTitleContent = titleContent;
  }

  @NonNull
  public static ActivityDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, so the inflater itself performs any
    // attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_clean_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceCleanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_clean_list, null, false, component);
  }

  public static ActivityDeviceCleanListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceCleanListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from activity_device_clean_list; the result is not
    // checked before it.
    return (ActivityDeviceCleanListBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_clean_list);
  }
}
