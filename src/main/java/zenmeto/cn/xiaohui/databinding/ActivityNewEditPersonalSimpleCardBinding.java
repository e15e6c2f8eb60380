/*
 * Binds the activity_new_edit_personal_simple_card layout to typed fields so callers can use its
 * views without looking each one up. A caller either calls inflate, which builds the view tree and
 * hands it to bind, or calls bind directly on a tree it already has. bind looks up every required
 * child by resource id in a fixed order. It stops at the first id it cannot find and throws. Only
 * when all thirty views are present does it call the private constructor, so a binding object
 * never holds a null view reference.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Every field is final and set once in the constructor, so the references stay the same for the
 * life of the object even if the view tree changes later.
 */
public final class ActivityNewEditPersonalSimpleCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its static type comes from the cast in bind, so the
   * root of the layout must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ConstraintLayout clEmail;

  @NonNull
  public final ConstraintLayout clMobile;

  @NonNull
  public final ConstraintLayout clName;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final ConstraintLayout clPublicInfo;

  @NonNull
  public final ConstraintLayout clRemarks;

  @NonNull
  public final ConstraintLayout clToolbar;

  @NonNull
  public final TextView clToolbarTitle;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etName;

  /**
   * Declared as TextView rather than EditText, so through this reference callers get only the
   * TextView API for the nickname field.
   */
  @NonNull
  public final TextView etNickName;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final RelativeLayout layoutConfirm;

  @NonNull
  public final LinearLayout llAvatarItem;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvMobileTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvNickNameTitle;

  /**
   * This field and the next are CheckedTextView, so each carries its own checked state that
   * callers read or set on the view itself; the binding keeps no copy of it.
   */
  @NonNull
  public final CheckedTextView tvPublicInfoOptionEmail;

  @NonNull
  public final CheckedTextView tvPublicInfoOptionNickName;

  @NonNull
  public final TextView tvPublicInfoTitle;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final TextView tvSelectEmail;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already passed
   * bind's null checks by the time it arrives here.
   */
  private ActivityNewEditPersonalSimpleCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clEmail,
      @NonNull ConstraintLayout clMobile, @NonNull ConstraintLayout clName,
      @NonNull ConstraintLayout clNickName, @NonNull ConstraintLayout clPublicInfo,
      @NonNull ConstraintLayout clRemarks, @NonNull ConstraintLayout clToolbar,
      @NonNull TextView clToolbarTitle, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull EditText etEmail, @NonNull EditText etMobile, @NonNull EditText etName,
      @NonNull TextView etNickName, @NonNull EditText etRemark, @NonNull ImageView ivBack,
      @NonNull ImageView ivUserAvatar, @NonNull RelativeLayout layoutConfirm,
      @NonNull LinearLayout llAvatarItem, @NonNull TextView tvConfirm,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvMobileTitle, @NonNull TextView tvNameTitle,
      @NonNull TextView tvNickNameTitle, @NonNull CheckedTextView tvPublicInfoOptionEmail,
      @NonNull CheckedTextView tvPublicInfoOptionNickName, @NonNull TextView tvPublicInfoTitle,
      @NonNull TextView tvRemarkTitle, @NonNull TextView tvSelectEmail) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clEmail = clEmail;
    this.clMobile = clMobile;
    this.clName = clName;
    this.clNickName = clNickName;
    this.clPublicInfo = clPublicInfo;
    this.clRemarks = clRemarks;
    this.clToolbar = clToolbar;
    this.clToolbarTitle = clToolbarTitle;
    this.coordinatorLayout = coordinatorLayout;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etNickName = etNickName;
    this.etRemark = etRemark;
    this.ivBack = ivBack;
    this.ivUserAvatar = ivUserAvatar;
    this.layoutConfirm = layoutConfirm;
    this.llAvatarItem = llAvatarItem;
    this.tvConfirm = tvConfirm;
    this.tvEmailTitle = tvEmailTitle;
    this.tvMobileTitle = tvMobileTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvNickNameTitle = tvNickNameTitle;
    this.tvPublicInfoOptionEmail = tvPublicInfoOptionEmail;
    this.tvPublicInfoOptionNickName = tvPublicInfoOptionNickName;
    this.tvPublicInfoTitle = tvPublicInfoTitle;
    this.tvRemarkTitle = tvRemarkTitle;
    this.tvSelectEmail = tvSelectEmail;
  }

  /**
   * Returns the same root object that was passed to bind, not a copy, so changes made through it
   * affect the live layout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for an unattached tree: a null parent means the inflater gets no parent layout
   * params, and the root is returned detached for the caller to place, for example with
   * setContentView.
   */
  @NonNull
  public static ActivityNewEditPersonalSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent decides only whether the root is added to parent afterwards. A true value
   * requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityNewEditPersonalSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build layout params
    // from parent. The call still returns the inflated root itself, not the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_new_edit_personal_simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether or not the root was attached, it goes through the same lookups, so a missing view
    // throws even after addView has run.
    return bind(root);
  }

  /**
   * Works on any view tree that already exists, such as one inflated elsewhere. It returns a
   * complete binding or throws NullPointerException and never returns a partial one.
   */
  @NonNull
  public static ActivityNewEditPersonalSimpleCardBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each failed lookup breaks out of this block and skips the return at its end, so control only
    // falls through to the throw when some view is missing.
    missingId: {
      // The id is stored before each lookup. If clContainer and etEmail were both missing, only
      // clContainer would be reported, because the checks run in this order.
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.clEmail;
      ConstraintLayout clEmail = ViewBindings.findChildViewById(rootView, id);
      if (clEmail == null) {
        break missingId;
      }

      id = R.id.clMobile;
      ConstraintLayout clMobile = ViewBindings.findChildViewById(rootView, id);
      if (clMobile == null) {
        break missingId;
      }

      id = R.id.clName;
      ConstraintLayout clName = ViewBindings.findChildViewById(rootView, id);
      if (clName == null) {
        break missingId;
      }

      id = R.id.clNickName;
      ConstraintLayout clNickName = ViewBindings.findChildViewById(rootView, id);
      if (clNickName == null) {
        break missingId;
      }

      id = R.id.clPublicInfo;
      ConstraintLayout clPublicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPublicInfo == null) {
        break missingId;
      }

      id = R.id.clRemarks;
      ConstraintLayout clRemarks = ViewBindings.findChildViewById(rootView, id);
      if (clRemarks == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      ConstraintLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.clToolbarTitle;
      TextView clToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (clToolbarTitle == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etMobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etNickName;
      TextView etNickName = ViewBindings.findChildViewById(rootView, id);
      if (etNickName == null) {
        break missingId;
      }

      id = R.id.etRemark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivUserAvatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.layoutConfirm;
      RelativeLayout layoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirm == null) {
        break missingId;
      }

      id = R.id.llAvatarItem;
      LinearLayout llAvatarItem = ViewBindings.findChildViewById(rootView, id);
      if (llAvatarItem == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEmailTitle;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tvMobileTitle;
      TextView tvMobileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMobileTitle == null) {
        break missingId;
      }

      id = R.id.tvNameTitle;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tvNickNameTitle;
      TextView tvNickNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNickNameTitle == null) {
        break missingId;
      }

      id = R.id.tvPublicInfoOptionEmail;
      CheckedTextView tvPublicInfoOptionEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicInfoOptionEmail == null) {
        break missingId;
      }

      id = R.id.tvPublicInfoOptionNickName;
      CheckedTextView tvPublicInfoOptionNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicInfoOptionNickName == null) {
        break missingId;
      }

      id = R.id.tvPublicInfoTitle;
      TextView tvPublicInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvRemarkTitle;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.tvSelectEmail;
      TextView tvSelectEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectEmail == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of any other type throws
      // ClassCastException here even when every child was found.
      return new ActivityNewEditPersonalSimpleCardBinding((ConstraintLayout) rootView, clContainer,
          clEmail, clMobile, clName, clNickName, clPublicInfo, clRemarks, clToolbar, clToolbarTitle,
          coordinatorLayout, etEmail, etMobile, etName, etNickName, etRemark, ivBack, ivUserAvatar,
          layoutConfirm, llAvatarItem, tvConfirm, tvEmailTitle, tvMobileTitle, tvNameTitle,
          tvNickNameTitle, tvPublicInfoOptionEmail, tvPublicInfoOptionNickName, tvPublicInfoTitle,
          tvRemarkTitle, tvSelectEmail);
    }
    // Reached only through a break, with id still holding the failing lookup's id. getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, for example one ending in id/clEmail when
    // that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
