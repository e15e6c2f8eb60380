/*
 * Holds typed references to the views of the include_group_grade_mask layout. The inflate methods
 * build that layout and pass its root to bind. bind looks up each required child by id and either
 * returns one holder with all of them or throws, naming the first id it could not find. The root
 * is cast rather than looked up, so it must be a LinearLayoutCompat, and it doubles as llGrade.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class IncludeGroupGradeMaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivGrade;

  /**
   * Same object as rootView, because bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final LinearLayoutCompat llGrade;

  @NonNull
  public final AppCompatTextView tvGrade;

  private IncludeGroupGradeMaskBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivGrade, @NonNull LinearLayoutCompat llGrade,
      @NonNull AppCompatTextView tvGrade) {
    this.rootView = rootView;
    this.ivGrade = ivGrade;
    this.llGrade = llGrade;
    this.tvGrade = tvGrade;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGroupGradeMaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGroupGradeMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Attaching is a
    // separate step done only when asked, and asking with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_group_grade_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGroupGradeMaskBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivGrade;
      AppCompatImageView ivGrade = ViewBindings.findChildViewById(rootView, id);
      if (ivGrade == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after ivGrade has already been
      // found.
      LinearLayoutCompat llGrade = (LinearLayoutCompat) rootView;

      id = R.id.tvGrade;
      AppCompatTextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      return new IncludeGroupGradeMaskBinding((LinearLayoutCompat) rootView, ivGrade, llGrade,
          tvGrade);
    }
    // Example: with ivGrade present and tvGrade absent, id still holds R.id.tvGrade, and
    // getResourceName turns it into the full resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
