/*
 * Binds the ndb_empty_view layout, a LinearLayout root holding a plain view and a hint TextView,
 * to typed fields. inflate creates the layout and passes its root to bind, which finds both
 * children before calling the private constructor. Either lookup failing ends in a
 * NullPointerException naming that id.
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

public final class NdbEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any view class under line_layout is accepted.
   */
  @NonNull
  public final View lineLayout;

  /**
   * The TextView under pull_to_load_footer_hint_textview, kept so callers can set its text
   * directly.
   */
  @NonNull
  public final TextView pullToLoadFooterHintTextview;

  private NdbEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull View lineLayout,
      @NonNull TextView pullToLoadFooterHintTextview) {
    this.rootView = rootView;
    this.lineLayout = lineLayout;
    this.pullToLoadFooterHintTextview = pullToLoadFooterHintTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NdbEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NdbEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it below.
    View root = inflater.inflate(R.layout.ndb_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NdbEmptyViewBinding bind(@NonNull View rootView) {
    // Looks up each child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The assignment inside the call keeps id current. If line_layout is missing, the throw
      // below reports R.id.line_layout's name without trying the second lookup.
      View lineLayout = ViewBindings.findChildViewById(rootView, id = R.id.line_layout);
      if (lineLayout == null) {
        break missingId;
      }

      TextView pullToLoadFooterHintTextview = ViewBindings.findChildViewById(rootView, id = R.id.pull_to_load_footer_hint_textview);
      if (pullToLoadFooterHintTextview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new NdbEmptyViewBinding((LinearLayout) rootView, lineLayout, pullToLoadFooterHintTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
