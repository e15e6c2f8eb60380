/*
 * Binds the activity_test_show layout: a RelativeLayout root with a RecyclerView, two TextViews
 * and a plain View, each exposed as a final field. The inflate overloads create the tree, and bind
 * fills the fields through typed lookups. An object is returned only once all four lookups
 * succeed, so callers never see a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityTestShowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final View view;

  private ActivityTestShowBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView rvMsg,
      @NonNull TextView textView, @NonNull TextView tvTop, @NonNull View view) {
    this.rootView = rootView;
    this.rvMsg = rvMsg;
    this.textView = textView;
    this.tvTop = tvTop;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must place getRoot() into a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_test_show, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by the inflater, so root stays the inflated layout and
      // not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestShowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookups run in the order rv_msg, textView, tv_top, view. The first null leaves the block
    // with id still set to that view, so if tv_top and view are both absent, only tv_top is
    // reported.
    missingId: {
      id = R.id.rv_msg;
      RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.view;
      // Typed as View, so any widget class carrying this ID passes the lookup.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityTestShowBinding((RelativeLayout) rootView, rvMsg, textView, tvTop, view);
    }
    // getResourceName turns the numeric ID back into its resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
