/*
 * Binds the item_sort_domain layout, whose root view is itself a DomainView, so the binding needs
 * no child lookup. bind casts the root and stores the same object in both rootView and domainView,
 * and both inflate overloads end there.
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

public final class ItemSortDomainBinding implements ViewBinding {
  @NonNull
  private final DomainView rootView;

  @NonNull
  public final DomainView domainView;

  private ItemSortDomainBinding(@NonNull DomainView rootView, @NonNull DomainView domainView) {
    this.rootView = rootView;
    this.domainView = domainView;
  }

  @Override
  @NonNull
  public DomainView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortDomainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortDomainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sort_domain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortDomainBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below and produce a binding with null
    // fields; here it fails at once.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    DomainView domainView = (DomainView) rootView;

    return new ItemSortDomainBinding((DomainView) rootView, domainView);
  }
}
