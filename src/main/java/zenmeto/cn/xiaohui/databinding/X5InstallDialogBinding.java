/*
 * Binds the views of layout x5_install_dialog, whose root is a ConstraintLayout, to typed fields.
 * Both inflate overloads lead to bind, which looks up six children by id in a fixed order and
 * hands them, with the root, to the private constructor. The root is exposed twice, through
 * getRoot and through the constraintRoot field, and both refer to the same object. If any id is
 * missing from the layout, bind stops with a NullPointerException that names the first one not
 * found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class X5InstallDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout layoutInstall;

  @NonNull
  public final RelativeLayout layoutInstallFail;

  /**
   * Holds the root view itself rather than a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout constraintRoot;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView textTip;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private X5InstallDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView content, @NonNull LinearLayout layoutInstall,
      @NonNull RelativeLayout layoutInstallFail, @NonNull ConstraintLayout constraintRoot,
      @NonNull TextView sure, @NonNull TextView textTip) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.layoutInstall = layoutInstall;
    this.layoutInstallFail = layoutInstallFail;
    this.constraintRoot = constraintRoot;
    this.sure = sure;
    this.textTip = textTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X5InstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X5InstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here and the attach happens afterwards through addView, so
    // a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.x5_install_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X5InstallDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.layout_install;
      LinearLayout layoutInstall = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstall == null) {
        break missingId;
      }

      id = R.id.layout_install_fail;
      RelativeLayout layoutInstallFail = ViewBindings.findChildViewById(rootView, id);
      if (layoutInstallFail == null) {
        break missingId;
      }

      // The root is taken directly with a cast instead of a lookup, because findChildViewById
      // searches only the children of rootView. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first four lookups have passed.
      ConstraintLayout constraintRoot = (ConstraintLayout) rootView;

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.textTip;
      TextView textTip = ViewBindings.findChildViewById(rootView, id);
      if (textTip == null) {
        break missingId;
      }

      return new X5InstallDialogBinding((ConstraintLayout) rootView, close, content, layoutInstall,
          layoutInstallFail, constraintRoot, sure, textTip);
    }
    // getResourceName turns the saved int id back into a name of the form package:id/entry, for
    // example package:id/layout_install_fail when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
