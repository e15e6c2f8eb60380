/*
 * Wraps the view tree inflated from R.layout.tabitem_main_page and exposes four of its children as
 * typed public fields. Both inflate overloads end in bind, which finds each child by ID and builds
 * the object through the private constructor, so bind and inflate are the only ways to get an
 * instance. The fields are final, so a binding keeps pointing at the same views it was built with.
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

public final class TabitemMainPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView mainTabitemPic;

  @NonNull
  public final TextView mainTabitemTxt;

  @NonNull
  public final ImageView tabitemBadge;

  @NonNull
  public final TextView tvMessageCount;

  private TabitemMainPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView mainTabitemPic, @NonNull TextView mainTabitemTxt,
      @NonNull ImageView tabitemBadge, @NonNull TextView tvMessageCount) {
    this.rootView = rootView;
    this.mainTabitemPic = mainTabitemPic;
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
  public static TabitemMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabitemMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means the parent only supplies layout params during inflation. Attaching
    // happens in the explicit addView below, which calls into parent, so attachToParent may be
    // true only when parent is non-null.
    View root = inflater.inflate(R.layout.tabitem_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabitemMainPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just
    // searched. Lookups run in field order, so if several views are missing, only the first one is
    // named in the exception.
    missingId: {
      id = R.id.main_tabitem_pic;
      SVGAImageView mainTabitemPic = ViewBindings.findChildViewById(rootView, id);
      if (mainTabitemPic == null) {
        break missingId;
      }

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

      return new TabitemMainPageBinding((ConstraintLayout) rootView, mainTabitemPic, mainTabitemTxt,
          tabitemBadge, tvMessageCount);
    }
    // getResourceName returns the package:type/entry form, so a missing tabitem_badge gives a
    // message ending in id/tabitem_badge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
