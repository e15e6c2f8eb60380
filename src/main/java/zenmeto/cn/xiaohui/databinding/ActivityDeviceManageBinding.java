/*
 * Abstract data-binding base for the device manage layout, holding typed references to an included
 * note binding, a ConstraintLayout, a LinearLayout, a SlideRecyclerView list and three TextViews.
 * Callers go through the static inflate and bind methods; the overloads without a component supply
 * DataBindingUtil's default one, and each resolves the layout as R.layout.activity_device_manage
 * through ViewDataBinding. The protected constructor receives views a subclass has already
 * resolved.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.upcoming.widget.SlideRecyclerView;

public abstract class ActivityDeviceManageBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a view; the note's own views are reached through its fields.
   */
  @NonNull
  public final ViewActivityMvvmNoteBinding clDevicesListNote;

  @NonNull
  public final ConstraintLayout clNoteActivityMvvm;

  @NonNull
  public final LinearLayout llDeviceManageLogined;

  @NonNull
  public final SlideRecyclerView srvDeviceList;

  @NonNull
  public final TextView tvDrawableRight;

  @NonNull
  public final TextView tvTitleBack;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observed objects; the remaining
   * arguments are assigned to the final fields in order.
   */
  protected ActivityDeviceManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewActivityMvvmNoteBinding devicesListNote, ConstraintLayout noteContainer,
      LinearLayout deviceManageContainer, SlideRecyclerView deviceList, TextView drawableRight,
      TextView titleBack, TextView titleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDevicesListNote = devicesListNote;
    this.clNoteActivityMvvm = noteContainer;
    this.llDeviceManageLogined = deviceManageContainer;
    this.srvDeviceList = deviceList;
    this.tvDrawableRight = drawableRight;
    this.tvTitleBack = titleBack;
    this.tvTitleContent = titleContent;
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go straight to inflateInternal, so the inflater itself performs any
    // attaching.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_manage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_device_manage, null, false, component);
  }

  public static ActivityDeviceManageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_device_manage; the result is not
    // checked before it.
    return (ActivityDeviceManageBinding) ViewDataBinding.bind(component, view, R.layout.activity_device_manage);
  }
}
