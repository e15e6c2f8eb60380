/*
 * Binds the item_cloud_print_notice layout, a LinearLayout root holding a print area with a title,
 * file name, status and time text, a network-error image and an avatar. The inflate overloads
 * inflate the layout and delegate to bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves the eight children by id in a fixed order and builds the instance only
 * after all of them are found. A missing child aborts binding with a NullPointerException carrying
 * that child's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 云打印通报打印消息
 */
public final class ItemCloudPrintNoticeBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout clPrint;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final LinearLayout leftMsg;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind once every lookup has succeeded; the parameter order matches the
   * argument list in bind.
   */
  private ItemCloudPrintNoticeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPrint, @NonNull ImageView ivNetworkError,
      @NonNull LinearLayout leftMsg, @NonNull ImageView targetAvatar,
      @NonNull TextView tvFileName, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootView;
    this.clPrint = clPrint;
    this.ivNetworkError = ivNetworkError;
    this.leftMsg = leftMsg;
    this.targetAvatar = targetAvatar;
    this.tvFileName = tvFileName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemCloudPrintNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudPrintNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false while still passing parent lets the inflater size the root from the
    // parent's layout params, yet returns the item root itself instead of the parent.
    View root = inflater.inflate(R.layout.item_cloud_print_notice, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root; the cast happens only in the final
   * construction step.
   */
  @NonNull
  public static ItemCloudPrintNoticeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that the code after this block can name whichever view
    // was missing first.
    missingId: {
      id = R.id.clPrint;
      ConstraintLayout clPrint = ViewBindings.findChildViewById(rootView, id);
      if (clPrint == null) {
        break missingId;
      }

      id = R.id.ivNetworkError;
      ImageView ivNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.left_msg;
      LinearLayout leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views.
      return new ItemCloudPrintNoticeBinding((LinearLayout) rootView, clPrint, ivNetworkError,
          leftMsg, targetAvatar, tvFileName, tvStatus, tvTime, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
