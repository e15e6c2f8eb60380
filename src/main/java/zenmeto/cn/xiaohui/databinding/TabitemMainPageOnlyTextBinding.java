/*
 * Wraps the view tree inflated from R.layout.tabitem_main_page_only_text, exposing the label,
 * badge and message-count views, with no animated picture. Inflation goes through bind, which
 * looks up the three children in a fixed order and builds the immutable binding only when all are
 * present. Otherwise it throws naming the first missing ID.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class TabitemMainPageOnlyTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainTabitemTxt;

  @NonNull
  public final ImageView tabitemBadge;

  @NonNull
  public final TextView tvMessageCount;

  private TabitemMainPageOnlyTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainTabitemTxt, @NonNull ImageView tabitemBadge,
      @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.mainTabitemTxt = mainTabitemTxt;
    this.tabitemBadge = tabitemBadge;
    this.tvMessageCount = tvMessageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabitemMainPageOnlyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabitemMainPageOnlyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; when attachToParent is true, the addView call below
    // does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.tabitem_main_page_only_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabitemMainPageOnlyTextBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // A null from any lookup exits this block with id left at that view's ID. Because the checks
    // run main_tabitem_txt, tabitem_badge, tv_message_count, a layout missing both the badge and
    // the count reports only tabitem_badge.
    missingId: {
      id = R.id.main_tabitem_txt;
      TextView mainTabitemTxt = ViewBindings.findChildViewById(rootView, id);
      if (mainTabitemTxt == null) {
        break missingId;
      }

      id = R.id.tabitem_badge;
      ImageView tabitemBadge = ViewBindings.findChildViewById(rootView, id);
      if (tabitemBadge == null) {
        break missingId;
      }

      id = R.id.tv_message_count;
      TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageCount == null) {
        break missingId;
      }

      // The cast needs the inflated or supplied root to be a ConstraintLayout and runs only once
      // every child has been found.
      return new TabitemMainPageOnlyTextBinding((ConstraintLayout) rootView, mainTabitemTxt,
          tabitemBadge, tvMessageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
