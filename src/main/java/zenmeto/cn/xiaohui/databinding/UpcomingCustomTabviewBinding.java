/*
 * Inflates the upcoming_custom_tabview layout and holds its LinearLayout root with two TextViews
 * found beneath it. The inflate overloads route into bind, which checks both ids before building
 * the binding and throws when one is missing.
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

public final class UpcomingCustomTabviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tablayoutItemInd;

  @NonNull
  public final TextView tablayoutItemTxt;

  /**
   * Private, so an instance exists only after bind has found both TextViews.
   */
  private UpcomingCustomTabviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tablayoutItemInd, @NonNull TextView tablayoutItemTxt) {
    this.rootView = rootView;
    this.tablayoutItemInd = tablayoutItemInd;
    this.tablayoutItemTxt = tablayoutItemTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpcomingCustomTabviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, so it returns the layout root and not the parent;
   * attaching happens afterwards through addView, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static UpcomingCustomTabviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upcoming_custom_tabview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingCustomTabviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.tablayout_item_ind;
      TextView tablayoutItemInd = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutItemInd == null) {
        break missingId;
      }

      id = R.id.tablayout_item_txt;
      TextView tablayoutItemTxt = ViewBindings.findChildViewById(rootView, id);
      if (tablayoutItemTxt == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new UpcomingCustomTabviewBinding((LinearLayout) rootView, tablayoutItemInd,
          tablayoutItemTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
