/*
 * Binds the item_allcloud_head layout: a LinearLayout root with a CardView, an ImageView, a
 * RelativeLayout, and two TextViews for a group name and help text. inflate builds the tree and
 * passes it to bind. bind resolves the five children in order and returns a binding that keeps
 * them with the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemAllcloudHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This layout's cv_null is bound as a CardView, while a field of the same name in the 925head
   * binding is a FrameLayout. Each binding class therefore fits only its own layout.
   */
  @NonNull
  public final CardView cvNull;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout rlNull;

  @NonNull
  public final TextView tvCloudgroupname;

  @NonNull
  public final TextView tvHelpDetail;

  private ItemAllcloudHeadBinding(@NonNull LinearLayout rootView, @NonNull CardView cvNull,
      @NonNull ImageView img, @NonNull RelativeLayout rlNull, @NonNull TextView tvCloudgroupname,
      @NonNull TextView tvHelpDetail) {
    this.rootView = rootView;
    this.cvNull = cvNull;
    this.img = img;
    this.rlNull = rlNull;
    this.tvCloudgroupname = tvCloudgroupname;
    this.tvHelpDetail = tvHelpDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllcloudHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are dropped and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllcloudHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_allcloud_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. If a child is missing, bind still throws, but the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemAllcloudHeadBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cv_null;
      CardView cvNull = ViewBindings.findChildViewById(rootView, id);
      if (cvNull == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.rl_null;
      RelativeLayout rlNull = ViewBindings.findChildViewById(rootView, id);
      if (rlNull == null) {
        break missingId;
      }

      id = R.id.tv_cloudgroupname;
      TextView tvCloudgroupname = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudgroupname == null) {
        break missingId;
      }

      id = R.id.tv_help_detail;
      TextView tvHelpDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpDetail == null) {
        break missingId;
      }

      // This is reached only when all five lookups succeed. The root cast throws
      // ClassCastException for a root that is not a LinearLayout.
      return new ItemAllcloudHeadBinding((LinearLayout) rootView, cvNull, img, rlNull,
          tvCloudgroupname, tvHelpDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
