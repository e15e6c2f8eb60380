/*
 * Holds typed references to the views of the include_login_domains_search layout: a keyword field,
 * clear and search icons, the rl1 container, and the root LinearLayout exposed as rlSearch. bind
 * checks the four children in a fixed order (etKeyword, ivClear, ivSearch, rl1) and throws, naming
 * the first one absent. Only after all four are found does it cast the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class IncludeLoginDomainsSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etKeyword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rl1;

  /**
   * Same object as rootView, taken from the root cast in bind.
   */
  @NonNull
  public final LinearLayout rlSearch;

  private IncludeLoginDomainsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etKeyword, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull RelativeLayout rl1, @NonNull LinearLayout rlSearch) {
    this.rootView = rootView;
    this.etKeyword = etKeyword;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.rl1 = rl1;
    this.rlSearch = rlSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoginDomainsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoginDomainsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps layout params from parent without attaching. addView runs only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.include_login_domains_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoginDomainsSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.etKeyword;
      EditText etKeyword = ViewBindings.findChildViewById(rootView, id);
      if (etKeyword == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      // The id here is R.id.iv_search while the field is ivSearch, so this line is the only link
      // between the two names.
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = ViewBindings.findChildViewById(rootView, id);
      if (rl1 == null) {
        break missingId;
      }

      // Reached only once all four children exist. A root that is not a LinearLayout then throws
      // ClassCastException rather than the missing-view error.
      LinearLayout rlSearch = (LinearLayout) rootView;

      return new IncludeLoginDomainsSearchBinding((LinearLayout) rootView, etKeyword, ivClear,
          ivSearch, rl1, rlSearch);
    }
    // Example: if etKeyword and ivClear exist but iv_search does not, id holds R.id.iv_search and
    // the message shows that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
