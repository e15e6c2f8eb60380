/*
 * Binds the item_coupleorgroupfile_list layout, a RelativeLayout row, to a flag image, a picture,
 * and creation-time, resource and title texts. The inflate overloads create the row without the
 * inflater attaching it, attach it manually if requested, and pass the root to bind. bind looks up
 * the five children by id in declaration order. It returns the binding only when all five exist;
 * otherwise it throws a NullPointerException with the first absent id's resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemCoupleorgroupfileListBinding implements ViewBinding {
  /**
   * Comes from the cast in bind, so a layout whose root is not a RelativeLayout fails with
   * ClassCastException only after all five lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view with id file_list_item_multichat_flag. Field names here keep the id names in
   * camel case, unlike some sibling bindings that strip prefixes.
   */
  @NonNull
  public final ImageView fileListItemMultichatFlag;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView tvCreateTime;

  @NonNull
  public final TextView tvResource;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the five children in the same order bind resolves them. Each is stored under the
   * field of the same name.
   */
  private ItemCoupleorgroupfileListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fileListItemMultichatFlag, @NonNull ImageView ivPic,
      @NonNull TextView tvCreateTime, @NonNull TextView tvResource, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.fileListItemMultichatFlag = fileListItemMultichatFlag;
    this.ivPic = ivPic;
    this.tvCreateTime = tvCreateTime;
    this.tvResource = tvResource;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoupleorgroupfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoupleorgroupfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflates with attach false so the returned view is the row root that bind needs; a non-null
    // parent still supplies its layout params. attachToRoot true requires that parent to be
    // non-null, because the row is then added to it explicitly.
    View root = inflater.inflate(R.layout.item_coupleorgroupfile_list, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoupleorgroupfileListBinding bind(@NonNull View rootView) {
    // Resolves each required child view in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.file_list_item_multichat_flag;
      ImageView fileListItemMultichatFlag = ViewBindings.findChildViewById(rootView, id);
      if (fileListItemMultichatFlag == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.tv_createTime;
      TextView tvCreateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateTime == null) {
        break missingId;
      }

      id = R.id.tv_resource;
      TextView tvResource = ViewBindings.findChildViewById(rootView, id);
      if (tvResource == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only here, after every child was found. A wrong root type
      // therefore surfaces as ClassCastException instead of a missing-view message.
      return new ItemCoupleorgroupfileListBinding((RelativeLayout) rootView,
          fileListItemMultichatFlag, ivPic, tvCreateTime, tvResource, tvTitle);
    }
    // The id left from the failed lookup is resolved through the root's resources, giving a
    // message such as one ending in "id/tv_resource" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
