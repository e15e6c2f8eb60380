/*
 * Gives typed access to the views of the activity_choose_cloud_account layout, whose root is a
 * ConstraintLayout. The inflate methods build the view tree from that layout and hand it to bind.
 * Bind looks up twenty-two views by id in a fixed order, then passes them with the cast root to
 * the private constructor. No instance is made unless every lookup succeeds, so each public field
 * holds a view once construction returns. The first missing id ends bind with a
 * NullPointerException that names it.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import zenmeto.cn.xiaohui.R;

public final class ActivityChooseCloudAccountBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, reachable only through getRoot, which returns it typed
   * as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMeetingBottom;

  @NonNull
  public final RecyclerView cloudAccountLoginList;

  @NonNull
  public final TabLayout cloudaccountTab;

  /**
   * A ConstraintLayout Group draws nothing of its own; setting its visibility applies to the views
   * it references in the layout.
   */
  @NonNull
  public final Group groupFilter;

  @NonNull
  public final ImageView ivCloseFilter;

  @NonNull
  public final ImageView ivFilterData;

  @NonNull
  public final ImageView ivJoinMeetingMicStatus;

  @NonNull
  public final ImageView ivJoinMeetingStatus;

  @NonNull
  public final ImageView ivJoinMeetingVideoStatus;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final LinearLayout noCloudaccount;

  @NonNull
  public final RecyclerView rvFilterList;

  /**
   * Another ConstraintLayout Group, so its visibility drives the views it lists rather than a view
   * of its own.
   */
  @NonNull
  public final Group tabViewGroup;

  @NonNull
  public final TextView tvFilterTitle;

  @NonNull
  public final TextView tvJoinMeetingMicStatus;

  @NonNull
  public final TextView tvJoinMeetingStatus;

  @NonNull
  public final TextView tvJoinMeetingVideoStatus;

  /**
   * Typed as View like lineBottom, so callers get no subclass methods here either.
   */
  @NonNull
  public final View viewDivideLine;

  @NonNull
  public final View viewHide;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewTitle;

  @NonNull
  public final View viewTitleContent;

  /**
   * Only bind calls this, after checking each argument for null; the order of the arguments must
   * match the call in bind, since several share a type and a swap would still compile.
   */
  private ActivityChooseCloudAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMeetingBottom, @NonNull RecyclerView cloudAccountLoginList,
      @NonNull TabLayout cloudaccountTab, @NonNull Group groupFilter,
      @NonNull ImageView ivCloseFilter, @NonNull ImageView ivFilterData,
      @NonNull ImageView ivJoinMeetingMicStatus, @NonNull ImageView ivJoinMeetingStatus,
      @NonNull ImageView ivJoinMeetingVideoStatus, @NonNull View lineBottom,
      @NonNull LinearLayout noCloudaccount, @NonNull RecyclerView rvFilterList,
      @NonNull Group tabViewGroup, @NonNull TextView tvFilterTitle,
      @NonNull TextView tvJoinMeetingMicStatus, @NonNull TextView tvJoinMeetingStatus,
      @NonNull TextView tvJoinMeetingVideoStatus, @NonNull View viewDivideLine,
      @NonNull View viewHide, @NonNull View viewLine, @NonNull View viewTitle,
      @NonNull View viewTitleContent) {
    this.rootView = rootView;
    this.clMeetingBottom = clMeetingBottom;
    this.cloudAccountLoginList = cloudAccountLoginList;
    this.cloudaccountTab = cloudaccountTab;
    this.groupFilter = groupFilter;
    this.ivCloseFilter = ivCloseFilter;
    this.ivFilterData = ivFilterData;
    this.ivJoinMeetingMicStatus = ivJoinMeetingMicStatus;
    this.ivJoinMeetingStatus = ivJoinMeetingStatus;
    this.ivJoinMeetingVideoStatus = ivJoinMeetingVideoStatus;
    this.lineBottom = lineBottom;
    this.noCloudaccount = noCloudaccount;
    this.rvFilterList = rvFilterList;
    this.tabViewGroup = tabViewGroup;
    this.tvFilterTitle = tvFilterTitle;
    this.tvJoinMeetingMicStatus = tvJoinMeetingMicStatus;
    this.tvJoinMeetingStatus = tvJoinMeetingStatus;
    this.tvJoinMeetingVideoStatus = tvJoinMeetingVideoStatus;
    this.viewDivideLine = viewDivideLine;
    this.viewHide = viewHide;
    this.viewLine = viewLine;
    this.viewTitle = viewTitle;
    this.viewTitleContent = viewTitleContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must place the root itself, for
   * example by passing getRoot to setContentView.
   */
  @NonNull
  public static ActivityChooseCloudAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that LayoutInflater returns the layout's own root rather
   * than the parent. A non-null parent still supplies the root's layout params, and when
   * attachToParent is true the root is added to parent by hand.
   */
  @NonNull
  public static ActivityChooseCloudAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_cloud_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind only looks views up, so it needs the fully inflated tree from the line above.
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, not only one made by inflate.
   * ViewBindings.findChildViewById searches the root's children and their descendants for each id.
   * For example, if cloud_account_login_list is absent, id still holds that value when the block
   * is left, and the eighteen views after it are never looked up.
   */
  @NonNull
  public static ActivityChooseCloudAccountBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.clMeetingBottom;
      ConstraintLayout clMeetingBottom = ViewBindings.findChildViewById(rootView, id);
      if (clMeetingBottom == null) {
        break missingId;
      }

      id = R.id.cloud_account_login_list;
      RecyclerView cloudAccountLoginList = ViewBindings.findChildViewById(rootView, id);
      if (cloudAccountLoginList == null) {
        break missingId;
      }

      id = R.id.cloudaccount_tab;
      TabLayout cloudaccountTab = ViewBindings.findChildViewById(rootView, id);
      if (cloudaccountTab == null) {
        break missingId;
      }

      id = R.id.groupFilter;
      Group groupFilter = ViewBindings.findChildViewById(rootView, id);
      if (groupFilter == null) {
        break missingId;
      }

      id = R.id.ivCloseFilter;
      ImageView ivCloseFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFilter == null) {
        break missingId;
      }

      id = R.id.ivFilterData;
      ImageView ivFilterData = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterData == null) {
        break missingId;
      }

      id = R.id.ivJoinMeetingMicStatus;
      ImageView ivJoinMeetingMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinMeetingMicStatus == null) {
        break missingId;
      }

      id = R.id.ivJoinMeetingStatus;
      ImageView ivJoinMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinMeetingStatus == null) {
        break missingId;
      }

      id = R.id.ivJoinMeetingVideoStatus;
      ImageView ivJoinMeetingVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinMeetingVideoStatus == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.no_cloudaccount;
      LinearLayout noCloudaccount = ViewBindings.findChildViewById(rootView, id);
      if (noCloudaccount == null) {
        break missingId;
      }

      id = R.id.rvFilterList;
      RecyclerView rvFilterList = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterList == null) {
        break missingId;
      }

      id = R.id.tabViewGroup;
      Group tabViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (tabViewGroup == null) {
        break missingId;
      }

      id = R.id.tvFilterTitle;
      TextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterTitle == null) {
        break missingId;
      }

      id = R.id.tvJoinMeetingMicStatus;
      TextView tvJoinMeetingMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMeetingMicStatus == null) {
        break missingId;
      }

      id = R.id.tvJoinMeetingStatus;
      TextView tvJoinMeetingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMeetingStatus == null) {
        break missingId;
      }

      id = R.id.tvJoinMeetingVideoStatus;
      TextView tvJoinMeetingVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinMeetingVideoStatus == null) {
        break missingId;
      }

      id = R.id.viewDivideLine;
      View viewDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (viewDivideLine == null) {
        break missingId;
      }

      id = R.id.viewHide;
      View viewHide = ViewBindings.findChildViewById(rootView, id);
      if (viewHide == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.viewTitle;
      View viewTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewTitle == null) {
        break missingId;
      }

      id = R.id.viewTitleContent;
      View viewTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleContent == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ActivityChooseCloudAccountBinding((ConstraintLayout) rootView, clMeetingBottom,
          cloudAccountLoginList, cloudaccountTab, groupFilter, ivCloseFilter, ivFilterData,
          ivJoinMeetingMicStatus, ivJoinMeetingStatus, ivJoinMeetingVideoStatus, lineBottom,
          noCloudaccount, rvFilterList, tabViewGroup, tvFilterTitle, tvJoinMeetingMicStatus,
          tvJoinMeetingStatus, tvJoinMeetingVideoStatus, viewDivideLine, viewHide, viewLine,
          viewTitle, viewTitleContent);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, ending
    // for example in id/cloud_account_login_list, so the message shows a readable name instead of
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a layout that lacks a required view fails here, when it
    // is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
