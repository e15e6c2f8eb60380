/*
 * Holds typed references to the activity_common_invite_contact layout's views, a RecyclerView and
 * three TextViews under a ConstraintLayout root, with no toolbar views. inflate creates the tree
 * and passes it to bind, and bind can also wrap a tree inflated elsewhere. bind either returns a
 * binding with all four fields set or throws naming the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCommonInviteContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerLastContacts;

  @NonNull
  public final TextView tvRecentChat;

  @NonNull
  public final TextView tvSelectContacts;

  @NonNull
  public final TextView tvSelectGroups;

  /**
   * Private; bind calls it only after all four lookups have returned non-null views.
   */
  private ActivityCommonInviteContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerLastContacts, @NonNull TextView tvRecentChat,
      @NonNull TextView tvSelectContacts, @NonNull TextView tvSelectGroups) {
    this.rootView = rootView;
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
  public static ActivityCommonInviteContactBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params from a container and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonInviteContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the addView call below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_common_invite_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonInviteContactBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a null result, which breaks out at once, leaves id
    // naming that view.
    missingId: {
      // findChildViewById searches the views under rootView, so the root's own id is never matched
      // here.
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

      // The cast requires the bound view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityCommonInviteContactBinding((ConstraintLayout) rootView,
          recyclerLastContacts, tvRecentChat, tvSelectContacts, tvSelectGroups);
    }
    // Example: if tv_select_contacts is absent, tv_select_groups is not checked and the message
    // ends with the package:id/tv_select_contacts resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
