/*
 * Binds the activity_emoji_collector_manager layout, whose root is a ConstraintLayout, to four
 * typed child fields: a SlideRecyclerView, a RelativeLayout, a close ImageView and a TextView. The
 * one-argument inflate delegates to the three-argument one, which inflates, optionally attaches
 * and calls bind. bind resolves the children in a fixed order and fails on the first one that is
 * absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class ActivityEmojiCollectorManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlideRecyclerView rvUpcoming;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final TextView tipTextView;

  /**
   * Only bind calls this, after all four lookups have returned non-null views.
   */
  private ActivityEmojiCollectorManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlideRecyclerView rvUpcoming, @NonNull ImageView tipClose,
      @NonNull RelativeLayout tipLayout, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.rvUpcoming = rvUpcoming;
    this.tipClose = tipClose;
    this.tipLayout = tipLayout;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiCollectorManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiCollectorManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root even when a parent is
    // given; the parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_emoji_collector_manager, parent, false);
    // Attaching requires parent to be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiCollectorManagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its resource name.
    int id;
    // Checks run in this order, so when several views are absent the earliest in this order is the
    // one reported; id keeps the id of the failing lookup.
    missingId: {
      id = R.id.rv_upcoming;
      SlideRecyclerView rvUpcoming = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcoming == null) {
        break missingId;
      }

      id = R.id.tip_close;
      ImageView tipClose = ViewBindings.findChildViewById(rootView, id);
      if (tipClose == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      RelativeLayout tipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.tip_textView;
      TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      // ClassCastException results if the layout root is not a ConstraintLayout.
      return new ActivityEmojiCollectorManagerBinding((ConstraintLayout) rootView, rvUpcoming,
          tipClose, tipLayout, tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
