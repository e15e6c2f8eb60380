/*
 * Binds the search tab layout: inflate builds the tree and hands it to bind, which looks up a
 * divider and a tab name TextView by id. They are stored with the root ConstraintLayout in final
 * fields. bind throws on the first view it cannot find, so a returned binding holds both.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class TabSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as a plain View, so callers get only the View API for it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tabNameText;

  private TabSearchBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView tabNameText) {
    this.root = rootView;
    this.divider = divider;
    this.tabNameText = tabNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent still lends layout parameters, then attached only
    // when asked. Parent must then be non-null.
    View root = inflater.inflate(R.layout.tab_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in order, divider then tvTabName. If the divider is missing, id stays
    // R.id.divider and the name lookup is skipped; if only tvTabName is missing, that id is
    // reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tvTabName;
      TextView tabNameText = ViewBindings.findChildViewById(rootView, id);
      if (tabNameText == null) {
        break missingId;
      }

      return new TabSearchBinding((ConstraintLayout) rootView, divider, tabNameText);
    }
    // Only a break reaches this point; the stored id becomes a resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
