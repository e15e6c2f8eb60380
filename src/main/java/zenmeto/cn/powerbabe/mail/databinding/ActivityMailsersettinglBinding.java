/*
 * Gives typed, final access to the views of the activity_mailsersettingl layout: nine EditText
 * fields, two Switch fields, a plain View named includeTitle and a LoadingLayout. The plain
 * factories fetch the default binding component and forward to the deprecated overloads that take
 * a component, and those inflate or bind with R.layout.activity_mailsersettingl.
 */
package zenmeto.cn.powerbabe.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import zenmeto.cn.powerbabe.mail.R;
import zenmeto.cn.powerbabe.mail.ui.view.LoadingLayout;

public abstract class ActivityMailsersettinglBinding extends ViewDataBinding {
  @NonNull
  public final EditText imapEtRecip;

  @NonNull
  public final EditText imapEtRecpwd;

  @NonNull
  public final EditText imapEtRecser;

  /**
   * Named like the text fields around it but declared as Switch, as is imapEtSendssl, so its value
   * is read as a checked state rather than as text.
   */
  @NonNull
  public final Switch imapEtRecssl;

  @NonNull
  public final EditText imapEtRecusername;

  @NonNull
  public final EditText imapEtSendip;

  @NonNull
  public final EditText imapEtSendpwd;

  @NonNull
  public final EditText imapEtSendser;

  @NonNull
  public final Switch imapEtSendssl;

  @NonNull
  public final EditText imapEtSendusername;

  @NonNull
  public final EditText imapEtUser;

  /**
   * Typed as a plain View, so anything inside it has to be looked up from this view.
   */
  @NonNull
  public final View includeTitle;

  @NonNull
  public final LoadingLayout sersettingLlName;

  /**
   * Views arrive in field order, and nine of the parameters are EditText, so a swapped argument
   * compiles but wires a field to the wrong input.
   */
  protected ActivityMailsersettinglBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText imapEtRecip, EditText imapEtRecpwd, EditText imapEtRecser,
      Switch imapEtRecssl, EditText imapEtRecusername, EditText imapEtSendip,
      EditText imapEtSendpwd, EditText imapEtSendser, Switch imapEtSendssl,
      EditText imapEtSendusername, EditText imapEtUser, View includeTitle,
      LoadingLayout sersettingLlName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imapEtRecip = imapEtRecip;
    this.imapEtRecpwd = imapEtRecpwd;
    this.imapEtRecser = imapEtRecser;
    this.imapEtRecssl = imapEtRecssl;
    this.imapEtRecusername = imapEtRecusername;
    this.imapEtSendip = imapEtSendip;
    this.imapEtSendpwd = imapEtSendpwd;
    this.imapEtSendser = imapEtSendser;
    this.imapEtSendssl = imapEtSendssl;
    this.imapEtSendusername = imapEtSendusername;
    this.imapEtUser = imapEtUser;
    this.includeTitle = includeTitle;
    this.sersettingLlName = sersettingLlName;
  }

  /**
   * Binds a view already inflated from activity_mailsersettingl, using the default component.
   */
  public static ActivityMailsersettinglBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMailsersettinglBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMailsersettinglBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from activity_mailsersettingl.
    return (ActivityMailsersettinglBinding)bind(component, view, R.layout.activity_mailsersettingl);
  }

  @Deprecated
  @NonNull
  public static ActivityMailsersettinglBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMailsersettinglBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mailsersettingl, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMailsersettinglBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMailsersettinglBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the new hierarchy unattached for the caller to
    // place.
    return (ActivityMailsersettinglBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_mailsersettingl, null, false, component);
  }
}
