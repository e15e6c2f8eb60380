/*
 * Inflates the upcoming_layout_nomore layout and holds its LinearLayout root together with a
 * single TextView found under it. bind is the only route to an instance and throws if that
 * TextView's id is absent.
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

public final class UpcomingLayoutNomoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textSection;

  private UpcomingLayoutNomoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textSection) {
    this.rootView = rootView;
    this.textSection = textSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingLayoutNomoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false in the inflater call so bind receives the layout root;
   * attachToParent true then adds it with addView and so needs a non-null parent.
   */
  @NonNull
  public static UpcomingLayoutNomoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upcoming_layout_nomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the labelled block either builds the binding or breaks, and the error
   * then names text_section.
   */
  @NonNull
  public static UpcomingLayoutNomoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.text_section;
      TextView textSection = ViewBindings.findChildViewById(rootView, id);
      if (textSection == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new UpcomingLayoutNomoreBinding((LinearLayout) rootView, textSection);
    }
    // Reached only after the break, so id is R.id.text_section here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
