/*
 * Binds the activity_friend_requests_detail layout: a ConstraintLayout root with an ImageView, a
 * RecyclerView and six TextViews. The inflate overloads create the view tree and send its root to
 * bind. bind finds each view in the declared order and calls the private constructor only once all
 * eight are non-null. A missing view ends the lookups and raises a NullPointerException naming
 * that ID, so a partly filled binding is never returned.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityFriendRequestsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivParticipant;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvParticipantName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatusTip;

  @NonNull
  public final TextView tvTip;

  /**
   * Stores the references without checks; bind is its only caller and has already rejected nulls.
   */
  private ActivityFriendRequestsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivParticipant, @NonNull RecyclerView rvList, @NonNull TextView tvAgree,
      @NonNull TextView tvDisagree, @NonNull TextView tvParticipantName,
      @NonNull TextView tvRemark, @NonNull TextView tvStatusTip, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivParticipant = ivParticipant;
    this.rvList = rvList;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvParticipantName = tvParticipantName;
    this.tvRemark = tvRemark;
    this.tvStatusTip = tvStatusTip;
    this.tvTip = tvTip;
  }

  /**
   * Returns the root that inflate created or that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFriendRequestsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes in the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendRequestsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens by the explicit addView, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_friend_requests_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws when the root may already sit inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFriendRequestsDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.ivParticipant;
      ImageView ivParticipant = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipant == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      // The views under the tvAgree and tvDisagree IDs must be TextView or a subclass of it; a
      // mismatch throws ClassCastException on assignment instead of breaking.
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvDisagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tvParticipantName;
      TextView tvParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (tvParticipantName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvStatusTip;
      TextView tvStatusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTip == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so bind accepts only a root of that type.
      return new ActivityFriendRequestsDetailBinding((ConstraintLayout) rootView, ivParticipant,
          rvList, tvAgree, tvDisagree, tvParticipantName, tvRemark, tvStatusTip, tvTip);
    }
    // This is reached only after a break. It gives a name such as "zenmeto.cn.xiaohui:id/tvAgree"
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown rather than null being returned, so callers never have to check the
    // result for null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
