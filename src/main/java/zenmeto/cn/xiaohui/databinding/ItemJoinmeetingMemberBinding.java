/*
 * Looks up the child views of one meeting member list item by id and holds them in typed fields,
 * so callers don't search the view tree again. Callers enter through either inflate method, which
 * builds the view from the item layout and passes its root to bind, or call bind directly on a
 * view that was already inflated. bind looks up eight child views in a fixed order. It stops at
 * the first one that is missing and throws an exception naming that view's resource. The
 * constructor only runs once every lookup has succeeded, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 会议参会人员的item
 */
public final class ItemJoinmeetingMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 删除临时账号
   */
  @NonNull
  public final ImageView deleteTemporaryAccountIcon;

  /**
   * 邀请官方账号
   */
  @NonNull
  public final ImageView inviteOfficialIcon;

  /**
   * 临时账号邀请状态
   */
  @NonNull
  public final ImageView inviteTemporaryStatusIcon;

  /**
   * 用户头像
   */
  @NonNull
  public final ImageView userIcon;

  /**
   * 参会状态
   */
  @NonNull
  public final TextView meetingJoinStatus;

  /**
   * 临时账号标识
   */
  @NonNull
  public final TextView temporaryAccount;

  /**
   * 临时账号信息
   */
  @NonNull
  public final TextView temporaryInfo;

  /**
   * 用户名称
   */
  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, which passes the views only after checking that
   * none of them is null.
   */
  private ItemJoinmeetingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteTemporaryAccountIcon, @NonNull ImageView inviteOfficialIcon,
      @NonNull ImageView inviteTemporaryStatusIcon, @NonNull ImageView userIcon,
      @NonNull TextView meetingJoinStatus, @NonNull TextView temporaryAccount,
      @NonNull TextView temporaryInfo, @NonNull TextView userName) {
    this.rootView = rootView;
    this.deleteTemporaryAccountIcon = deleteTemporaryAccountIcon;
    this.inviteOfficialIcon = inviteOfficialIcon;
    this.inviteTemporaryStatusIcon = inviteTemporaryStatusIcon;
    this.userIcon = userIcon;
    this.meetingJoinStatus = meetingJoinStatus;
    this.temporaryAccount = temporaryAccount;
    this.temporaryInfo = temporaryInfo;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJoinmeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJoinmeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout parameters. Attaching by hand
    // below means the returned root is always the item view; inflate with true would return the
    // parent instead.
    View root = inflater.inflate(R.layout.item_joinmeeting_member, parent, false);
    // When attachToParent is true, parent must not be null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJoinmeetingMemberBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried, so after a break it still names the view
    // that was not found.
    int id;
    // Any break leaves this labelled block and skips the return, which sends control to the error
    // path below.
    missingId: {
      id = R.id.ivDeleteTemporaryAccount;
      ImageView deleteTemporaryAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteTemporaryAccountIcon == null) {
        break missingId;
      }

      id = R.id.ivInviteOfficial;
      ImageView inviteOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteOfficialIcon == null) {
        break missingId;
      }

      id = R.id.ivInviteTemporaryStatus;
      ImageView inviteTemporaryStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (inviteTemporaryStatusIcon == null) {
        break missingId;
      }

      id = R.id.ivUserIcon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.tvMeetingJoinStatus;
      TextView meetingJoinStatus = ViewBindings.findChildViewById(rootView, id);
      if (meetingJoinStatus == null) {
        break missingId;
      }

      id = R.id.tvTemporaryAccount;
      TextView temporaryAccount = ViewBindings.findChildViewById(rootView, id);
      if (temporaryAccount == null) {
        break missingId;
      }

      id = R.id.tvTemporaryInfo;
      TextView temporaryInfo = ViewBindings.findChildViewById(rootView, id);
      if (temporaryInfo == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises a
      // ClassCastException here.
      return new ItemJoinmeetingMemberBinding((ConstraintLayout) rootView,
          deleteTemporaryAccountIcon, inviteOfficialIcon, inviteTemporaryStatusIcon, userIcon,
          meetingJoinStatus, temporaryAccount, temporaryInfo, userName);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
