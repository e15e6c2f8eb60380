/*
 * Gives typed access to the child views of the activity_apply_join_domain layout, whose root must
 * be a LinearLayout. Both inflate overloads end in bind, which looks up each required child by id
 * and passes them to the private constructor. A binding therefore exists only when all seven
 * children were found, so its fields are never null. A missing child instead raises a
 * NullPointerException that names its resource.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityApplyJoinDomainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final ImageView ivDomainAvatar;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvDomain;

  /**
   * Private so that bind, which null-checks every view first, is the only caller.
   */
  private ActivityApplyJoinDomainBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull ImageView ivDomainAvatar, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull TextView tvDomain) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivDomainAvatar = ivDomainAvatar;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvDomain = tvDomain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflated root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ActivityApplyJoinDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyJoinDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached but still passes parent, so LayoutInflater can build the root's layout
    // params from it. Attaching separately afterwards means bind receives the layout's own root,
    // not the parent that inflate returns when it attaches by itself.
    View root = inflater.inflate(R.layout.activity_apply_join_domain, parent, false);
    if (attachToParent) {
      // Whenever attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyJoinDomainBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id, so
    // only a full pass reaches the return. If both btn_ok and tv_domain are absent, the lookups
    // stop at btn_ok and only that id is reported.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_domain_avatar;
      ImageView ivDomainAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivDomainAvatar == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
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

      id = R.id.tv_domain;
      TextView tvDomain = ViewBindings.findChildViewById(rootView, id);
      if (tvDomain == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException.
      return new ActivityApplyJoinDomainBinding((LinearLayout) rootView, btnCancel, btnOk,
          ivDomainAvatar, titleTxt, toolbar, toolbarBack, tvDomain);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
