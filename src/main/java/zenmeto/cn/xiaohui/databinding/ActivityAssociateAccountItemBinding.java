/*
 * Binds the activity_associate_account_item layout, whose ConstraintLayout root is exposed both
 * through getRoot and as the userItem field. bind looks up ten children by id, such as the avatar,
 * the check box, the mask view and the nickname and id texts, and passes them with the root to the
 * private constructor. Any missing child stops bind with a NullPointerException that names that
 * id. The inflate overloads only create the root and hand it to bind, so every instance has passed
 * the same checks.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAssociateAccountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final View idMask;

  @NonNull
  public final ImageView ivCurrentAccount;

  @NonNull
  public final ImageView ivDrag;

  @NonNull
  public final ImageView ivLeftSelect;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView tvAccountDefault;

  /**
   * Always the same object as rootView, because bind assigns the root here instead of searching
   * for it.
   */
  @NonNull
  public final ConstraintLayout userItem;

  @NonNull
  public final View viewBackground;

  @NonNull
  public final TextView xiaohuiId;

  /**
   * Takes userItem and rootView separately even though bind passes the same root for both.
   */
  private ActivityAssociateAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull CheckBox cbCheck, @NonNull View idMask,
      @NonNull ImageView ivCurrentAccount, @NonNull ImageView ivDrag,
      @NonNull ImageView ivLeftSelect, @NonNull TextView nickname,
      @NonNull TextView tvAccountDefault, @NonNull ConstraintLayout userItem,
      @NonNull View viewBackground, @NonNull TextView xiaohuiId) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cbCheck = cbCheck;
    this.idMask = idMask;
    this.ivCurrentAccount = ivCurrentAccount;
    this.ivDrag = ivDrag;
    this.ivLeftSelect = ivLeftSelect;
    this.nickname = nickname;
    this.tvAccountDefault = tvAccountDefault;
    this.userItem = userItem;
    this.viewBackground = viewBackground;
    this.xiaohuiId = xiaohuiId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root is detached and gets no layout params from a container.
   */
  @NonNull
  public static ActivityAssociateAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssociateAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so bind sees the layout root; when a parent is given, it only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_associate_account_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attachToParent is true, as addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssociateAccountItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id holding the missing id; if avatar is present but iv_drag
    // is absent, iv_drag is named and the remaining ids are not checked.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.idMask;
      View idMask = ViewBindings.findChildViewById(rootView, id);
      if (idMask == null) {
        break missingId;
      }

      id = R.id.iv_current_account;
      ImageView ivCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentAccount == null) {
        break missingId;
      }

      id = R.id.iv_drag;
      ImageView ivDrag = ViewBindings.findChildViewById(rootView, id);
      if (ivDrag == null) {
        break missingId;
      }

      id = R.id.ivLeftSelect;
      ImageView ivLeftSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftSelect == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_account_default;
      TextView tvAccountDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountDefault == null) {
        break missingId;
      }

      // The item layout itself is the root view.
      ConstraintLayout userItem = (ConstraintLayout) rootView;

      // The root cast for userItem happens before this lookup, so a root that is not a
      // ConstraintLayout throws a ClassCastException before viewBackground and xiaohui_id are
      // checked.
      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      id = R.id.xiaohui_id;
      TextView xiaohuiId = ViewBindings.findChildViewById(rootView, id);
      if (xiaohuiId == null) {
        break missingId;
      }

      // rootView is cast again here for the private rootView field, and userItem refers to the
      // same instance.
      return new ActivityAssociateAccountItemBinding((ConstraintLayout) rootView, avatar, cbCheck,
          idMask, ivCurrentAccount, ivDrag, ivLeftSelect, nickname, tvAccountDefault, userItem,
          viewBackground, xiaohuiId);
    }
    // Only reached through a break, so id names a failed child lookup; the userItem step cannot
    // lead here because it involves no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
