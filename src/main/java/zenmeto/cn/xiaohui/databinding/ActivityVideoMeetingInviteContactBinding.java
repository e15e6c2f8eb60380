/*
 * Binds the views of the activity_video_meeting_invite_contact layout to typed final fields. The
 * inflate overloads build the tree from that layout and pass it to bind. bind finds the seven
 * required views by ID and only then constructs the binding. A missing view stops construction
 * with an exception naming its ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * The root is a ConstraintLayout, so getRoot returns that type and bind casts to it.
 */
public final class ActivityVideoMeetingInviteContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAllSelect;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout li1;

  @NonNull
  public final RecyclerView recyclerLastContacts;

  @NonNull
  public final TextView tvRecentChat;

  @NonNull
  public final TextView tvSelectContacts;

  @NonNull
  public final TextView tvSelectGroups;

  /**
   * Private, so every instance passes through the lookups in bind. The three TextView parameters
   * must keep the same order as the call in bind.
   */
  private ActivityVideoMeetingInviteContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAllSelect, @NonNull FrameLayout flContainer, @NonNull LinearLayout li1,
      @NonNull RecyclerView recyclerLastContacts, @NonNull TextView tvRecentChat,
      @NonNull TextView tvSelectContacts, @NonNull TextView tvSelectGroups) {
    this.rootView = rootView;
    this.cbAllSelect = cbAllSelect;
    this.flContainer = flContainer;
    this.li1 = li1;
    this.recyclerLastContacts = recyclerLastContacts;
    this.tvRecentChat = tvRecentChat;
    this.tvSelectContacts = tvSelectContacts;
    this.tvSelectGroups = tvSelectGroups;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoMeetingInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates without a parent and leaves the root unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoMeetingInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root itself rather than parent. parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_meeting_invite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoMeetingInviteContactBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks here to the exception code. id then still holds the ID that
    // failed, so if cb_allSelect and li1 are both absent, cb_allSelect is reported.
    missingId: {
      id = R.id.cb_allSelect;
      CheckBox cbAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbAllSelect == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1 = ViewBindings.findChildViewById(rootView, id);
      if (li1 == null) {
        break missingId;
      }

      // The layout must declare the AndroidX RecyclerView here. Otherwise the cast on assignment
      // throws ClassCastException instead of the missing-view error.
      id = R.id.recycler_last_contacts;
      RecyclerView recyclerLastContacts = ViewBindings.findChildViewById(rootView, id);
      if (recyclerLastContacts == null) {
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

      // Reached only when all seven lookups returned views. The cast requires the inflated root to
      // be a ConstraintLayout.
      return new ActivityVideoMeetingInviteContactBinding((ConstraintLayout) rootView, cbAllSelect,
          flContainer, li1, recyclerLastContacts, tvRecentChat, tvSelectContacts, tvSelectGroups);
    }
    // The numeric ID is turned into its package:id/entry resource name, so the exception message
    // identifies the view as the layout names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
