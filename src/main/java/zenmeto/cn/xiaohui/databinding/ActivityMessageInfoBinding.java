/*
 * Binds the activity_message_info layout, rooted in a LinearLayout, to typed references for two
 * text views and a toolbar with its back area. Inflation and a separate bind step share one path:
 * inflate creates the tree, optionally adds it to a parent, and bind resolves all four ids or
 * throws naming the first one absent.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityMessageInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msgInfoContent;

  @NonNull
  public final TextView msgInfoTime;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Only bind calls this private constructor, and only after every lookup returned non-null.
   */
  private ActivityMessageInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView msgInfoContent, @NonNull TextView msgInfoTime, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.msgInfoContent = msgInfoContent;
    this.msgInfoTime = msgInfoTime;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params but never attached by inflate itself, so the return value
    // stays the layout root; attaching with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_message_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Check order is content, time, toolbar, back area; the first failure ends the block with id
    // still set to that view.
    missingId: {
      id = R.id.msg_info_content;
      TextView msgInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (msgInfoContent == null) {
        break missingId;
      }

      id = R.id.msg_info_time;
      TextView msgInfoTime = ViewBindings.findChildViewById(rootView, id);
      if (msgInfoTime == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // toolbar_back is searched for under rootView as a whole, not inside toolbar, so it may sit
      // anywhere beneath the root.
      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      return new ActivityMessageInfoBinding((LinearLayout) rootView, msgInfoContent, msgInfoTime,
          toolbar, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
