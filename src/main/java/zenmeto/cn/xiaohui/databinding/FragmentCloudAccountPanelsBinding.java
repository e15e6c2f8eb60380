/*
 * Holds typed references to the views of the fragment_cloud_account_panels layout, so callers
 * reach them without repeated lookups. inflate builds the view tree from that layout, optionally
 * adds it to a parent, and hands the root to bind. bind looks up each required child by id in a
 * fixed order, then either builds the binding or throws with the name of the first id it could not
 * find. The root must be a LinearLayout, and it is exposed twice: through getRoot() and as
 * cloudAccountFragment. Every field is final, so a binding never changes once built.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhcommonlib.widget.SwipeRefreshView;

import zenmeto.cn.xiaohui.R;

public final class FragmentCloudAccountPanelsBinding implements ViewBinding {
  /**
   * The LinearLayout root of the inflated tree; the same object is also published as
   * cloudAccountFragment.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Several public fields carry names unlike their ids: this one is the view found under
   * R.id.clEmpty, emptyImage is ivEmpty, list is rvList, emptyText is tvEmpty and refreshLayout is
   * vRefreshLayout.
   */
  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final LinearLayout cloudAccountFragment;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarAdd;

  @NonNull
  public final LinearLayout toolbarMore;

  @NonNull
  public final TextView emptyText;

  /**
   * Comes from the shared widget library and is looked up last in bind, so its absence is reported
   * only after the other nine ids resolve.
   */
  @NonNull
  public final SwipeRefreshView refreshLayout;

  /**
   * Only bind calls this private constructor, passing views it has already checked for null; the
   * argument order must match the call at the end of bind, so adding a view means changing both
   * places.
   */
  private FragmentCloudAccountPanelsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clEmpty, @NonNull LinearLayout cloudaccountFragment,
      @NonNull ImageView ivEmpty, @NonNull RecyclerView rvList, @NonNull TextView title,
      @NonNull LinearLayout titleBar, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarAdd,
      @NonNull LinearLayout toolbarMore, @NonNull TextView tvEmpty,
      @NonNull SwipeRefreshView vRefreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = clEmpty;
    this.cloudAccountFragment = cloudaccountFragment;
    this.emptyImage = ivEmpty;
    this.list = rvList;
    this.title = title;
    this.titleBar = titleBar;
    this.toolbar = toolbar;
    this.toolbarAdd = toolbarAdd;
    this.toolbarMore = toolbarMore;
    this.emptyText = tvEmpty;
    this.refreshLayout = vRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudAccountPanelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudAccountPanelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params suited
    // to that parent without adding the view; when attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_cloud_account_panels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudAccountPanelsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the missing view: if
    // clEmpty and ivEmpty are found but rvList is not, id holds R.id.rvList when control reaches
    // the throw.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      // No lookup is needed, because the root itself is the cloudAccountFragment view; this cast
      // throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout cloudaccountFragment = (LinearLayout) rootView;

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_add;
      LinearLayout toolbarAdd = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAdd == null) {
        break missingId;
      }

      id = R.id.toolbar_more;
      LinearLayout toolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMore == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vRefreshLayout;
      SwipeRefreshView vRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (vRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed, so every argument passed here is non-null.
      return new FragmentCloudAccountPanelsBinding((LinearLayout) rootView, clEmpty,
          cloudaccountFragment, ivEmpty, rvList, title, titleBar, toolbar, toolbarAdd, toolbarMore,
          tvEmpty, vRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
