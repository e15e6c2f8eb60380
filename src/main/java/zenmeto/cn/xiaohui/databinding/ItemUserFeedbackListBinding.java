/*
 * Binds the item_user_feedback_list layout: it inflates the layout or accepts an existing root
 * LinearLayout, looks up eight required child views by ID, and holds them in final fields for
 * callers to read. Both inflate overloads end in bind. The constructor is private, so bind is the
 * only way to create an instance. A missing child stops binding with a NullPointerException naming
 * that ID, so no field is ever left null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemUserFeedbackListBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot with its concrete LinearLayout type; bind casts the given
   * root to this type, so a root of another class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * Child views are public and final, assigned once in the constructor from lookups that bind has
   * already null-checked, so readers need no null checks.
   */
  @NonNull
  public final ConstraintLayout clDetail;

  @NonNull
  public final FrameLayout flDel;

  @NonNull
  public final ImageView ivEnter;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final TextView tvFeedbackStatus;

  @NonNull
  public final TextView tvFeedbackTime;

  @NonNull
  public final TextView tvFeedbackTitle;

  @NonNull
  public final TextView tvFeedbackType;

  private ItemUserFeedbackListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clDetail, @NonNull FrameLayout flDel, @NonNull ImageView ivEnter,
      @NonNull ImageView ivIconLeft, @NonNull TextView tvFeedbackStatus,
      @NonNull TextView tvFeedbackTime, @NonNull TextView tvFeedbackTitle,
      @NonNull TextView tvFeedbackType) {
    this.root = rootView;
    this.clDetail = clDetail;
    this.flDel = flDel;
    this.ivEnter = ivEnter;
    this.ivIconLeft = ivIconLeft;
    this.tvFeedbackStatus = tvFeedbackStatus;
    this.tvFeedbackTime = tvFeedbackTime;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvFeedbackType = tvFeedbackType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemUserFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build the root's layout params from
    // it, and the returned view is always this layout's root rather than the parent. Attaching is
    // done by addView below, so attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_user_feedback_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserFeedbackListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.clDetail;
      ConstraintLayout clDetail = ViewBindings.findChildViewById(rootView, id);
      if (clDetail == null) {
        break missingId;
      }

      id = R.id.flDel;
      FrameLayout flDel = ViewBindings.findChildViewById(rootView, id);
      if (flDel == null) {
        break missingId;
      }

      id = R.id.ivEnter;
      ImageView ivEnter = ViewBindings.findChildViewById(rootView, id);
      if (ivEnter == null) {
        break missingId;
      }

      id = R.id.ivIconLeft;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.tvFeedbackStatus;
      TextView tvFeedbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackStatus == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTime;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedbackType;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      return new ItemUserFeedbackListBinding((LinearLayout) rootView, clDetail, flDel, ivEnter,
          ivIconLeft, tvFeedbackStatus, tvFeedbackTime, tvFeedbackTitle, tvFeedbackType);
    }
    // Reached only through a break, with id still holding the lookup that came back null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
