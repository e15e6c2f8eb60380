/*
 * Binds the item_group_grade_select layout, a ConstraintLayout holding a divider View, an included
 * mask layout and an AppCompatTextView. The included layout is found as a plain View and wrapped
 * in its own IncludeGroupGradeMaskBinding. groupMask therefore exposes a nested binding rather
 * than a raw view. bind resolves divider, then groupMask, then tvGroupGrade, and throws naming the
 * first id it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemGroupGradeSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final IncludeGroupGradeMaskBinding groupMask;

  @NonNull
  public final AppCompatTextView tvGroupGrade;

  private ItemGroupGradeSelectBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull IncludeGroupGradeMaskBinding groupMask,
      @NonNull AppCompatTextView tvGroupGrade) {
    this.rootView = rootView;
    this.divider = divider;
    this.groupMask = groupMask;
    this.tvGroupGrade = tvGroupGrade;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupGradeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGroupGradeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params; attaching is explicit
    // below and requires parent to be non-null when requested.
    View root = inflater.inflate(R.layout.item_group_grade_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupGradeSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each step, so a break reports the failing view; for example, an absent
    // tvGroupGrade after a successful mask bind is reported as tvGroupGrade.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupMask;
      View groupMask = ViewBindings.findChildViewById(rootView, id);
      if (groupMask == null) {
        break missingId;
      }
      // The nested bind runs before tvGroupGrade is looked up, so a failure inside the included
      // layout surfaces from this call rather than through the missing-id path below.
      IncludeGroupGradeMaskBinding binding_groupMask = IncludeGroupGradeMaskBinding.bind(groupMask);

      id = R.id.tvGroupGrade;
      AppCompatTextView tvGroupGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupGrade == null) {
        break missingId;
      }

      // The holder gets the nested binding, not the raw groupMask view; the root must be a
      // ConstraintLayout for the cast.
      return new ItemGroupGradeSelectBinding((ConstraintLayout) rootView, divider,
          binding_groupMask, tvGroupGrade);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
