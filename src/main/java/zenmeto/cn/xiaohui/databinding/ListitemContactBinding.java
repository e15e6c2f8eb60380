/*
 * Wraps the contact list-item layout, a LinearLayout root holding two text views, so callers reach
 * those views as fields instead of repeated lookups. Either inflate overload builds the view tree
 * and hands its root to bind, which finds both children and constructs the holder. bind can also
 * wrap a root that was inflated elsewhere.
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

public final class ListitemContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mobile;

  @NonNull
  public final TextView name;

  /**
   * Private, so instances come only from bind, after both children were found non-null.
   */
  private ListitemContactBinding(@NonNull LinearLayout rootView, @NonNull TextView mobile,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.mobile = mobile;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params from the
    // parent without adding the view. Adding happens below only when asked, and then parent must
    // not be null.
    View root = inflater.inflate(R.layout.listitem_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemContactBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.mobile;
      TextView mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ListitemContactBinding((LinearLayout) rootView, mobile, name);
    }
    // getResourceName gives the full name, so the message ends in id/mobile or id/name; mobile is
    // checked first, so if both are absent, mobile is the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
