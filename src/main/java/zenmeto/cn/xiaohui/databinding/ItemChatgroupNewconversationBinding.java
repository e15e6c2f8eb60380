/*
 * Wraps the views of the item_chatgroup_newconversation layout: inflate builds the view tree and
 * passes its root to bind, which finds a checkbox, an SImageView and a text view by id and stores
 * them in final fields. A caller can also pass an already inflated root straight to bind. On both
 * paths a missing view ends in a NullPointerException naming its id, so a returned binding always
 * holds all three views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public final class ItemChatgroupNewconversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final SImageView headImage;

  @NonNull
  public final TextView nameText;

  /**
   * Private, so bind is the only caller, and it calls this only after every lookup returned a
   * view.
   */
  private ItemChatgroupNewconversationBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull SImageView sivHead, @NonNull TextView tvName) {
    this.rootLayout = rootView;
    this.checkBox = cbIsSelected;
    this.headImage = sivHead;
    this.nameText = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemChatgroupNewconversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatgroupNewconversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // left to the next step, so calling with attachToParent true and a null parent fails with a
    // NullPointerException in addView.
    View root = inflater.inflate(R.layout.item_chatgroup_newconversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatgroupNewconversationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before it searches, so after a break id holds the view that failed. For
    // example, if both siv_head and tvName are absent, the message names siv_head because it is
    // checked first.
    missingId: {
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.siv_head;
      SImageView sivHead = ViewBindings.findChildViewById(rootView, id);
      if (sivHead == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a RelativeLayout.
      return new ItemChatgroupNewconversationBinding((RelativeLayout) rootView, cbIsSelected,
          sivHead, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
