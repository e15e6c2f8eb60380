/*
 * Wraps the view tree inflated from R.layout.tabitem_main_page_only_icon, exposing the animated
 * picture, badge and message-count views, with no text view. inflate always delegates to bind,
 * which resolves the three children by ID and fails fast with the name of the first one it cannot
 * find. The fields are final and set once in the private constructor.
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

import com.opensource.svgaplayer.SVGAImageView;

import zenmeto.cn.xiaohui.R;

public final class TabitemMainPageOnlyIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView mainTabitemPic;

  @NonNull
  public final ImageView tabitemBadge;

  @NonNull
  public final TextView tvMessageCount;

  private TabitemMainPageOnlyIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView mainTabitemPic, @NonNull ImageView tabitemBadge,
      @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.mainTabitemPic = mainTabitemPic;
    this.tabitemBadge = tabitemBadge;
    this.tvMessageCount = tvMessageCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabitemMainPageOnlyIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabitemMainPageOnlyIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent, so the view is returned without a parent unless
    // attachToParent asks for the addView below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.tabitem_main_page_only_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabitemMainPageOnlyIconBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id is updated before every lookup so the throw after this block can name the view that broke
    // out. The order is main_tabitem_pic, tabitem_badge, tv_message_count, and the first absent
    // one wins.
    missingId: {
      id = R.id.main_tabitem_pic;
      SVGAImageView mainTabitemPic = ViewBindings.findChildViewById(rootView, id);
      if (mainTabitemPic == null) {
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

      // The root is cast only after all three lookups succeed, so a root of another type fails
      // with ClassCastException rather than the missing-view exception.
      return new TabitemMainPageOnlyIconBinding((ConstraintLayout) rootView, mainTabitemPic,
          tabitemBadge, tvMessageCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
