/*
 * Binds layout_search_common, whose root is an appcompat Toolbar holding an EditText and a
 * TextView, to typed fields. inflate builds the tree and calls bind. bind checks et_search, casts
 * the root, checks tv_cancel, and throws naming the first absent id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutSearchCommonBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final EditText etSearch;

  /**
   * Same object as rootView; it is public, while rootView is reachable only through getRoot.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCancel;

  private LayoutSearchCommonBinding(@NonNull Toolbar rootView, @NonNull EditText etSearch,
      @NonNull Toolbar toolbar, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.toolbar = toolbar;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached so parent only supplies layout params; it is attached by addView
    // below on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_search_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchCommonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      // Reached only once et_search exists. A root that is not a Toolbar fails here with
      // ClassCastException before tv_cancel is checked.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new LayoutSearchCommonBinding((Toolbar) rootView, etSearch, toolbar, tvCancel);
    }
    // With et_search present but tv_cancel absent, id is R.id.tv_cancel and its resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
