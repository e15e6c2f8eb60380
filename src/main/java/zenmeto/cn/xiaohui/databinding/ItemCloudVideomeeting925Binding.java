/*
 * Binds the item_cloud_videomeeting925 layout, whose ConstraintLayout root holds an image, a
 * trailing image and texts for the domain name, state and title. The inflate overloads inflate the
 * layout and pass the root to bind. bind looks up five children by id and throws a
 * NullPointerException naming the first one missing. rlContent is not looked up at all: it is the
 * root itself, so rlContent and getRoot() return the same object.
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
 * 云视频会议
 */
public final class ItemCloudVideomeeting925Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivRightRow;

  /**
   * Same object as rootLayout, so any change made through this field, such as padding or a click
   * listener, applies to the whole item.
   */
  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final TextView tvDomainName;

  @NonNull
  public final TextView tvState;

  /**
   * 会议标题
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * bind passes the same view as both rootView and rlContent.
   */
  private ItemCloudVideomeeting925Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPic, @NonNull ImageView ivRightRow,
      @NonNull ConstraintLayout rlContent, @NonNull TextView tvDomainName,
      @NonNull TextView tvState, @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.ivPic = ivPic;
    this.ivRightRow = ivRightRow;
    this.rlContent = rlContent;
    this.tvDomainName = tvDomainName;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudVideomeeting925Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudVideomeeting925Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned View is the item root; attaching to the parent,
    // when asked for, is done on the next step.
    View root = inflater.inflate(R.layout.item_cloud_videomeeting925, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, because it is cast twice, once for rlContent and once for
   * the root.
   */
  @NonNull
  public static ItemCloudVideomeeting925Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup leaves its id in id and jumps past the return to the exception below.
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.ivrightrow;
      ImageView ivRightRow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightRow == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused as rlContent, so this step can never
      // trigger the missing-view error.
      ConstraintLayout rlContent = (ConstraintLayout) rootView;

      id = R.id.tv_domainName;
      TextView tvDomainName = ViewBindings.findChildViewById(rootView, id);
      if (tvDomainName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCloudVideomeeting925Binding((ConstraintLayout) rootView, ivPic, ivRightRow,
          rlContent, tvDomainName, tvState, tvTitle);
    }
    // The message names the failed id, for example the tv_state resource if that lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
