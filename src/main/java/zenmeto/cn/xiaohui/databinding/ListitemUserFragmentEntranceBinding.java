/*
 * Inflates listitem_user_fragment_entrance and binds its ConstraintLayout root to two ImageViews
 * and one TextView. The inflate overloads return a detached view, attach it only on request, and
 * delegate to bind. bind finds the three IDs in order and throws NullPointerException naming the
 * first missing one. These IDs are written in camelCase in the layout, unlike the underscore style
 * of the other bindings here.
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

public final class ListitemUserFragmentEntranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private ListitemUserFragmentEntranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBadge, @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.root = rootView;
    this.ivBadge = ivBadge;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListitemUserFragmentEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemUserFragmentEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the explicit addView below is the only attachment and cannot duplicate
    // one made by the inflater.
    View root = inflater.inflate(R.layout.listitem_user_fragment_entrance, parent, false);
    if (attachToParent) {
      // Dereferences parent. It is only reached when the caller sets attachToParent, and parent
      // must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemUserFragmentEntranceBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block. The code after it reports the ID left in id.
    missingId: {
      // ivBadge is checked before ivIcon and tvTitle, so it is the one named when several are
      // absent.
      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all children are found. A wrong root type
      // surfaces only once the lookups pass.
      return new ListitemUserFragmentEntranceBinding((ConstraintLayout) rootView, ivBadge, ivIcon,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
