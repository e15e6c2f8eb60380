/*
 * Gives typed references to the views of the activity_groupchat_info layout: nineteen children
 * plus the root. Both inflate overloads build the view tree and pass its root to bind. bind
 * fetches each child by id in a fixed order and passes all of them, in the same order, to the
 * private constructor. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that id, so a binding is never built with a view missing. A view
 * whose type differs from its field's type fails with a ClassCastException at the assignment in
 * bind instead.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityGroupchatInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, so it holds every child referenced by the
   * public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyPanel;

  @NonNull
  public final Button funcCancel;

  @NonNull
  public final Button funcDisassociate;

  @NonNull
  public final ConstraintLayout functionList;

  @NonNull
  public final LinearLayout groupInfoTotal;

  @NonNull
  public final ImageView groupMembersAdd;

  @NonNull
  public final ImageView groupMembersDel;

  @NonNull
  public final LinearLayout groupMembersLayout;

  @NonNull
  public final TextView groupMembersOffline;

  @NonNull
  public final TextView groupMembersOnline;

  @NonNull
  public final TextView groupMembersTotal;

  /**
   * The two RecyclerViews are only fetched here; nothing in this class sets an adapter or layout
   * manager on them.
   */
  @NonNull
  public final RecyclerView offlineMembers;

  @NonNull
  public final RecyclerView onlineMembers;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView seeAllMembers;

  @NonNull
  public final TextView seeMoreOfflineMembers;

  @NonNull
  public final TextView seeMoreOnlineMembers;

  @NonNull
  public final View space1;

  @NonNull
  public final TextView text;

  /**
   * The parameter order must match the argument list in bind exactly; several neighbouring
   * parameters share a type, such as the TextViews, so a swap would still compile but would put
   * the wrong view in a field.
   */
  private ActivityGroupchatInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEmptyPanel, @NonNull Button funcCancel,
      @NonNull Button funcDisassociate, @NonNull ConstraintLayout functionList,
      @NonNull LinearLayout groupInfoTotal, @NonNull ImageView groupMembersAdd,
      @NonNull ImageView groupMembersDel, @NonNull LinearLayout groupMembersLayout,
      @NonNull TextView groupMembersOffline, @NonNull TextView groupMembersOnline,
      @NonNull TextView groupMembersTotal, @NonNull RecyclerView offlineMembers,
      @NonNull RecyclerView onlineMembers, @NonNull ScrollView scrollView,
      @NonNull TextView seeAllMembers, @NonNull TextView seeMoreOfflineMembers,
      @NonNull TextView seeMoreOnlineMembers, @NonNull View space1, @NonNull TextView text) {
    this.rootView = rootView;
    this.clEmptyPanel = clEmptyPanel;
    this.funcCancel = funcCancel;
    this.funcDisassociate = funcDisassociate;
    this.functionList = functionList;
    this.groupInfoTotal = groupInfoTotal;
    this.groupMembersAdd = groupMembersAdd;
    this.groupMembersDel = groupMembersDel;
    this.groupMembersLayout = groupMembersLayout;
    this.groupMembersOffline = groupMembersOffline;
    this.groupMembersOnline = groupMembersOnline;
    this.groupMembersTotal = groupMembersTotal;
    this.offlineMembers = offlineMembers;
    this.onlineMembers = onlineMembers;
    this.scrollView = scrollView;
    this.seeAllMembers = seeAllMembers;
    this.seeMoreOfflineMembers = seeMoreOfflineMembers;
    this.seeMoreOnlineMembers = seeMoreOnlineMembers;
    this.space1 = space1;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupchatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container-derived layout params, which suits callers such as
    // setContentView that supply their own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupchatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here on purpose; when the caller asks to attach, addView runs
    // afterwards, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_groupchat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupchatInfoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by its resource name.
    int id;
    // Nineteen lookups run in order, clEmptyPanel first and text last; the first one that fails
    // decides the error message, so a layout missing group_members_add and see_all_members reports
    // group_members_add, the sixth lookup.
    missingId: {
      id = R.id.clEmptyPanel;
      // findChildViewById searches below the root and returns null when no view has this id; the
      // result is cast to the declared local type.
      ConstraintLayout clEmptyPanel = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyPanel == null) {
        break missingId;
      }

      id = R.id.func_cancel;
      Button funcCancel = ViewBindings.findChildViewById(rootView, id);
      if (funcCancel == null) {
        break missingId;
      }

      id = R.id.func_disassociate;
      Button funcDisassociate = ViewBindings.findChildViewById(rootView, id);
      if (funcDisassociate == null) {
        break missingId;
      }

      id = R.id.function_list;
      ConstraintLayout functionList = ViewBindings.findChildViewById(rootView, id);
      if (functionList == null) {
        break missingId;
      }

      id = R.id.group_info_total;
      LinearLayout groupInfoTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoTotal == null) {
        break missingId;
      }

      id = R.id.group_members_add;
      ImageView groupMembersAdd = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersAdd == null) {
        break missingId;
      }

      id = R.id.group_members_del;
      ImageView groupMembersDel = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersDel == null) {
        break missingId;
      }

      id = R.id.group_members_layout;
      LinearLayout groupMembersLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersLayout == null) {
        break missingId;
      }

      id = R.id.group_members_offline;
      TextView groupMembersOffline = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersOffline == null) {
        break missingId;
      }

      id = R.id.group_members_online;
      TextView groupMembersOnline = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersOnline == null) {
        break missingId;
      }

      id = R.id.group_members_total;
      TextView groupMembersTotal = ViewBindings.findChildViewById(rootView, id);
      if (groupMembersTotal == null) {
        break missingId;
      }

      id = R.id.offline_members;
      RecyclerView offlineMembers = ViewBindings.findChildViewById(rootView, id);
      if (offlineMembers == null) {
        break missingId;
      }

      id = R.id.online_members;
      RecyclerView onlineMembers = ViewBindings.findChildViewById(rootView, id);
      if (onlineMembers == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.see_all_members;
      TextView seeAllMembers = ViewBindings.findChildViewById(rootView, id);
      if (seeAllMembers == null) {
        break missingId;
      }

      id = R.id.see_more_offline_members;
      TextView seeMoreOfflineMembers = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreOfflineMembers == null) {
        break missingId;
      }

      id = R.id.see_more_online_members;
      TextView seeMoreOnlineMembers = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreOnlineMembers == null) {
        break missingId;
      }

      id = R.id.space1;
      View space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast to ConstraintLayout here, so a
      // layout whose root is another type fails at this point.
      return new ActivityGroupchatInfoBinding((ConstraintLayout) rootView, clEmptyPanel, funcCancel,
          funcDisassociate, functionList, groupInfoTotal, groupMembersAdd, groupMembersDel,
          groupMembersLayout, groupMembersOffline, groupMembersOnline, groupMembersTotal,
          offlineMembers, onlineMembers, scrollView, seeAllMembers, seeMoreOfflineMembers,
          seeMoreOnlineMembers, space1, text);
    }
    // getResourceName gives the full name of the id, such as the package, then ":id/", then the
    // entry, so the message shows which layout id is missing, for example "Missing required view
    // with ID: <package>:id/text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
