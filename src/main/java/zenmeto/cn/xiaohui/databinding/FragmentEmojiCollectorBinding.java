/*
 * Binds the fragment_emoji_collector layout, whose LinearLayout root contains a RecyclerView plus
 * a RelativeLayout, an ImageView and a TextView that make up the tip area. Inflation always ends
 * in bind, which looks up the four views in the order recycleView, tip_close, tip_layout,
 * tip_textView. bind stops at the first absent view and reports its resource name in a
 * NullPointerException; otherwise it passes all four to the private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentEmojiCollectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageView tipClose;

  @NonNull
  public final RelativeLayout tipLayout;

  @NonNull
  public final TextView tipTextView;

  private FragmentEmojiCollectorBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleView, @NonNull ImageView tipClose,
      @NonNull RelativeLayout tipLayout, @NonNull TextView tipTextView) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.tipClose = tipClose;
    this.tipLayout = tipLayout;
    this.tipTextView = tipTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiCollectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiCollectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emoji_collector, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added before bind runs, so
    // a missing view throws after attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiCollectorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported in the exception.
    int id;
    // Example: with recycleView and tip_close present but tip_layout absent, the block is left
    // while id equals R.id.tip_layout, so that name is reported and tip_textView is never
    // searched.
    missingId: {
      id = R.id.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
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

      // At this point all four looked-up views are non-null; the root is cast to LinearLayout,
      // which throws ClassCastException for any other root class.
      return new FragmentEmojiCollectorBinding((LinearLayout) rootView, recycleView, tipClose,
          tipLayout, tipTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
