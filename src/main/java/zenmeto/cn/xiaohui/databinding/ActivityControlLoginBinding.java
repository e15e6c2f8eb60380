/*
 * Gives typed access to the views of the activity_control_login layout. inflate builds the tree
 * and passes its root to bind, which looks up title, toolbar, toolbarBack, tvLogin and tvRemark in
 * that order. It constructs the binding only when all five are present and otherwise throws,
 * naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityControlLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvRemark;

  private ActivityControlLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tvLogin,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvLogin = tvLogin;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityControlLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityControlLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies the root's LayoutParams here. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View v = inflater.inflate(R.layout.activity_control_login, parent, false);
    if (attachToParent) {
      parent.addView(v);
    }
    return ActivityControlLoginBinding.bind(v);
  }

  @NonNull
  public static ActivityControlLoginBinding bind(@NonNull View rootView) {
    // i tracks the lookup in progress. If, say, tv_login is absent, the chain falls through with i
    // equal to R.id.tv_login, and the exception message ends with that ID's resource name.
    int i = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(rootView, i);
    if (title != null) {
      i = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
      if (toolbar != null) {
        i = R.id.toolbar_back;
        LinearLayout toolbarBack = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (toolbarBack != null) {
          i = R.id.tv_login;
          TextView tvLogin = (TextView) ViewBindings.findChildViewById(rootView, i);
          if (tvLogin != null) {
            i = R.id.tv_remark;
            TextView tvRemark = (TextView) ViewBindings.findChildViewById(rootView, i);
            if (tvRemark != null) {
              // The root must be a LinearLayout or this cast throws ClassCastException.
              return new ActivityControlLoginBinding((LinearLayout) rootView, title, toolbar, toolbarBack, tvLogin, tvRemark);
            }
          }
        }
      }
    }
    String s = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(s));
  }
}
