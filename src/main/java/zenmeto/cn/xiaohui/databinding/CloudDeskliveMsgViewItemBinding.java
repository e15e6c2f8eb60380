/*
 * Wraps the cloud_desklive_msg_view_item layout in an object with typed fields for its image and
 * text views, so callers do not search by id. Both inflate overloads create the view tree and pass
 * its root to bind, and bind also works on a root inflated elsewhere. bind looks up the two
 * children in a fixed order and builds the binding only when both are present; otherwise it
 * throws, naming the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class CloudDeskliveMsgViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView desktopLive;

  @NonNull
  public final TextView tvName;

  private CloudDeskliveMsgViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView desktopLive, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.desktopLive = desktopLive;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudDeskliveMsgViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudDeskliveMsgViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is false, so the parent can supply layout parameters
    // while the explicit addView below decides whether the root is attached.
    View root = inflater.inflate(R.layout.cloud_desklive_msg_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudDeskliveMsgViewItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.desktop_live;
      ImageView desktopLive = ViewBindings.findChildViewById(rootView, id);
      if (desktopLive == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new CloudDeskliveMsgViewItemBinding((LinearLayout) rootView, desktopLive, tvName);
    }
    // Example: if desktop_live is found but tvName is not, id still holds R.id.tvName when the
    // block is left, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
