/*
 * Holds typed references to the views of the activity_noticement_company layout as an abstract
 * ViewDataBinding, leaving view lookup and variable handling to that superclass. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with this layout's ID, and both bind overloads
 * end in ViewDataBinding.bind. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers normally use those and never supply a
 * component themselves.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public abstract class ActivityNoticementCompanyBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clNoteActivityMvvm;

  @NonNull
  public final ConstraintLayout clNoticementCompanyParent;

  @NonNull
  public final ImageView ivNoticementCompanyTop;

  @NonNull
  public final TextView tvMvvmNote;

  @NonNull
  public final TextView tvNoticementCompanyContent;

  @NonNull
  public final TextView tvTitleBack;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; this constructor
   * only stores the seven views it receives.
   */
  protected ActivityNoticementCompanyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clNoteActivityMvvm,
      ConstraintLayout clNoticementCompanyParent, ImageView ivNoticementCompanyTop,
      TextView tvMvvmNote, TextView tvNoticementCompanyContent, TextView tvTitleBack,
      TextView tvTitleContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clNoteActivityMvvm = clNoteActivityMvvm;
    this.clNoticementCompanyParent = clNoticementCompanyParent;
    this.ivNoticementCompanyTop = ivNoticementCompanyTop;
    this.tvMvvmNote = tvMvvmNote;
    this.tvNoticementCompanyContent = tvNoticementCompanyContent;
    this.tvTitleBack = tvTitleBack;
    this.tvTitleContent = tvTitleContent;
  }

  /**
   * Uses the default component with a null root and no attaching, by way of the deprecated
   * overload.
   */
  @NonNull
  public static ActivityNoticementCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticementCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the inflated layout is not attached, so the caller must add
    // getRoot() to a parent.
    return ViewDataBinding.<ActivityNoticementCompanyBinding>inflateInternal(inflater, R.layout.activity_noticement_company, null, false, component);
  }

  @NonNull
  public static ActivityNoticementCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticementCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticementCompanyBinding>inflateInternal(inflater, R.layout.activity_noticement_company, root, attachToRoot, component);
  }

  /**
   * Binds an existing view tree of this layout using the default component.
   */
  public static ActivityNoticementCompanyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticementCompanyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout ID so ViewDataBinding can check the view against
    // activity_noticement_company; the result is then cast to this type.
    return (ActivityNoticementCompanyBinding)bind(component, view, R.layout.activity_noticement_company);
  }
}
