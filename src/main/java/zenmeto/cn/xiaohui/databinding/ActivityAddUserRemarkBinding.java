/*
 * Binds the views of R.layout.activity_add_user_remark to six typed fields under a LinearLayout
 * root. inflate produces the view tree. bind then finds each child by id in field order, and
 * either throws naming the first missing id or builds the immutable binding through the private
 * constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddUserRemarkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRemarkName;

  /**
   * Typed as plain View, so any kind of view that carries this id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRemarkName;

  @NonNull
  public final TextView tvRemarkTittle;

  @NonNull
  public final TextView tvSaveRemark;

  /**
   * Arguments follow the field order, and bind supplies them only after every lookup has
   * succeeded.
   */
  private ActivityAddUserRemarkBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRemarkName, @NonNull View line, @NonNull TextView tvCount,
      @NonNull TextView tvRemarkName, @NonNull TextView tvRemarkTittle,
      @NonNull TextView tvSaveRemark) {
    this.rootView = rootView;
    this.etRemarkName = etRemarkName;
    this.line = line;
    this.tvCount = tvCount;
    this.tvRemarkName = tvRemarkName;
    this.tvRemarkTittle = tvRemarkTittle;
    this.tvSaveRemark = tvSaveRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is created unattached.
   */
  @NonNull
  public static ActivityAddUserRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUserRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_user_remark, parent, false);
    // addView needs a non-null parent, so attachToParent set to true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddUserRemarkBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.etRemarkName;
      // findChildViewById is generic, so its result is cast to EditText on assignment; a view of
      // another type under this id throws a ClassCastException instead of returning null.
      EditText etRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkName == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvRemarkName;
      TextView tvRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkName == null) {
        break missingId;
      }

      id = R.id.tvRemarkTittle;
      TextView tvRemarkTittle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTittle == null) {
        break missingId;
      }

      id = R.id.tvSaveRemark;
      TextView tvSaveRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveRemark == null) {
        break missingId;
      }

      return new ActivityAddUserRemarkBinding((LinearLayout) rootView, etRemarkName, line, tvCount,
          tvRemarkName, tvRemarkTittle, tvSaveRemark);
    }
    // If etRemarkName and line are present but tvCount is absent, id holds R.id.tvCount here and
    // the message ends in id/tvCount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
