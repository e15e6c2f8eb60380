/*
 * Gives typed access to the eleven child views of the activity_user_tag_entrance layout under a
 * LinearLayout root, among them an EditText, a ConstraintLayout and a plain View. Both inflate
 * overloads end in bind, which looks up each id in a fixed order. bind passes the found views,
 * with the root, to the private constructor. A single absent id makes bind throw instead of
 * returning.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityUserTagEntranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTagsBackground;

  /**
   * The only editable view here; the binding stores no text, so any value read through it comes
   * from the live view.
   */
  @NonNull
  public final EditText etRemarkName;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Bound as a plain View, so nothing beyond View is required of it and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvRemarkName;

  @NonNull
  public final TextView tvRemarkTittle;

  @NonNull
  public final TextView tvSaveRemark;

  @NonNull
  public final TextView tvUserTag;

  /**
   * Private; every argument is already checked non-null by bind, its only caller.
   */
  private ActivityUserTagEntranceBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTagsBackground, @NonNull EditText etRemarkName,
      @NonNull ImageView ivArrow, @NonNull View line, @NonNull TextView tvCount,
      @NonNull TextView tvEmptyTip, @NonNull TextView tvMemberTitle,
      @NonNull TextView tvRemarkName, @NonNull TextView tvRemarkTittle,
      @NonNull TextView tvSaveRemark, @NonNull TextView tvUserTag) {
    this.rootView = rootView;
    this.clTagsBackground = clTagsBackground;
    this.etRemarkName = etRemarkName;
    this.ivArrow = ivArrow;
    this.line = line;
    this.tvCount = tvCount;
    this.tvEmptyTip = tvEmptyTip;
    this.tvMemberTitle = tvMemberTitle;
    this.tvRemarkName = tvRemarkName;
    this.tvRemarkTittle = tvRemarkTittle;
    this.tvSaveRemark = tvSaveRemark;
    this.tvUserTag = tvUserTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserTagEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must add getRoot to a container or
    // set it as content itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserTagEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true. The manual addView below then
    // requires a non-null parent, and the return value is always a binding for the inflated root.
    View root = inflater.inflate(R.layout.activity_user_tag_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserTagEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that a break leaves the failing id behind for the
    // error message. With all eleven ids present the block returns. If, say, tvCount is missing,
    // the break occurs with id set to R.id.tvCount, and tvEmptyTip onward are never searched.
    missingId: {
      id = R.id.clTagsBackground;
      ConstraintLayout clTagsBackground = ViewBindings.findChildViewById(rootView, id);
      if (clTagsBackground == null) {
        break missingId;
      }

      id = R.id.etRemarkName;
      EditText etRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkName == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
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

      id = R.id.tvEmptyTip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      TextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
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

      id = R.id.tvUserTag;
      TextView tvUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTag == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the declared type of
      // rootView and getRoot.
      return new ActivityUserTagEntranceBinding((LinearLayout) rootView, clTagsBackground,
          etRemarkName, ivArrow, line, tvCount, tvEmptyTip, tvMemberTitle, tvRemarkName,
          tvRemarkTittle, tvSaveRemark, tvUserTag);
    }
    // getResourceName reports the id's full resource name, so the exception names the missing view
    // in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
