/*
 * Binds the item_sort_domain_revision layout, holding its LinearLayout root and a required
 * DomainViewList child with id domain_view. Both inflate overloads feed their root into bind. bind
 * finds that child by id and otherwise throws a NullPointerException carrying its resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.DomainViewList;

public final class ItemSortDomainRevisionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DomainViewList domainView;

  private ItemSortDomainRevisionBinding(@NonNull LinearLayout rootView,
      @NonNull DomainViewList domainView) {
    this.rootView = rootView;
    this.domainView = domainView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortDomainRevisionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortDomainRevisionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the attachToParent check below is the only place the root
    // joins parent.
    View root = inflater.inflate(R.layout.item_sort_domain_revision, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortDomainRevisionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      // The id is domain_view while the field is domainView. The lookup uses the id, so renaming
      // the field alone does not change which view is bound.
      id = R.id.domain_view;
      DomainViewList domainView = ViewBindings.findChildViewById(rootView, id);
      if (domainView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSortDomainRevisionBinding((LinearLayout) rootView, domainView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
