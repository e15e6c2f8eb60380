/*
 * Binds the twelve views of the activity_share_conversation_list layout, whose root is a
 * ConstraintLayout, to typed final fields. The inflate overloads build the tree and pass its root
 * to bind. bind looks up each id in declaration order and hands the views to the private
 * constructor, or throws a NullPointerException naming the first id it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityShareConversationListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final ConstraintLayout clListContainer;

  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final LinearLayout liSelectFriend;

  @NonNull
  public final LinearLayout liSelectGroup;

  @NonNull
  public final LinearLayout liSelectServer;

  @NonNull
  public final RecyclerView rvMemberList;

  /**
   * Declared narrower than TextView, so the view with id tvEmptyData must really be an
   * AppCompatTextView or a subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvEmptyData;

  @NonNull
  public final TextView tvRecentChat;

  @NonNull
  public final TextView tvSelectContacts;

  @NonNull
  public final TextView tvSelectGroups;

  @NonNull
  public final TextView tvSelectServer;

  /**
   * Private and unchecked; bind is the only caller and passes only non-null views.
   */
  private ActivityShareConversationListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAllSelect, @NonNull ConstraintLayout clListContainer,
      @NonNull LinearLayout li1, @NonNull LinearLayout liSelectFriend,
      @NonNull LinearLayout liSelectGroup, @NonNull LinearLayout liSelectServer,
      @NonNull RecyclerView rvMemberList, @NonNull AppCompatTextView tvEmptyData,
      @NonNull TextView tvRecentChat, @NonNull TextView tvSelectContacts,
      @NonNull TextView tvSelectGroups, @NonNull TextView tvSelectServer) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.clListContainer = clListContainer;
    this.li1 = li1;
    this.liSelectFriend = liSelectFriend;
    this.liSelectGroup = liSelectGroup;
    this.liSelectServer = liSelectServer;
    this.rvMemberList = rvMemberList;
    this.tvEmptyData = tvEmptyData;
    this.tvRecentChat = tvRecentChat;
    this.tvSelectContacts = tvSelectContacts;
    this.tvSelectGroups = tvSelectGroups;
    this.tvSelectServer = tvSelectServer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareConversationListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareConversationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root; attaching
    // is done separately below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_conversation_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareConversationListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if cb_allSelect is found but cl_list_container is not, id still holds
    // cl_list_container when the break leaves the block.
    missingId: {
      id = R.id.cb_allSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.cl_list_container;
      ConstraintLayout clListContainer = ViewBindings.findChildViewById(rootView, id);
      if (clListContainer == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      id = R.id.li_select_friend;
      LinearLayout liSelectFriend = ViewBindings.findChildViewById(rootView, id);
      if (liSelectFriend == null) {
        break missingId;
      }

      id = R.id.li_select_group;
      LinearLayout liSelectGroup = ViewBindings.findChildViewById(rootView, id);
      if (liSelectGroup == null) {
        break missingId;
      }

      id = R.id.li_select_server;
      LinearLayout liSelectServer = ViewBindings.findChildViewById(rootView, id);
      if (liSelectServer == null) {
        break missingId;
      }

      id = R.id.rv_memberList;
      RecyclerView rvMemberList = ViewBindings.findChildViewById(rootView, id);
      if (rvMemberList == null) {
        break missingId;
      }

      id = R.id.tvEmptyData;
      AppCompatTextView tvEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyData == null) {
        break missingId;
      }

      id = R.id.tv_recent_chat;
      TextView tvRecentChat = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentChat == null) {
        break missingId;
      }

      id = R.id.tv_select_contacts;
      TextView tvSelectContacts = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectContacts == null) {
        break missingId;
      }

      id = R.id.tv_select_groups;
      TextView tvSelectGroups = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectGroups == null) {
        break missingId;
      }

      id = R.id.tv_select_server;
      TextView tvSelectServer = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectServer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException. The four
      // trailing TextViews share a type, so their order must match the constructor's parameters
      // exactly.
      return new ActivityShareConversationListBinding((ConstraintLayout) rootView, cbAllSelect,
          clListContainer, li1, liSelectFriend, liSelectGroup, liSelectServer, rvMemberList,
          tvEmptyData, tvRecentChat, tvSelectContacts, tvSelectGroups, tvSelectServer);
    }
    // getResourceName gives the package:type/entry name used in the message, which is easier to
    // read than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
