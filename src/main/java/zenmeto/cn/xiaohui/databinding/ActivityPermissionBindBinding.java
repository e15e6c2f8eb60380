/*
 * Binds the activity_permission_bind layout, whose root is a LinearLayout, to typed final fields.
 * inflate creates the view tree and bind fills the fields. bind finds the cancel and confirm
 * buttons, the close text, the warning container, the toolbar and the title text by id. It throws
 * a NullPointerException naming the first id that is missing, so a returned binding has all six
 * views set.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityPermissionBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView close;

  @NonNull
  public final Button confirm;

  @NonNull
  public final LinearLayout llPermissionBindWarn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPermissionAuthTitle;

  /**
   * Reached only from bind once every view is found.
   */
  private ActivityPermissionBindBinding(@NonNull LinearLayout rootView, @NonNull Button cancel,
      @NonNull TextView close, @NonNull Button confirm, @NonNull LinearLayout llPermissionBindWarn,
      @NonNull Toolbar toolbar, @NonNull TextView tvPermissionAuthTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.confirm = confirm;
    this.llPermissionBindWarn = llPermissionBindWarn;
    this.toolbar = toolbar;
    this.tvPermissionAuthTitle = tvPermissionAuthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout root rather than
    // parent; parent still supplies layout params when given.
    View root = inflater.inflate(R.layout.activity_permission_bind, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBindBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; the first one that returns null breaks here with id naming
    // that view.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.ll_permission_bind_warn;
      LinearLayout llPermissionBindWarn = ViewBindings.findChildViewById(rootView, id);
      if (llPermissionBindWarn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_permission_auth_title;
      TextView tvPermissionAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionAuthTitle == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout root is not a LinearLayout.
      return new ActivityPermissionBindBinding((LinearLayout) rootView, cancel, close, confirm,
          llPermissionBindWarn, toolbar, tvPermissionAuthTitle);
    }
    // The numeric id is resolved to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
