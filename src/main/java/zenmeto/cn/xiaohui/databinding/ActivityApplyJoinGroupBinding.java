/*
 * Binds the nine required child views of the activity_apply_join_group layout, two CardViews, an
 * EditText, an ImageView and five TextViews, under a LinearLayout root. Callers either inflate the
 * layout through an inflate overload or hand an already inflated root to bind. Both paths resolve
 * every child before the private constructor runs. If any child is absent, no binding is built and
 * a NullPointerException names the missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityApplyJoinGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final CardView cvConfirm;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each argument has passed its null check, which is what backs the
   * NonNull field annotations.
   */
  private ActivityApplyJoinGroupBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCancel,
      @NonNull CardView cvConfirm, @NonNull EditText etReason, @NonNull ImageView ivGroupIcon,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvGroupName,
      @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.cvConfirm = cvConfirm;
    this.etReason = etReason;
    this.ivGroupIcon = ivGroupIcon;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGroupName = tvGroupName;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the root's concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout params are not generated from any container and the
   * root is not attached.
   */
  @NonNull
  public static ActivityApplyJoinGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApplyJoinGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is deferred so the value handed to
    // bind is the layout root itself.
    View root = inflater.inflate(R.layout.activity_apply_join_group, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so the two arguments must be supplied
      // together.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApplyJoinGroupBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in the order cv_cancel through tv_title. If, for example, et_reason and tv_hint
    // are both missing, the jump happens at et_reason, and that is the only id named.
    missingId: {
      id = R.id.cv_cancel;
      CardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = R.id.cv_confirm;
      CardView cvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cvConfirm == null) {
        break missingId;
      }

      id = R.id.et_reason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.iv_group_icon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's root element type; bind on a view of another
      // type throws a ClassCastException here even when all nine children exist.
      return new ActivityApplyJoinGroupBinding((LinearLayout) rootView, cvCancel, cvConfirm,
          etReason, ivGroupIcon, tvCancel, tvConfirm, tvGroupName, tvHint, tvTitle);
    }
    // The id left over from the failed step is converted to its resource name, so the message
    // reads as the id's full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
