/*
 * Binds the remote-login layout, whose root is a ConstraintLayout, to four typed child views:
 * close, ongoing, toolbar and tvTitle. The inflate methods delegate to bind, which checks each
 * view in turn. It constructs the object only when all four are present, and otherwise throws with
 * the missing view's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityRemoteLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView ongoing;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  private ActivityRemoteLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull ImageView ongoing, @NonNull Toolbar toolbar, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.ongoing = ongoing;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only shapes the root's layout parameters. The
    // addView call below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remote_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first absent view and leave its id in id for the message below. For
      // example, if ongoing is missing, close was already found and the error names ongoing's
      // resource.
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.ongoing;
      ImageView ongoing = ViewBindings.findChildViewById(rootView, id);
      if (ongoing == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This lookup uses the resource id tv_title while the field is tvTitle, so a layout edit
      // must keep the tv_title id for bind to succeed.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting rootView requires the layout's root to be a ConstraintLayout; any other root type
      // throws ClassCastException here after the four lookups succeed.
      return new ActivityRemoteLoginBinding((ConstraintLayout) rootView, close, ongoing, toolbar,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
