/*
 * Binds item_meeting_summary: inflate builds the layout, and bind collects ten children under its
 * LinearLayout root into public final fields. These are a ConstraintLayout, a FrameLayout, two
 * ImageViews, five TextViews and a CheckBox. The lookups run in a fixed order, and the first
 * missing id stops them with a NullPointerException carrying its resource name, so a returned
 * binding has every field non-null. The binding only holds references; filling in the texts and
 * handling the check box or other views is up to whoever holds it.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMeetingSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flDel;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final TextView tvMeetingName;

  @NonNull
  public final TextView tvPresenter;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CheckBox vCheckBox;

  /**
   * tvCreator through tvTime are five TextView parameters in a row, so swapping two arguments in
   * bind still compiles and wires the wrong text view into a field.
   */
  private ItemMeetingSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull FrameLayout flDel, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull TextView tvCreator, @NonNull TextView tvMeetingName,
      @NonNull TextView tvPresenter, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull CheckBox vCheckBox) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flDel = flDel;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvCreator = tvCreator;
    this.tvMeetingName = tvMeetingName;
    this.tvPresenter = tvPresenter;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.vCheckBox = vCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout attributes are not applied until a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while attachToRoot false
    // keeps the returned view the layout's own root for bind; attaching happens below if
    // requested.
    View root = inflater.inflate(R.layout.item_meeting_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: any break skips the return and falls through to the throw, so a binding is
    // built only after all ten lookups pass.
    missingId: {
      // For example, if tvStatus is missing, the first seven lookups pass, id becomes
      // R.id.tvStatus, the break skips the tvTime and vCheckBox checks, and the message names
      // tvStatus.
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.flDel;
      FrameLayout flDel = ViewBindings.findChildViewById(rootView, id);
      if (flDel == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvCreator;
      TextView tvCreator = ViewBindings.findChildViewById(rootView, id);
      if (tvCreator == null) {
        break missingId;
      }

      id = R.id.tvMeetingName;
      TextView tvMeetingName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetingName == null) {
        break missingId;
      }

      id = R.id.tvPresenter;
      TextView tvPresenter = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenter == null) {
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

      id = R.id.vCheckBox;
      CheckBox vCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (vCheckBox == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and the arguments must follow the constructor's
      // parameter order.
      return new ItemMeetingSummaryBinding((LinearLayout) rootView, clContent, flDel, ivArrow, ivIcon,
          tvCreator, tvMeetingName, tvPresenter, tvStatus, tvTime, vCheckBox);
    }
    // getResourceName gives the id's package:type/name form, so the exception text names the
    // missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException rather than a more specific type, so code that tolerates a
    // mismatched layout must catch that exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
