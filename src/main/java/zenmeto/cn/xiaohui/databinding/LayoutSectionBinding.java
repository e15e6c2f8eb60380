/*
 * Binds the layout_section layout, a CardView root holding a RelativeLayout, a TextView and a
 * ToggleButton, to typed fields. inflate builds the tree and hands the root to bind. bind looks up
 * rl_section, text_section and toggle_button_section in that order, and constructs the binding
 * only when all three exist. None of the public fields aliases the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutSectionBinding implements ViewBinding {
  /**
   * Typed as CardView; the cast is done only in bind, when the binding is constructed.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout rlSection;

  @NonNull
  public final TextView textSection;

  @NonNull
  public final ToggleButton toggleButtonSection;

  private LayoutSectionBinding(@NonNull CardView rootView, @NonNull RelativeLayout rlSection,
      @NonNull TextView textSection, @NonNull ToggleButton toggleButtonSection) {
    this.rootView = rootView;
    this.rlSection = rlSection;
    this.textSection = textSection;
    this.toggleButtonSection = toggleButtonSection;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so parent only shapes its layout params; addView attaches it
    // on request and then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSectionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rl_section;
      RelativeLayout rlSection = ViewBindings.findChildViewById(rootView, id);
      if (rlSection == null) {
        break missingId;
      }

      id = R.id.text_section;
      TextView textSection = ViewBindings.findChildViewById(rootView, id);
      if (textSection == null) {
        break missingId;
      }

      id = R.id.toggle_button_section;
      ToggleButton toggleButtonSection = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonSection == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-CardView root throws
      // ClassCastException only when every child was found.
      return new LayoutSectionBinding((CardView) rootView, rlSection, textSection,
          toggleButtonSection);
    }
    // For example, if rl_section is present but text_section is absent, id is R.id.text_section
    // and toggle_button_section is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
