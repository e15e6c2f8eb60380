/*
 * Inflates the fragment_reset_new_pwd layout and collects six of its child views, looked up by ID,
 * into final fields next to the root RelativeLayout. Both inflate overloads end in bind, and bind
 * is the only caller of the private constructor, so an instance never holds a null view. bind
 * checks each ID in a fixed order and stops at the first missing one with an exception that names
 * that resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentResetNewPwdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnFinish;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final ImageView ivShowPwd;

  @NonNull
  public final RelativeLayout rlNewPwd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private FragmentResetNewPwdBinding(@NonNull RelativeLayout rootView, @NonNull Button btnFinish,
      @NonNull EditText etNewPwd, @NonNull ImageView ivShowPwd,
      @NonNull RelativeLayout rlNewPwd, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
    this.etNewPwd = etNewPwd;
    this.ivShowPwd = ivShowPwd;
    this.rlNewPwd = rlNewPwd;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false so that inflate returns the new root rather
    // than the parent, which is what bind needs; a non-null parent still supplies layout params.
    // Attaching, if asked for, happens by hand below.
    View root = inflater.inflate(R.layout.fragment_reset_new_pwd, parent, false);
    // With attachToParent true, parent must be non-null. The one-argument overload passes false,
    // so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetNewPwdBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the ID just tried, and the
    // code after the block turns it into a resource name. If btn_finish is found but et_newPwd is
    // missing, id is R.id.et_newPwd when the exception is built.
    missingId: {
      id = R.id.btn_finish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.et_newPwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_showPwd;
      ImageView ivShowPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPwd == null) {
        break missingId;
      }

      id = R.id.rl_newPwd;
      RelativeLayout rlNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlNewPwd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout; any other View type
      // throws ClassCastException here, after all six lookups have succeeded.
      return new FragmentResetNewPwdBinding((RelativeLayout) rootView, btnFinish, etNewPwd,
          ivShowPwd, rlNewPwd, toolbar, toolbarBack);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
