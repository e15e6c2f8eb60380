/*
 * Binds the listitem_im_servant_groups layout, a ConstraintLayout holding a divider, an avatar
 * image and two texts, to typed fields. Inflation always ends in bind, which looks up the four
 * children in field order. It throws on the first missing one, giving its resource name. The root
 * is cast, not looked up.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * ListitemImServantGroupsBinding -  listitem_im_servant_groups 布局的 View 绑定类
 */
public final class ListitemImServantGroupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view type under the divider ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivServantAvatar;

  @NonNull
  public final TextView tvServantName;

  @NonNull
  public final TextView tvTime;

  private ListitemImServantGroupsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView ivServantAvatar, @NonNull TextView tvServantName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivServantAvatar = ivServantAvatar;
    this.tvServantName = tvServantName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemImServantGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemImServantGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams. Attaching happens via addView when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.listitem_im_servant_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemImServantGroupsBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivServantAvatar;
      ImageView ivServantAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivServantAvatar == null) {
        break missingId;
      }

      id = R.id.tvServantName;
      TextView tvServantName = ViewBindings.findChildViewById(rootView, id);
      if (tvServantName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Casting to ConstraintLayout means a root of another type throws ClassCastException, not
      // the missing-ID exception.
      return new ListitemImServantGroupsBinding((ConstraintLayout) rootView, divider,
          ivServantAvatar, tvServantName, tvTime);
    }
    // For example, if only tvTime is missing, the first three lookups pass, id is R.id.tvTime, and
    // the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
