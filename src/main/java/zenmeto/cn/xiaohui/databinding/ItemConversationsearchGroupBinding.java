/*
 * Binds the item_conversationsearch_group layout, a RelativeLayout row, to its SImageView icon,
 * group-name text and group message-count text. inflate creates the row detached, adds it to the
 * parent only when asked, then calls bind. bind resolves the three children by id in a fixed
 * order. It either constructs the binding or throws a NullPointerException naming the first id not
 * found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

/**
 * 会话搜索群
 */
public final class ItemConversationsearchGroupBinding implements ViewBinding {
  /**
   * Cast from the bound view in bind, so the layout root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The siv_conversation_icon view must be an SImageView, the type the lookup result is assigned
   * to.
   */
  @NonNull
  public final SImageView conversationIcon;

  @NonNull
  public final TextView groupMsgNum;

  @NonNull
  public final TextView groupName;

  /**
   * Parameter names keep the layout's prefixes (siv, tv) and are assigned to the shorter field
   * names. The order icon, count, name matches the order in which bind looks them up.
   */
  private ItemConversationsearchGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull SImageView sivConversationIcon, @NonNull TextView tvGroupMsgNum,
      @NonNull TextView tvGroupName) {
    this.rootView = rootView;
    this.conversationIcon = sivConversationIcon;
    this.groupMsgNum = tvGroupMsgNum;
    this.groupName = tvGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConversationsearchGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConversationsearchGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater does not attach, so the call yields the row root for bind, while a given parent
    // still provides its layout params. Attachment happens afterwards only if requested and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_conversationsearch_group, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConversationsearchGroupBinding bind(@NonNull View rootView) {
    // Resolves each required child view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.siv_conversation_icon;
      SImageView sivConversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (sivConversationIcon == null) {
        break missingId;
      }

      id = R.id.tv_groupMsgNum;
      TextView tvGroupMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupMsgNum == null) {
        break missingId;
      }

      id = R.id.tv_groupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      return new ItemConversationsearchGroupBinding((RelativeLayout) rootView, sivConversationIcon,
          tvGroupMsgNum, tvGroupName);
    }
    // Converts the failing integer id into its package:id/name form, for example ending in
    // "id/tv_groupName" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
