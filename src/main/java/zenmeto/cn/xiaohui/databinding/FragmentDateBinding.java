/*
 * Binds the fragment_date layout, a LinearLayout root with a RecyclerView (id rv) and a ViewPager
 * (id viewpager). inflate produces the tree and hands it to bind. bind checks the two ids in
 * order, then either builds the binding or throws with the name of the first missing one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import zenmeto.cn.xiaohui.R;

public final class FragmentDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * list is the view with id rv, and viewPager is the one with id viewpager.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ViewPager viewPager;

  private FragmentDateBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.list = rv;
    this.viewPager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is added to it only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Both children exist at this point; the root cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new FragmentDateBinding((LinearLayout) rootView, rv, viewpager);
    }
    // A missing viewpager, for example, leaves id at R.id.viewpager, and that id's resource name
    // ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
