/*
 * Binds R.layout.emoji_packet_manger_search, a FrameLayout root holding an empty-state image, a
 * LinearLayout search area and a SlideRecyclerView list. bind requires empty_image, search_layout
 * and search_recyview, checked in that order, and throws a NullPointerException naming the first
 * one missing. The root FrameLayout is exposed both through getRoot and as searchRootLayout. These
 * are one object, because bind casts the same argument twice.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class EmojiPacketMangerSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout searchLayout;

  /**
   * Declared as SlideRecyclerView, so the view under search_recyview must be of that class. A view
   * of another class makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final SlideRecyclerView searchRecyview;

  /**
   * Same object as rootView: it is the root itself, not a looked-up child.
   */
  @NonNull
  public final FrameLayout searchRootLayout;

  private EmojiPacketMangerSearchBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyImage, @NonNull LinearLayout searchLayout,
      @NonNull SlideRecyclerView searchRecyview, @NonNull FrameLayout searchRootLayout) {
    this.rootView = rootView;
    this.emptyImage = emptyImage;
    this.searchLayout = searchLayout;
    this.searchRecyview = searchRecyview;
    this.searchRootLayout = searchRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiPacketMangerSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiPacketMangerSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.emoji_packet_manger_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiPacketMangerSearchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_recyview;
      SlideRecyclerView searchRecyview = ViewBindings.findChildViewById(rootView, id);
      if (searchRecyview == null) {
        break missingId;
      }

      // A cast of the root rather than an id lookup. A root that is not a FrameLayout throws
      // ClassCastException here, after the three child checks pass.
      FrameLayout searchRootLayout = (FrameLayout) rootView;

      return new EmojiPacketMangerSearchBinding((FrameLayout) rootView, emptyImage, searchLayout,
          searchRecyview, searchRootLayout);
    }
    // Reached only via break, with id at the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
