/*
 * Binds the children of a ConstraintLayout-rooted layout: a LinearLayout, a RecyclerView, a
 * SmartRefreshLayout, a TabLayout with four TabItem entries, and two TextViews. Both inflate
 * overloads end in bind, which resolves the children by ID in a fixed order. Six of the lookups
 * are required and break to a NullPointerException naming the missing ID. The four TabItem lookups
 * fall back to newly built items, so they can never fail. The private constructor receives all ten
 * views plus the root and keeps them in final fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivitySeeVideoMeetingMemberBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns it without a cast and bind requires that root
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  /**
   * Can refer to an item built in bind rather than one from the layout. Such an item has the
   * root's context but no parent view.
   */
  @NonNull
  public final TabItem tiAll;

  @NonNull
  public final TabItem tiGroup;

  @NonNull
  public final TabItem tiOfficial;

  @NonNull
  public final TabItem tiTemporary;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final TextView tvInviteOfficialUser;

  @NonNull
  public final TextView tvInviteTemporaryUser;

  private ActivitySeeVideoMeetingMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rvMemberList,
      @NonNull SmartRefreshLayout srlRefresh, @NonNull TabItem tiAll, @NonNull TabItem tiGroup,
      @NonNull TabItem tiOfficial, @NonNull TabItem tiTemporary, @NonNull TabLayout tlTab,
      @NonNull TextView tvInviteOfficialUser, @NonNull TextView tvInviteTemporaryUser) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvMemberList = rvMemberList;
    this.srlRefresh = srlRefresh;
    this.tiAll = tiAll;
    this.tiGroup = tiGroup;
    this.tiOfficial = tiOfficial;
    this.tiTemporary = tiTemporary;
    this.tlTab = tlTab;
    this.tvInviteOfficialUser = tvInviteOfficialUser;
    this.tvInviteTemporaryUser = tvInviteTemporaryUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeVideoMeetingMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeVideoMeetingMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root for bind to cast. If attachToParent is
    // true, the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_see_video_meeting_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeVideoMeetingMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.llEmpty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rvMemberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The four tab items are looked up as separate views like every other child. TabLayout turns
      // them into tabs instead of keeping them as children, so a missing one gets a stand-in item.
      id = R.id.tiAll;
      TabItem tiAll = ViewBindings.findChildViewById(rootView, id);
      if (tiAll == null) {
        // Assigning here keeps the local non-null, so the constructor never receives null for a
        // tab item even though this check does not break.
        tiAll = new TabItem(rootView.getContext());
      }

      id = R.id.tiGroup;
      TabItem tiGroup = ViewBindings.findChildViewById(rootView, id);
      if (tiGroup == null) {
        tiGroup = new TabItem(rootView.getContext());
      }

      id = R.id.tiOfficial;
      TabItem tiOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tiOfficial == null) {
        tiOfficial = new TabItem(rootView.getContext());
      }

      id = R.id.tiTemporary;
      TabItem tiTemporary = ViewBindings.findChildViewById(rootView, id);
      if (tiTemporary == null) {
        tiTemporary = new TabItem(rootView.getContext());
      }

      // The tab items are looked up before tlTab, but a missing tab item never fails bind.
      id = R.id.tlTab;
      TabLayout tlTab = ViewBindings.findChildViewById(rootView, id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.tvInviteOfficialUser;
      TextView tvInviteOfficialUser = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteOfficialUser == null) {
        break missingId;
      }

      id = R.id.tvInviteTemporaryUser;
      TextView tvInviteTemporaryUser = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteTemporaryUser == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a missing view is
      // reported before a wrong root type would be.
      return new ActivitySeeVideoMeetingMemberBinding((ConstraintLayout) rootView, llEmpty,
          rvMemberList, srlRefresh, tiAll, tiGroup, tiOfficial, tiTemporary, tlTab,
          tvInviteOfficialUser, tvInviteTemporaryUser);
    }
    // The reported name is always one of llEmpty, rvMemberList, srlRefresh, tlTab,
    // tvInviteOfficialUser or tvInviteTemporaryUser. Example: if only tvInviteOfficialUser is
    // absent, every lookup through tlTab succeeds and the message names tvInviteOfficialUser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
