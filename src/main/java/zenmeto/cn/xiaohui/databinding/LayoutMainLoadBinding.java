/*
 * Binds the layout_main_load layout, a LinearLayout root holding a refresh text view, a status
 * image and three AppCompat text views. The root is also exposed as llPrepare. inflate builds the
 * tree and passes it to bind. bind resolves the five child ids in order and throws a
 * NullPointerException naming the first one missing, or returns the populated holder.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutMainLoadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under btnRefresh must be a TextView or subclass, and only
   * TextView methods are available without a cast.
   */
  @NonNull
  public final TextView btnRefresh;

  /**
   * bind assigns the lookup result to this type, so the view under ivStatus must be an
   * AppCompatImageView or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * Same object as rootView. Changing its visibility affects the whole inflated view.
   */
  @NonNull
  public final LinearLayout llPrepare;

  /**
   * Like tvStatus and tvTitle, must be an AppCompatTextView at runtime for bind's assignment to
   * succeed.
   */
  @NonNull
  public final AppCompatTextView tvBackToLogin;

  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutMainLoadBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRefresh,
      @NonNull AppCompatImageView ivStatus, @NonNull LinearLayout llPrepare,
      @NonNull AppCompatTextView tvBackToLogin, @NonNull AppCompatTextView tvStatus,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnRefresh = btnRefresh;
    this.ivStatus = ivStatus;
    this.llPrepare = llPrepare;
    this.tvBackToLogin = tvBackToLogin;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainLoadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, producing a detached view without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching. When attachToParent is true, parent
    // must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_main_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainLoadBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnRefresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // Reuses the root by cast and leaves id unchanged, so this step never reaches the missing-id
      // path.
      LinearLayout llPrepare = (LinearLayout) rootView;

      id = R.id.tvBackToLogin;
      AppCompatTextView tvBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvBackToLogin == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs only after all five children are found.
      return new LayoutMainLoadBinding((LinearLayout) rootView, btnRefresh, ivStatus, llPrepare,
          tvBackToLogin, tvStatus, tvTitle);
    }
    // Converts the failing id to its resource name. With several views absent, the earliest in
    // lookup order (btnRefresh first) is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
