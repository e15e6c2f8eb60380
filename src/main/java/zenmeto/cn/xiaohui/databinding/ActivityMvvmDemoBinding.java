/*
 * Declares the data-binding class for the activity_mvvm_demo layout, exposing its tvMvvmDemoLogin
 * TextView. Every inflate overload ends in ViewDataBinding.inflateInternal, and both bind
 * overloads end in ViewDataBinding.bind. The variants without a component argument supply
 * DataBindingUtil's default component.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.xiaohui.R;

public abstract class ActivityMvvmDemoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvMvvmDemoLogin;

  /**
   * _localFieldCount is forwarded unchanged to ViewDataBinding; the TextView arrives already
   * looked up, so this constructor does no view searching.
   */
  protected ActivityMvvmDemoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvMvvmDemoLogin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMvvmDemoLogin = tvMvvmDemoLogin;
  }

  @NonNull
  public static ActivityMvvmDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMvvmDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMvvmDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMvvmDemoBinding>inflateInternal(inflater, R.layout.activity_mvvm_demo, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMvvmDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and false, matching the one-argument inflate, which reaches here with the
    // default component.
    return ViewDataBinding.<ActivityMvvmDemoBinding>inflateInternal(inflater, R.layout.activity_mvvm_demo, null, false, component);
  }

  public static ActivityMvvmDemoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMvvmDemoBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the activity_mvvm_demo layout id so ViewDataBinding can pick the binding for that
    // layout; the returned ViewDataBinding is then cast to this class.
    return (ActivityMvvmDemoBinding)bind(component, view, R.layout.activity_mvvm_demo);
  }
}
