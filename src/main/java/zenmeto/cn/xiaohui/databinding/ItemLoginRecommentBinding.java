/*
 * Wraps a layout whose root view is itself a DomainView. The inflate methods build that view and
 * pass it to bind, and bind only checks for null and casts, since there are no child views to look
 * up.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.DomainView;

public final class ItemLoginRecommentBinding implements ViewBinding {
  @NonNull
  private final DomainView rootView;

  @NonNull
  public final DomainView domainView;

  private ItemLoginRecommentBinding(@NonNull DomainView rootView,
      @NonNull DomainView domainView) {
    this.rootView = rootView;
    this.domainView = domainView;
  }

  @Override
  @NonNull
  public DomainView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginRecommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginRecommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the returned root is always the item view itself and
    // never the parent.
    View root = inflater.inflate(R.layout.item_login_recomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginRecommentBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from reaching the
    // binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and domainView end up as the same object. A view that is not a DomainView raises a
    // ClassCastException here.
    DomainView domainView = (DomainView) rootView;

    return new ItemLoginRecommentBinding((DomainView) rootView, domainView);
  }
}
