/*
 * Binds the fragment_feedback_add layout: inflate builds the view tree, then bind looks up
 * seventeen required children by resource id and passes them, with the root, to the private
 * constructor. The lookups run in a fixed order and stop at the first absent child, throwing a
 * NullPointerException that names it. Callers therefore get either every field filled or no
 * binding at all. All fields are final and set once, so a binding stays tied to the tree it was
 * built from.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import zenmeto.cn.xiaohui.R;

public final class FragmentFeedbackAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group groupCategory;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivPicture;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSelect2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextInputEditText tietFeedbackContent;

  /**
   * The field is named tilNotice, but bind looks it up under R.id.til_notice, not under an id
   * spelled tilNotice.
   */
  @NonNull
  public final TextInputLayout tilNotice;

  @NonNull
  public final TextView tvCategorySelect;

  @NonNull
  public final TextView tvCategoryStar;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvFeedBackContentTitle;

  @NonNull
  public final TextView tvQuestionFeedback;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvSuggestions;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as plain View, so any widget under R.id.viewDivider is accepted.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Private, so instances come only from bind, which passes in only views it has found.
   */
  private FragmentFeedbackAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupCategory, @NonNull ImageView ivCamera, @NonNull ImageView ivPicture,
      @NonNull ImageView ivSelect, @NonNull ImageView ivSelect2, @NonNull RecyclerView recyclerView,
      @NonNull TextInputEditText tietFeedbackContent, @NonNull TextInputLayout tilNotice,
      @NonNull TextView tvCategorySelect, @NonNull TextView tvCategoryStar,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvFeedBackContentTitle,
      @NonNull TextView tvQuestionFeedback, @NonNull TextView tvSubmit,
      @NonNull TextView tvSuggestions, @NonNull TextView tvTitle, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.groupCategory = groupCategory;
    this.ivCamera = ivCamera;
    this.ivPicture = ivPicture;
    this.ivSelect = ivSelect;
    this.ivSelect2 = ivSelect2;
    this.recyclerView = recyclerView;
    this.tietFeedbackContent = tietFeedbackContent;
    this.tilNotice = tilNotice;
    this.tvCategorySelect = tvCategorySelect;
    this.tvCategoryStar = tvCategoryStar;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvFeedBackContentTitle = tvFeedBackContentTitle;
    this.tvQuestionFeedback = tvQuestionFeedback;
    this.tvSubmit = tvSubmit;
    this.tvSuggestions = tvSuggestions;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  /**
   * Returns the ConstraintLayout the layout was inflated into; every child field sits under it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback_add, parent, false);
    // Attaching happens after inflation, once parent has supplied layout params, and needs a
    // non-null parent on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackAddBinding bind(@NonNull View rootView) {
    // Leaving the block means a required child view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.groupCategory;
      // findChildViewById is generic, so the result is cast to Group on assignment; a view of
      // another type under this id throws ClassCastException rather than breaking out.
      Group groupCategory = ViewBindings.findChildViewById(rootView, id);
      if (groupCategory == null) {
        break missingId;
      }

      // Each step stores its id before the lookup so that, if the lookup fails, the code after the
      // block can report exactly which id was missing.
      id = R.id.ivCamera;
      ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivCamera == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivSelect2;
      ImageView ivSelect2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tietFeedbackContent;
      TextInputEditText tietFeedbackContent = ViewBindings.findChildViewById(rootView, id);
      if (tietFeedbackContent == null) {
        break missingId;
      }

      // This id uses an underscore, unlike the camelCase ids around it; renaming it in the layout
      // requires changing this line.
      id = R.id.til_notice;
      TextInputLayout tilNotice = ViewBindings.findChildViewById(rootView, id);
      if (tilNotice == null) {
        break missingId;
      }

      id = R.id.tvCategorySelect;
      TextView tvCategorySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvCategorySelect == null) {
        break missingId;
      }

      id = R.id.tvCategoryStar;
      TextView tvCategoryStar = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryStar == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tvFeedBackContentTitle;
      TextView tvFeedBackContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBackContentTitle == null) {
        break missingId;
      }

      id = R.id.tvQuestionFeedback;
      TextView tvQuestionFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionFeedback == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvSuggestions;
      TextView tvSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestions == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Last check: if only viewDivider is missing, all sixteen earlier lookups succeed and the
      // message ends with id/viewDivider.
      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; nine are TextViews, so
      // swapping two would compile but bind the wrong views.
      return new FragmentFeedbackAddBinding((ConstraintLayout) rootView, groupCategory, ivCamera,
          ivPicture, ivSelect, ivSelect2, recyclerView, tietFeedbackContent, tilNotice,
          tvCategorySelect, tvCategoryStar, tvCategoryTitle, tvFeedBackContentTitle,
          tvQuestionFeedback, tvSubmit, tvSuggestions, tvTitle, viewDivider);
    }
    // getResourceName gives package:type/entry form, e.g. zenmeto.cn.xiaohui:id/ivCamera when
    // ivCamera is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
