/*
 * Gives typed access to the views of the dialog_create_team layout: two LinearLayouts and three
 * TextViews, held as final fields, with the LinearLayout root returned from getRoot. The inflate
 * overloads build that layout and call bind. bind looks up the five views under the root in a
 * fixed order and builds the binding only when all are found. Otherwise it throws with the
 * resource name of the first missing id.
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

public final class DialogCreateTeamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so in bind the lookup result is cast on assignment. A view of another
   * class under this id throws ClassCastException rather than being reported as missing.
   */
  @NonNull
  public final LinearLayout createCompanyBtn;

  @NonNull
  public final TextView createCompanyTitleView;

  @NonNull
  public final LinearLayout createTeamBtn;

  @NonNull
  public final TextView createTeamTitleView;

  @NonNull
  public final TextView tvIKnow;

  /**
   * Private, so instances come only from bind, which passes five non-null views found under the
   * root.
   */
  private DialogCreateTeamBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout createCompanyBtn, @NonNull TextView createCompanyTitleView,
      @NonNull LinearLayout createTeamBtn, @NonNull TextView createTeamTitleView,
      @NonNull TextView tvIKnow) {
    this.rootView = rootView;
    this.createCompanyBtn = createCompanyBtn;
    this.createCompanyTitleView = createCompanyTitleView;
    this.createTeamBtn = createTeamBtn;
    this.createTeamTitleView = createTeamTitleView;
    this.tvIKnow = tvIKnow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateTeamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. addView below does that only when attachToParent is true and
    // needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_create_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateTeamBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup jumps past the return to the code after this block, with id still set to the
    // failed id. For example, a missing createTeamBtn stops the search after two successful
    // lookups, and the later ids are never checked.
    missingId: {
      id = R.id.createCompanyBtn;
      LinearLayout createCompanyBtn = ViewBindings.findChildViewById(rootView, id);
      if (createCompanyBtn == null) {
        break missingId;
      }

      id = R.id.createCompanyTitleView;
      TextView createCompanyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (createCompanyTitleView == null) {
        break missingId;
      }

      id = R.id.createTeamBtn;
      LinearLayout createTeamBtn = ViewBindings.findChildViewById(rootView, id);
      if (createTeamBtn == null) {
        break missingId;
      }

      id = R.id.createTeamTitleView;
      TextView createTeamTitleView = ViewBindings.findChildViewById(rootView, id);
      if (createTeamTitleView == null) {
        break missingId;
      }

      // This is the last lookup, so passing its null check means all five ids were found.
      id = R.id.tvIKnow;
      TextView tvIKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvIKnow == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout, for example if
      // bind is handed the root of a different layout.
      return new DialogCreateTeamBinding((LinearLayout) rootView, createCompanyBtn,
          createCompanyTitleView, createTeamBtn, createTeamTitleView, tvIKnow);
    }
    // The exception text is "Missing required view with ID: " joined with the package:type/entry
    // resource name of the failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
