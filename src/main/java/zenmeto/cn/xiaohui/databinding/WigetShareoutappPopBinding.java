/*
 * Binds the views of layout wiget_shareoutapp_pop, which has a LinearLayout root, to typed fields
 * so callers can reach its four child views without lookups. Both inflate overloads end in bind.
 * bind finds each child by id once and passes them all to the private constructor, so every
 * instance holds non-null references into a single view tree. A layout that lacks any of the ids
 * fails in bind with a NullPointerException naming the first missing one.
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

public final class WigetShareoutappPopBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout rather
   * than View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View liNull;

  @NonNull
  public final TextView tvFriendzone;

  @NonNull
  public final TextView tvNull;

  @NonNull
  public final TextView tvWx;

  private WigetShareoutappPopBinding(@NonNull LinearLayout rootView, @NonNull View liNull,
      @NonNull TextView tvFriendzone, @NonNull TextView tvNull, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.liNull = liNull;
    this.tvFriendzone = tvFriendzone;
    this.tvNull = tvNull;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WigetShareoutappPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WigetShareoutappPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation, and attaching is left to addView below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wiget_shareoutapp_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WigetShareoutappPopBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.li_null;
      View liNull = ViewBindings.findChildViewById(rootView, id);
      if (liNull == null) {
        break missingId;
      }

      id = R.id.tv_friendzone;
      TextView tvFriendzone = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendzone == null) {
        break missingId;
      }

      id = R.id.tv_null;
      TextView tvNull = ViewBindings.findChildViewById(rootView, id);
      if (tvNull == null) {
        break missingId;
      }

      id = R.id.tv_wx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a LinearLayout.
      return new WigetShareoutappPopBinding((LinearLayout) rootView, liNull, tvFriendzone, tvNull,
          tvWx);
    }
    // Only the first missing id in lookup order is reported. For example, with tv_friendzone and
    // tv_wx both absent, id still holds R.id.tv_friendzone and the message ends with a name of the
    // form package:id/tv_friendzone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
