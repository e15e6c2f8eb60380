/*
 * Abstract data-binding type for activity_group_list_new that exposes the layout's views as public
 * final fields. One of them, clDevicesListNote, is the nested binding of an included layout. Each
 * static bind and inflate overload gives the layout id to ViewDataBinding, which returns the
 * concrete binding, and casts the result to this type. Overloads without a component argument fill
 * in DataBindingUtil.getDefaultComponent() and delegate to the overloads that take one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public abstract class ActivityGroupListNewBinding extends ViewDataBinding {
  @NonNull
  public final ViewActivityMvvmNoteBinding clDevicesListNote;

  @NonNull
  public final ConstraintLayout clNoteActivityMvvm;

  @NonNull
  public final FrameLayout liFragmentContainer;

  @NonNull
  public final TabLayout tabView;

  @NonNull
  public final TextView tvDrawableRight;

  @NonNull
  public final TextView tvTitleBack;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * _localFieldCount tells the base class how many observable slots to track for change callbacks.
   * The remaining arguments are views already resolved by the subclass.
   */
  protected ActivityGroupListNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewActivityMvvmNoteBinding clDevicesListNote, ConstraintLayout clNoteActivityMvvm,
      FrameLayout liFragmentContainer, TabLayout tabView, TextView tvDrawableRight,
      TextView tvTitleBack, TextView tvTitleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clDevicesListNote = clDevicesListNote;
    this.clNoteActivityMvvm = clNoteActivityMvvm;
    this.liFragmentContainer = liFragmentContainer;
    this.tabView = tabView;
    this.tvDrawableRight = tvDrawableRight;
    this.tvTitleBack = tvTitleBack;
    this.tvTitleContent = tvTitleContent;
  }

  public static ActivityGroupListNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGroupListNewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to build for the given view. The cast
    // holds when that binding extends this type.
    return (ActivityGroupListNewBinding) ViewDataBinding.bind(component, view, R.layout.activity_group_list_new);
  }

  @NonNull
  public static ActivityGroupListNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false inflates with no parent, so the root gets no parent-derived layout
    // params and is not attached.
    return ViewDataBinding.<ActivityGroupListNewBinding>inflateInternal(inflater, R.layout.activity_group_list_new, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityGroupListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the plain view bindings, attaching is left to inflateInternal through attachToRoot
    // instead of a separate addView call.
    return ViewDataBinding.<ActivityGroupListNewBinding>inflateInternal(inflater, R.layout.activity_group_list_new, root, attachToRoot, component);
  }
}
