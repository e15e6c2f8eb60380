/*
 * Turns the pop_sharewechat_groupcode layout, a ConstraintLayout with a divider View and four
 * TextViews, into a binding with typed, final fields. inflate creates the tree and calls bind, and
 * callers holding a root can call bind directly. bind searches for each id in order and builds the
 * instance only when all five are found; otherwise it throws a NullPointerException naming the
 * first absent id. Since the constructor is private, every instance comes from a fully successful
 * bind.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class PopSharewechatGroupcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View rather than a widget class, so it carries only View methods.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvForward;

  @NonNull
  public final TextView tvMoments;

  @NonNull
  public final TextView tvWxFriends;

  private PopSharewechatGroupcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull TextView tvDismiss, @NonNull TextView tvForward,
      @NonNull TextView tvMoments, @NonNull TextView tvWxFriends) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvDismiss = tvDismiss;
    this.tvForward = tvForward;
    this.tvMoments = tvMoments;
    this.tvWxFriends = tvWxFriends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSharewechatGroupcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSharewechatGroupcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root for bind; when attachToParent
    // is true, parent must not be null because addView is called on it directly.
    View root = inflater.inflate(R.layout.pop_sharewechat_groupcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSharewechatGroupcodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      // Order matters for reporting: with divider present but tvDismiss and tvMoments absent, the
      // exception names tvDismiss.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tvForward;
      TextView tvForward = ViewBindings.findChildViewById(rootView, id);
      if (tvForward == null) {
        break missingId;
      }

      id = R.id.tvMoments;
      TextView tvMoments = ViewBindings.findChildViewById(rootView, id);
      if (tvMoments == null) {
        break missingId;
      }

      id = R.id.tvWxFriends;
      TextView tvWxFriends = ViewBindings.findChildViewById(rootView, id);
      if (tvWxFriends == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups succeeded.
      return new PopSharewechatGroupcodeBinding((ConstraintLayout) rootView, divider, tvDismiss,
          tvForward, tvMoments, tvWxFriends);
    }
    // getResourceName gives the full name of the failing id, such as one ending in id/tvForward,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
