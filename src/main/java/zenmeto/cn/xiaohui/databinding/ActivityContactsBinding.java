/*
 * Gives typed access to the views of the activity_contacts layout, so callers can use each widget
 * without looking it up by ID. inflate builds the view tree and hands its root to bind. bind finds
 * 23 child views by ID, checks that each exists and passes them with the root to the private
 * constructor. A binding is created only when every lookup succeeds. The first missing view ends
 * the chain and raises an exception that names its ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

/**
 * The constructor is private, so bind is the only way to get an instance, and every instance has
 * already passed all of bind's checks.
 */
public final class ActivityContactsBinding implements ViewBinding {
  /**
   * Reached only through getRoot. The cast in bind makes it a LinearLayout, so a layout whose root
   * is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and assigned once in the constructor. Because bind checks every
   * lookup for null, the NonNull annotations hold for all instances.
   */
  @NonNull
  public final AppCompatTextView beingInvitedBadge;

  /**
   * Typed as SmartRefreshLayout from the refresh library. The cast in bind needs the view with
   * this ID to be that class or a subclass of it.
   */
  @NonNull
  public final SmartRefreshLayout clPublicVersionGuide;

  @NonNull
  public final LinearLayout customerServiceRow;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout groupRow;

  @NonNull
  public final AppCompatImageView ivAddFriendIcon;

  @NonNull
  public final AppCompatImageView ivGroupChatIcon;

  @NonNull
  public final AppCompatImageView ivJoin;

  @NonNull
  public final AppCompatImageView ivServiceIcon;

  @NonNull
  public final AppCompatImageView ivTagIcon;

  /**
   * LetterIndexBubbleView is the app's own view class. As with the other fields, a view of a
   * different type at this ID makes the cast in bind throw.
   */
  @NonNull
  public final LetterIndexBubbleView letterIndexView;

  @NonNull
  public final LinearLayout llUserTagsRow;

  @NonNull
  public final LinearLayout newFriendAndGroup;

  @NonNull
  public final ConstraintLayout newFriendRow;

  @NonNull
  public final LinearLayout noContacts;

  @NonNull
  public final RelativeLayout rlContactContainer;

  @NonNull
  public final RecyclerView rvMemberList;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarAddFriend;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final AppCompatTextView tvAddFriend;

  @NonNull
  public final AppCompatTextView tvJoinCompany;

