/*
 * Looks up the three child views of one list row, an icon and two text labels, and holds them in
 * typed fields. The inflate methods build the view from the row layout and then call bind, which
 * looks up each view by id in order. If a view is missing, bind leaves its labelled block and
 * throws an exception naming that view's resource, so the constructor only ever receives non-null
 * views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemLookerlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView lookerIcon;

  @NonNull
  public final TextView lookerName;

  @NonNull
  public final TextView state;

  private ItemLookerlistBinding(@NonNull RelativeLayout rootView, @NonNull ImageView lookerIcon,
      @NonNull TextView lookerName, @NonNull TextView state) {
    this.rootView = rootView;
    this.lookerIcon = lookerIcon;
    this.lookerName = lookerName;
    this.state = state;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLookerlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLookerlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters. When
    // requested, the view is added to the parent below, and that parent must not be null.
    View root = inflater.inflate(R.layout.item_lookerlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLookerlistBinding bind(@NonNull View rootView) {
    // Holds the last id tried. For example, if tv_state is absent, id still equals R.id.tv_state
    // when the block is left.
    int id;
    missingId: {
      id = R.id.iv_looker;
      ImageView lookerIcon = ViewBindings.findChildViewById(rootView, id);
      if (lookerIcon == null) {
        break missingId;
      }

      id = R.id.tv_lookerName;
      TextView lookerName = ViewBindings.findChildViewById(rootView, id);
      if (lookerName == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type raises a
      // ClassCastException.
      return new ItemLookerlistBinding((RelativeLayout) rootView, lookerIcon, lookerName, state);
    }
    // Turns the failing numeric id into its resource name, so the exception says which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
