/*
 * Holds typed references to the views of the activity_chameleon_all_catalogs layout, under a
 * LinearLayout root: a toolbar with back, title and edit views, a SwipeRefreshView wrapping a
 * RecyclerView, and an empty-state container with its icon and text. inflate inflates the layout
 * and passes its root to bind; bind can also be called on a view that is already inflated. bind
 * looks up ten children by id in a fixed order. It returns the binding only when all ten are
 * found, and otherwise throws an exception naming the first id that is absent.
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

/**
 * This class contains references to the Views declared in the
 * layout file for `activity_chameleon_all_catalogs`
 */
public final class ActivityChameleonAllCatalogsBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names here do not follow the layout ids: clEmpty becomes emptyContainer, ivBack becomes
   * backIcon, vRefreshLayout becomes refreshLayout, and so on, as mapped in bind.
   */
  @NonNull
  public final ConstraintLayout emptyContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView editText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView toolbarTitleText;

  /**
   * A SwipeRefreshView from the shared widget library; bind only checks that a view with id
   * vRefreshLayout exists and can be assigned to this type.
   */
  @NonNull
  public final SwipeRefreshView refreshLayout;

  /**
   * Private, so only bind can build an instance, and only after all ten lookups have succeeded.
   */
  private ActivityChameleonAllCatalogsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout emptyContainer, @NonNull ImageView backIcon,
      @NonNull ImageView emptyIcon, @NonNull LinearLayout backLayout,
      @NonNull RecyclerView listView, @NonNull Toolbar toolbar, @NonNull TextView editText,
      @NonNull TextView emptyText, @NonNull TextView toolbarTitleText,
      @NonNull SwipeRefreshView refreshLayout) {
    this.rootView = rootView;
    this.emptyContainer = emptyContainer;
    this.backIcon = backIcon;
    this.emptyIcon = emptyIcon;
    this.backLayout = backLayout;
    this.listView = listView;
    this.toolbar = toolbar;
    this.editText = editText;
    this.emptyText = emptyText;
    this.toolbarTitleText = toolbarTitleText;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChameleonAllCatalogsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChameleonAllCatalogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's root is returned even when a parent is
    // given; the parent then only supplies layout params. Attaching happens by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chameleon_all_catalogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChameleonAllCatalogsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id at the missing view. For
    // example, if clEmpty, ivBack and ivEmpty are found but llBack is not, the exception names
    // llBack, and later ids are never checked.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tvToolBarTitle;
      TextView toolbarTitleText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.vRefreshLayout;
      SwipeRefreshView refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new ActivityChameleonAllCatalogsBinding((LinearLayout) rootView, emptyContainer,
          backIcon, emptyIcon, backLayout, listView, toolbar, editText, emptyText, toolbarTitleText,
          refreshLayout);
    }
    // Reached only by a break. The numeric id is turned into its resource name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
