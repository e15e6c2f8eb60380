/*
 * Binds the dialog_group_qr_code_valid_time_select layout: a LinearLayout root with four TextViews
 * named tvCancel, tvSixHour, tvTwelveHour and tvUnLimit. inflate parses the layout and delegates
 * to bind, which resolves the four views in that order. bind builds the holder only if all four
 * exist, otherwise it throws naming the first one absent. Click handling and text are left to the
 * code that holds the binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogGroupQrCodeValidTimeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSixHour;

  @NonNull
  public final TextView tvTwelveHour;

  @NonNull
  public final TextView tvUnLimit;

  private DialogGroupQrCodeValidTimeSelectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvSixHour, @NonNull TextView tvTwelveHour,
      @NonNull TextView tvUnLimit) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSixHour = tvSixHour;
    this.tvTwelveHour = tvTwelveHour;
    this.tvUnLimit = tvUnLimit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupQrCodeValidTimeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupQrCodeValidTimeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params without adding
    // the view. addView below then attaches it with those params when asked, so the parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.dialog_group_qr_code_valid_time_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupQrCodeValidTimeSelectBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id, so the ID of whichever view is missing survives the
    // break. For example, if tvSixHour and tvUnLimit are both missing, only tvSixHour is reported,
    // because the block exits at the first failure.
    int id;
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSixHour;
      TextView tvSixHour = ViewBindings.findChildViewById(rootView, id);
      if (tvSixHour == null) {
        break missingId;
      }

      id = R.id.tvTwelveHour;
      TextView tvTwelveHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelveHour == null) {
        break missingId;
      }

      id = R.id.tvUnLimit;
      TextView tvUnLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnLimit == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogGroupQrCodeValidTimeSelectBinding((LinearLayout) rootView, tvCancel,
          tvSixHour, tvTwelveHour, tvUnLimit);
    }
    // Reached only when a lookup failed. The resource name of that ID is placed in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
