/*
 * Binds the item_cloudfragment_opt layout, a FrameLayout root holding an icon and an operation
 * label. The inflate overloads inflate the layout and hand the root to bind. bind finds both
 * children by id and either returns a binding or throws a NullPointerException naming the first
 * child that is absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 云功能操作
 */
public final class ItemCloudfragmentOptBinding implements ViewBinding {
  /**
   * Root returned by getRoot, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * 云功能操作图标
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * 云功能操作
   */
  @NonNull
  public final TextView tvOpt;

  private ItemCloudfragmentOptBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvOpt) {
    this.rootLayout = rootView;
    this.ivIcon = ivIcon;
    this.tvOpt = tvOpt;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudfragmentOptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudfragmentOptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is always the FrameLayout item root,
    // whatever attachToParent says.
    View root = inflater.inflate(R.layout.item_cloudfragment_opt, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudfragmentOptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If iv_icon is missing, id still holds R.id.iv_icon at the break, so tv_opt is never looked
    // up and the message names iv_icon.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_opt;
      TextView tvOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvOpt == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though both
      // children were found.
      return new ItemCloudfragmentOptBinding((FrameLayout) rootView, ivIcon, tvOpt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
