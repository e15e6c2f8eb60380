/*
 * Wraps one row layout whose root is a LinearLayout holding a check box, an SImageView and three
 * text views, so callers can reach those five children without searching for them. Either inflate
 * overload creates the view tree and hands it to bind, which finds each child by id and builds an
 * immutable holder. Each call to bind returns a new instance; the fields are final and keep
 * pointing at the same views for the life of the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

/**
 * A view binding class for the layout: item_origin_selectgroup.xml
 */
public final class ItemOriginSelectgroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final SImageView sivConversationIcon;

  @NonNull
  public final TextView tvCreateByMe;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTime;

  private ItemOriginSelectgroupBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull SImageView sivConversationIcon,
      @NonNull TextView tvCreateByMe, @NonNull TextView tvGroupName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
    this.sivConversationIcon = sivConversationIcon;
    this.tvCreateByMe = tvCreateByMe;
    this.tvGroupName = tvGroupName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOriginSelectgroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOriginSelectgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is left to addView below; when attachToParent is true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_origin_selectgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOriginSelectgroupBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching, so breaking out of this block leaves id
    // on the first child that was missing, and that is the one the exception names.
    missingId: {
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.siv_conversation_icon;
      SImageView sivConversationIcon = ViewBindings.findChildViewById(rootView, id);
      if (sivConversationIcon == null) {
        break missingId;
      }

      id = R.id.tv_createByMe;
      TextView tvCreateByMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateByMe == null) {
        break missingId;
      }

      id = R.id.tv_groupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type fails here with a
      // ClassCastException rather than the missing-view message.
      return new ItemOriginSelectgroupBinding((LinearLayout) rootView, cbIsSelected,
          sivConversationIcon, tvCreateByMe, tvGroupName, tvTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name, giving a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
