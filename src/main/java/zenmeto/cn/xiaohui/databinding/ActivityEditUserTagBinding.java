/*
 * Gives typed access to seven required views of the activity_edit_user_tag layout, rooted in a
 * ConstraintLayout: an EditText, a RecyclerView and five AppCompatTextViews. Inflation delegates
 * to bind, which looks up each id in field order and calls the private constructor only after all
 * seven are found, so no field is ever null. On the first miss, bind throws a NullPointerException
 * naming that id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityEditUserTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etUserTagName;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView tvDeleteUserTag;

  @NonNull
  public final AppCompatTextView tvMemberTitle;

  @NonNull
  public final AppCompatTextView tvMemberTitleMark;

  @NonNull
  public final AppCompatTextView tvUserTagTitle;

  @NonNull
  public final AppCompatTextView tvUserTagTitleMark;

  /**
   * Private, so the only route to an instance is through bind's checks.
   */
  private ActivityEditUserTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etUserTagName, @NonNull RecyclerView rvList,
      @NonNull AppCompatTextView tvDeleteUserTag, @NonNull AppCompatTextView tvMemberTitle,
      @NonNull AppCompatTextView tvMemberTitleMark, @NonNull AppCompatTextView tvUserTagTitle,
      @NonNull AppCompatTextView tvUserTagTitleMark) {
    this.rootView = rootView;
    this.etUserTagName = etUserTagName;
    this.rvList = rvList;
    this.tvDeleteUserTag = tvDeleteUserTag;
    this.tvMemberTitle = tvMemberTitle;
    this.tvMemberTitleMark = tvMemberTitleMark;
    this.tvUserTagTitle = tvUserTagTitle;
    this.tvUserTagTitleMark = tvUserTagTitleMark;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, so the returned root is the layout itself.
    // Passing a parent without attaching still lets the inflater apply the root's layout_*
    // attributes.
    View root = inflater.inflate(R.layout.activity_edit_user_tag, parent, false);
    // Requires a non-null parent; null with true throws NullPointerException before any lookup
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserTagBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.etUserTagName;
      EditText etUserTagName = ViewBindings.findChildViewById(rootView, id);
      if (etUserTagName == null) {
        break missingId;
      }

      id = R.id.rvList;
      // This class sets no adapter or layout manager on the RecyclerView; whoever holds the
      // binding configures it.
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvDeleteUserTag;
      // These locals are AppCompatTextView, so each view with these ids must be of that class, or
      // the assignment throws ClassCastException rather than the missing-view error.
      AppCompatTextView tvDeleteUserTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteUserTag == null) {
        break missingId;
      }

      id = R.id.tvMemberTitle;
      AppCompatTextView tvMemberTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tvMemberTitleMark;
      AppCompatTextView tvMemberTitleMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberTitleMark == null) {
        break missingId;
      }

      id = R.id.tvUserTagTitle;
      AppCompatTextView tvUserTagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTagTitle == null) {
        break missingId;
      }

      id = R.id.tvUserTagTitleMark;
      AppCompatTextView tvUserTagTitleMark = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTagTitleMark == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind is handed a view of another
      // class that still contains all seven ids.
      return new ActivityEditUserTagBinding((ConstraintLayout) rootView, etUserTagName, rvList,
          tvDeleteUserTag, tvMemberTitle, tvMemberTitleMark, tvUserTagTitle, tvUserTagTitleMark);
    }
    // Example: with tvMemberTitleMark missing, four lookups pass, id becomes
    // R.id.tvMemberTitleMark, and the message ends in id/tvMemberTitleMark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
