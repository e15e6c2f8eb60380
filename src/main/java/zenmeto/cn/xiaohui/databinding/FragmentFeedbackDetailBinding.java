/*
 * Binds the fragment_feedback_detail layout: inflate builds the tree and bind resolves twelve
 * required children, two divider Views, three RecyclerViews and seven TextViews, checking them in
 * the listed order. On success the private constructor stores each view in a public final field.
 * On the first missing child, the code after the labeled block throws a NullPointerException
 * naming that child's resource, so a partly filled binding is never returned.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentFeedbackDetailBinding implements ViewBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget the layout places under R.id.middleDivider is accepted
   * without a type check.
   */
  @NonNull public final View middleDivider;

  @NonNull public final RecyclerView rvBasicData;

  @NonNull public final RecyclerView rvData;

  @NonNull public final RecyclerView rvFeedbackProgress;

  @NonNull public final View topDivider;

  @NonNull public final TextView tvBasicTitle;

  @NonNull public final TextView tvFeedbackContent;

  @NonNull public final TextView tvFeedbackStatus;

  @NonNull public final TextView tvFeedbackTime;

  @NonNull public final TextView tvFeedbackTitle;

  @NonNull public final TextView tvFeedbackType;

  @NonNull public final TextView tvProgressTitle;

  /**
   * Parameters are positional, three share the RecyclerView type and seven the TextView type, so
   * the call in bind must list them in exactly this order.
   */
  private FragmentFeedbackDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View middleDivider, @NonNull RecyclerView rvBasicData, @NonNull RecyclerView rvData,
      @NonNull RecyclerView rvFeedbackProgress, @NonNull View topDivider,
      @NonNull TextView tvBasicTitle, @NonNull TextView tvFeedbackContent,
      @NonNull TextView tvFeedbackStatus, @NonNull TextView tvFeedbackTime,
      @NonNull TextView tvFeedbackTitle, @NonNull TextView tvFeedbackType,
      @NonNull TextView tvProgressTitle) {
    this.rootView = rootView;
    this.middleDivider = middleDivider;
    this.rvBasicData = rvBasicData;
    this.rvData = rvData;
    this.rvFeedbackProgress = rvFeedbackProgress;
    this.topDivider = topDivider;
    this.tvBasicTitle = tvBasicTitle;
    this.tvFeedbackContent = tvFeedbackContent;
    this.tvFeedbackStatus = tvFeedbackStatus;
    this.tvFeedbackTime = tvFeedbackTime;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvFeedbackType = tvFeedbackType;
    this.tvProgressTitle = tvProgressTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: no layout params are taken from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_detail, parent, false);
    // Attaching here rather than inside inflate keeps the layout root as the view passed to bind;
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackDetailBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.middleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.rvBasicData;
      // The RecyclerView cast happens on assignment; a different widget type under this id throws
      // ClassCastException instead of reaching the break.
      RecyclerView rvBasicData = ViewBindings.findChildViewById(rootView, id);
      if (rvBasicData == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.rvFeedbackProgress;
      RecyclerView rvFeedbackProgress = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackProgress == null) {
        break missingId;
      }

      // Checked after the three lists, so if topDivider and rvData are both missing the message
      // names rvData.
      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvBasicTitle;
      TextView tvBasicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedbackContent;
      TextView tvFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackContent == null) {
        break missingId;
      }

      id = R.id.tvFeedbackStatus;
      TextView tvFeedbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackStatus == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTime;
      TextView tvFeedbackTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTime == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedbackType;
      TextView tvFeedbackType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackType == null) {
        break missingId;
      }

      // Final lookup; reaching the return below means all twelve ids resolved.
      id = R.id.tvProgressTitle;
      TextView tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      // Fields of the same type sit side by side here, so a transposed pair would compile and
      // silently swap views.
      return new FragmentFeedbackDetailBinding((ConstraintLayout) rootView, middleDivider,
          rvBasicData, rvData, rvFeedbackProgress, topDivider, tvBasicTitle, tvFeedbackContent,
          tvFeedbackStatus, tvFeedbackTime, tvFeedbackTitle, tvFeedbackType, tvProgressTitle);
    }
    // Reports the id from the last assignment before the break, e.g.
    // zenmeto.cn.xiaohui:id/tvFeedbackTime when that is the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
