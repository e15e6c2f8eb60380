/*
 * Binds the search footer layout, whose ConstraintLayout root holds a single required header text
 * view. inflate builds the view tree and hands its root to bind. bind casts the root, looks up the
 * header and exposes both through final fields.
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

public final class FooterSearchOutOfTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Holds the same object as root, so getRoot and container are interchangeable.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView headerText;

  private FooterSearchOutOfTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatTextView tvHeader) {
    this.root = rootView;
    this.container = clContainer;
    this.headerText = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterSearchOutOfTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSearchOutOfTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.footer_search_out_of_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSearchOutOfTimeBinding bind(@NonNull View rootView) {
    // The root itself serves as the container; only the header is looked up.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // even when the header exists.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // clContainer is passed twice, filling both root and container.
      return new FooterSearchOutOfTimeBinding(clContainer, clContainer, tvHeader);
    }
    // Reached only when tvHeader is absent, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
