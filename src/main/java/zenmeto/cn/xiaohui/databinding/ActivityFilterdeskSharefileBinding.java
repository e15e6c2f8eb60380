/*
 * Binds the activity_filterdesk_sharefile layout: a LinearLayout root with a LinearLayout, a
 * RecyclerView, a TextView and an included layout. inflate builds the view tree and passes its
 * root to bind. bind finds each view by ID in order and wraps the included layout in its own
 * LayoutEmptyViewBinding. It creates this binding only when every lookup has succeeded; otherwise
 * it throws and names the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityFilterdeskSharefileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a view, so the included layout's children are reached
   * through this field.
   */
  @NonNull
  public final LayoutEmptyViewBinding includeEmpty;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RecyclerView rvFilterdesklist;

  @NonNull
  public final TextView tvSelectDesktop;

  private ActivityFilterdeskSharefileBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptyViewBinding includeEmpty, @NonNull LinearLayout llContent,
      @NonNull RecyclerView rvFilterdesklist, @NonNull TextView tvSelectDesktop) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.llContent = llContent;
    this.rvFilterdesklist = rvFilterdesklist;
    this.tvSelectDesktop = tvSelectDesktop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterdeskSharefileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterdeskSharefileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filterdesk_sharefile, parent, false);
    // The parent only supplies layout params here; when attachToParent is true the root is added
    // by hand below, and a null parent then fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterdeskSharefileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_empty;
      // The include's root is found as a plain View, and the null check comes before the nested
      // bind so that a missing include is reported under the include_empty ID.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Bound before the remaining lookups, so if a later view turns out to be missing, this
      // nested binding is simply discarded along with the rest.
      LayoutEmptyViewBinding binding_includeEmpty = LayoutEmptyViewBinding.bind(includeEmpty);

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rv_filterdesklist;
      RecyclerView rvFilterdesklist = ViewBindings.findChildViewById(rootView, id);
      if (rvFilterdesklist == null) {
        break missingId;
      }

      id = R.id.tv_select_desktop;
      TextView tvSelectDesktop = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDesktop == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw include view, and rootView must be a
      // LinearLayout for the cast to succeed.
      return new ActivityFilterdeskSharefileBinding((LinearLayout) rootView, binding_includeEmpty,
          llContent, rvFilterdesklist, tvSelectDesktop);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
