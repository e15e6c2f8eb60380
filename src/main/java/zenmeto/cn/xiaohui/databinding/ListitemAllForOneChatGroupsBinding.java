/*
 * Binds the listitem_all_for_one_chat_groups layout to a divider, an SImageView and two TextViews
 * under a ConstraintLayout root. inflate always ends in bind. bind fails with the name of the
 * first child ID it cannot find, so a created binding always has every field non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.siv.SImageView;

public final class ListitemAllForOneChatGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SImageView ivGroupIcon;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvTime;

  private ListitemAllForOneChatGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider, @NonNull SImageView ivGroupIcon, @NonNull TextView tvGroupName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivGroupIcon = ivGroupIcon;
    this.tvGroupName = tvGroupName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemAllForOneChatGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no parent-derived layout params are set on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemAllForOneChatGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView rather than by the inflater; a true flag with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.listitem_all_for_one_chat_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemAllForOneChatGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Found as a plain View, so whatever type the layout uses for this ID passes the cast.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The found view must be an SImageView or a subclass, or the generic cast throws
      // ClassCastException.
      id = R.id.ivGroupIcon;
      SImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.tvGroupName;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ListitemAllForOneChatGroupsBinding((ConstraintLayout) rootView, divider,
          ivGroupIcon, tvGroupName, tvTime);
    }
    // Example: if divider and ivGroupIcon are found but tvGroupName is not, id holds
    // R.id.tvGroupName and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
