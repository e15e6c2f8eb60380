/*
 * Binds the activity_unavailble_user_detail layout: a ConstraintLayout root containing a nested
 * ConstraintLayout, image views for avatar, back and type, and text views for the nick name and
 * tips. Both inflate paths end in bind. bind finds the six children by ID, checks each for null in
 * order, and wraps them with the root in a new binding. Any miss aborts with a
 * NullPointerException carrying the resource name of the ID that was not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUnavailbleUserDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container separate from the root, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clMainContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as AppCompatImageView, not ImageView, so the view inflated under ivType must be of
   * that class.
   */
  @NonNull
  public final AppCompatImageView ivType;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final AppCompatTextView tvTips;

  /**
   * Private, so every instance comes from bind with all six views already checked.
   */
  private ActivityUnavailbleUserDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMainContainer, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivBack, @NonNull AppCompatImageView ivType, @NonNull TextView tvNickName,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.clMainContainer = clMainContainer;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivType = ivType;
    this.tvNickName = tvNickName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnavailbleUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnavailbleUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never passed to the inflater. The branch below attaches instead, so the
    // result is always the layout root, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.activity_unavailble_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnavailbleUserDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // id is updated before each lookup, so whichever lookup returns null first decides the ID
    // named in the exception.
    missingId: {
      id = R.id.clMainContainer;
      ConstraintLayout clMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (clMainContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivType;
      // The generic lookup casts to the declared type at this assignment, so a view of another
      // class under this ID throws ClassCastException here instead of yielding null.
      AppCompatImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityUnavailbleUserDetailBinding((ConstraintLayout) rootView, clMainContainer,
          ivAvatar, ivBack, ivType, tvNickName, tvTips);
    }
    // Reached only after a break, so id is the failed lookup's ID and always holds a value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
