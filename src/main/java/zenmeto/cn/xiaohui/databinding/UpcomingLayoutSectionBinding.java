/*
 * Inflates the upcoming_layout_section layout and binds an inner LinearLayout, a TextView and a
 * ToggleButton beneath its LinearLayout root. Both inflate overloads call bind, which checks the
 * three ids in order before calling the private constructor. bind throws when any of the three ids
 * is missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class UpcomingLayoutSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSection;

  @NonNull
  public final TextView textSection;

  @NonNull
  public final ToggleButton toggleButtonSection;

  private UpcomingLayoutSectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSection, @NonNull TextView textSection,
      @NonNull ToggleButton toggleButtonSection) {
    this.rootView = rootView;
    this.llSection = llSection;
    this.textSection = textSection;
    this.toggleButtonSection = toggleButtonSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingLayoutSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout parameters during inflation; adding to it is a separate
   * addView step, so bind always gets the layout root, and attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static UpcomingLayoutSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upcoming_layout_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ll_section, text_section and toggle_button_section in that order and breaks at the
   * first null result. For example, if only toggle_button_section is absent, the first two succeed
   * and the message names toggle_button_section.
   */
  @NonNull
  public static UpcomingLayoutSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.ll_section;
      LinearLayout llSection = ViewBindings.findChildViewById(rootView, id);
      if (llSection == null) {
        break missingId;
      }

      id = R.id.text_section;
      TextView textSection = ViewBindings.findChildViewById(rootView, id);
      if (textSection == null) {
        break missingId;
      }

      id = R.id.toggle_button_section;
      // The generic result is cast to ToggleButton here, so a different view class under this id
      // throws ClassCastException rather than returning null.
      ToggleButton toggleButtonSection = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSection == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; a root of any other class throws ClassCastException
      // instead of the missing-view error.
      return new UpcomingLayoutSectionBinding((LinearLayout) rootView, llSection, textSection,
          toggleButtonSection);
    }
    // id keeps the lookup that failed, so the exception names exactly one id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
