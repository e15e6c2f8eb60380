/*
 * Wraps the fragment_chat_image layout, whose root is a RelativeLayout, and exposes its nine
 * required child views as public final fields. The inflate overloads build the tree and pass it to
 * bind. bind checks each child by id in the same order as the fields are declared and throws a
 * NullPointerException naming the first id it cannot find, so a built instance never has an unset
 * field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.xhbizlib.utils.PhotoViewPro;

public final class FragmentChatImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clLoadOrigin;

  /**
   * Found by id fragment_chat_image; the view with that id must be a PhotoViewPro or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final PhotoViewPro fragmentChatImage;

  @NonNull
  public final ImageView ivEditImg;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivSaveImg;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * A child RelativeLayout found by id rl_footview, separate from the RelativeLayout root.
   */
  @NonNull
  public final RelativeLayout rlFootview;

  @NonNull
  public final AppCompatTextView tvProgress;

  @NonNull
  public final TextView tvSize;

  private FragmentChatImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clLoadOrigin, @NonNull PhotoViewPro fragmentChatImage,
      @NonNull ImageView ivEditImg, @NonNull ImageView ivForward, @NonNull ImageView ivSaveImg,
      @NonNull ProgressBar pbProgress, @NonNull RelativeLayout rlFootview,
      @NonNull AppCompatTextView tvProgress, @NonNull TextView tvSize) {
    // Only stores references; all checks are done in bind before this runs.
    this.rootView = rootView;
    this.clLoadOrigin = clLoadOrigin;
    this.fragmentChatImage = fragmentChatImage;
    this.ivEditImg = ivEditImg;
    this.ivForward = ivForward;
    this.ivSaveImg = ivSaveImg;
    this.pbProgress = pbProgress;
    this.rlFootview = rlFootview;
    this.tvProgress = tvProgress;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater so it returns the new root instead of the parent; parent still
   * supplies the root's layout params, and must be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatImageBinding bind(@NonNull View rootView) {
    // Keeps the id last tried, so after a break it identifies the missing view.
    int id;
    // Any null lookup breaks out here, skipping the remaining lookups and the return.
    missingId: {
      id = R.id.clLoadOrigin;
      ConstraintLayout clLoadOrigin = ViewBindings.findChildViewById(rootView, id);
      if (clLoadOrigin == null) {
        break missingId;
      }

      id = R.id.fragment_chat_image;
      PhotoViewPro fragmentChatImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatImage == null) {
        break missingId;
      }

      id = R.id.iv_editImg;
      ImageView ivEditImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEditImg == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_saveImg;
      ImageView ivSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveImg == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_footview;
      RelativeLayout rlFootview = ViewBindings.findChildViewById(rootView, id);
      if (rlFootview == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a different root class surfaces as
      // ClassCastException after every child has been found.
      return new FragmentChatImageBinding((RelativeLayout) rootView, clLoadOrigin,
          fragmentChatImage, ivEditImg, ivForward, ivSaveImg, pbProgress, rlFootview, tvProgress,
          tvSize);
    }
    // Example: if iv_forward is absent, the block breaks with id equal to R.id.iv_forward, and the
    // message ends with :id/iv_forward as returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