  /**
   * Only stores its arguments without checking them, since bind has already ensured none is null.
   */
  private ActivityContactsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView beingInvitedBadge, @NonNull SmartRefreshLayout clPublicVersionGuide,
      @NonNull LinearLayout customerServiceRow, @NonNull FrameLayout flContainer, @NonNull LinearLayout groupRow,
      @NonNull AppCompatImageView ivAddFriendIcon, @NonNull AppCompatImageView ivGroupChatIcon, @NonNull AppCompatImageView ivJoin,
      @NonNull AppCompatImageView ivServiceIcon, @NonNull AppCompatImageView ivTagIcon,
      @NonNull LetterIndexBubbleView letterIndexView, @NonNull LinearLayout llUserTagsRow,
      @NonNull LinearLayout newFriendAndGroup, @NonNull ConstraintLayout newFriendRow,
      @NonNull LinearLayout noContacts, @NonNull RelativeLayout rlContactContainer,
      @NonNull RecyclerView rvMemberList, @NonNull AppCompatTextView title, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarAddFriend, @NonNull LinearLayout toolbarBack,
      @NonNull AppCompatTextView tvAddFriend, @NonNull AppCompatTextView tvJoinCompany) {
    this.rootView = rootView;
    this.beingInvitedBadge = beingInvitedBadge;
    this.clPublicVersionGuide = clPublicVersionGuide;
    this.customerServiceRow = customerServiceRow;
    this.flContainer = flContainer;
    this.groupRow = groupRow;
    this.ivAddFriendIcon = ivAddFriendIcon;
    this.ivGroupChatIcon = ivGroupChatIcon;
    this.ivJoin = ivJoin;
    this.ivServiceIcon = ivServiceIcon;
    this.ivTagIcon = ivTagIcon;
    this.letterIndexView = letterIndexView;
    this.llUserTagsRow = llUserTagsRow;
    this.newFriendAndGroup = newFriendAndGroup;
    this.newFriendRow = newFriendRow;
    this.noContacts = noContacts;
    this.rlContactContainer = rlContactContainer;
    this.rvMemberList = rvMemberList;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarAddFriend = toolbarAddFriend;
    this.toolbarBack = toolbarBack;
    this.tvAddFriend = tvAddFriend;
    this.tvJoinCompany = tvJoinCompany;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a parent the inflater cannot create
   * LayoutParams for the root, so the root's layout attributes from the XML take effect only once
   * it is added to a container.
   */
  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // parent while leaving the attach step to the code below.
    View v = inflater.inflate(R.layout.activity_contacts, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(v);
    }
    // bind runs after any attachment and searches only below v, so it finds the same views whether
    // or not v was added to parent.
    return ActivityContactsBinding.bind(v);
  }

  @NonNull
  public static ActivityContactsBinding bind(@NonNull View rootView) {
    // i always holds the ID being looked up and is reassigned before each lookup, so when the
    // chain falls through it still names the view that was missing.
    int i = R.id.being_invited_badge;
    // findChildViewById searches the descendants of rootView. A view found with this ID but of
    // another type makes the cast throw ClassCastException instead of reaching the missing-view
    // error.
    AppCompatTextView beingInvitedBadge = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
    // Each lookup runs only if the previous one succeeded, so at most one missing ID is ever
    // reported, and it is the first one in this order.
    if (beingInvitedBadge != null) {
      i = R.id.clPublicVersionGuide;
      SmartRefreshLayout clPublicVersionGuide = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, i);
      if (clPublicVersionGuide != null) {
        i = R.id.customer_service_row;
        LinearLayout customerServiceRow = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
        if (customerServiceRow != null) {
          i = R.id.flContainer;
          FrameLayout flContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, i);
          if (flContainer != null) {
            i = R.id.group_row;
            LinearLayout groupRow = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
            if (groupRow != null) {
              i = R.id.iv_add_friend_icon;
              AppCompatImageView ivAddFriendIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
              if (ivAddFriendIcon != null) {
                i = R.id.iv_group_chat_icon;
                AppCompatImageView ivGroupChatIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                if (ivGroupChatIcon != null) {
                  i = R.id.ivJoin;
                  AppCompatImageView ivJoin = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                  if (ivJoin != null) {
                    i = R.id.iv_service_icon;
                    AppCompatImageView ivServiceIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                    if (ivServiceIcon != null) {
                      i = R.id.iv_tag_icon;
                      AppCompatImageView ivTagIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, i);
                      if (ivTagIcon != null) {
                        i = R.id.letter_index_view;
                        LetterIndexBubbleView letterIndexView = (LetterIndexBubbleView) ViewBindings.findChildViewById(rootView, i);
                        if (letterIndexView != null) {
                          i = R.id.ll_user_tags_row;
                          LinearLayout llUserTagsRow = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                          if (llUserTagsRow != null) {
                            i = R.id.new_friend_and_group;
                            LinearLayout newFriendAndGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                            if (newFriendAndGroup != null) {
                              i = R.id.new_friend_row;
                              ConstraintLayout newFriendRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                              if (newFriendRow != null) {
                                i = R.id.no_contacts;
                                LinearLayout noContacts = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                if (noContacts != null) {
                                  i = R.id.rlContactContainer;
                                  RelativeLayout rlContactContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, i);
                                  if (rlContactContainer != null) {
                                    i = R.id.rv_memberList;
                                    RecyclerView rvMemberList = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
                                    if (rvMemberList != null) {
                                      i = R.id.title;
                                      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                      if (title != null) {
                                        i = R.id.toolbar;
                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                                        if (toolbar != null) {
                                          i = R.id.toolbar_add_friend;
                                          LinearLayout toolbarAddFriend = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                          if (toolbarAddFriend != null) {
                                            i = R.id.toolbar_back;
                                            LinearLayout toolbarBack = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                            if (toolbarBack != null) {
                                              i = R.id.tv_add_friend;
                                              AppCompatTextView tvAddFriend = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                              if (tvAddFriend != null) {
                                                i = R.id.tvJoinCompany;
                                                AppCompatTextView tvJoinCompany = (AppCompatTextView) ViewBindings.findChildViewById(rootView, i);
                                                if (tvJoinCompany != null) {
                                                  // Reached only when all 23 lookups returned a view.
                                                  // The root is cast to LinearLayout here.
                                                  return new ActivityContactsBinding((LinearLayout) rootView, beingInvitedBadge, clPublicVersionGuide, customerServiceRow, flContainer, groupRow, ivAddFriendIcon, ivGroupChatIcon, ivJoin, ivServiceIcon, ivTagIcon, letterIndexView, llUserTagsRow, newFriendAndGroup, newFriendRow, noContacts, rlContactContainer, rvMemberList, title, toolbar, toolbarAddFriend, toolbarBack, tvAddFriend, tvJoinCompany);
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if the first nine lookups succeed but iv_tag_icon is absent, i still holds
    // R.id.iv_tag_icon, and getResourceName returns its full name in package:id/entry form for the
    // message.
    String s = rootView.getResources().getResourceName(i);
    // The failure surfaces here, at bind time, as a NullPointerException, rather than later when a
    // caller touches a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(s));
  }
}
