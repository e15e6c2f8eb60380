/*
 * Binds the item_groupsearch layout, a LinearLayout row with an SImageView icon and a chat-name
 * TextView. Callers either inflate through the overloads or bind an existing view. Both routes
 * converge on bind, which looks up conversation_icon and then tv_chatName. It either returns a
 * holder whose fields are final or throws a NullPointerException naming the first id it could not
 * find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public final class ItemGroupsearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SImageView conversationIcon;

  @NonNull
  public final TextView tvChatName;

  private ItemGroupsearchBinding(@NonNull LinearLayout rootView,
      @NonNull SImageView conversationIcon, @NonNull TextView tvChatName) {
    this.rootView = rootView;
    this.conversationIcon = conversationIcon;
    this.tvChatName = tvChatName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupsearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupsearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params; the optional attach happens
    // through addView, so attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_groupsearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupsearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id holds whichever lookup is in progress, so a break after conversation_icon succeeds but
    // tv_chatName fails reports tv_chatName.
    missingId: {
      id = R.id.conversation_icon;
      SImageView conversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (conversationIcon == null) {
        break missingId;
      }

      id = R.id.tv_chatName;
      TextView tvChatName = ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      // Both children are non-null here; the cast needs the layout root to be a LinearLayout.
      return new ItemGroupsearchBinding((LinearLayout) rootView, conversationIcon, tvChatName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
