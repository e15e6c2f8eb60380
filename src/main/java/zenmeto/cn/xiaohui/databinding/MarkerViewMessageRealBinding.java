/*
 * Inflates marker_view_message_real and binds its LinearLayout root to one TextView. bind looks up
 * the child with the id text and throws NullPointerException with that ID's resource name if it is
 * absent. With only one child there is no labeled block: the check and the throw are inline. Both
 * inflate overloads end in bind, after an optional addView onto a parent.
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

public final class MarkerViewMessageRealBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView realMessageText;

  private MarkerViewMessageRealBinding(@NonNull LinearLayout rootView,
      @NonNull TextView realMessageText) {
    this.root = rootView;
    this.realMessageText = realMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MarkerViewMessageRealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewMessageRealBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the explicit addView below is the only attachment.
    View root = inflater.inflate(R.layout.marker_view_message_real, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewMessageRealBinding bind(@NonNull View rootView) {
    // The field is realMessageText, but the lookup uses the ID text, the same ID
    // MarkerViewMessageTotalBinding looks up in its own layout.
    TextView realMessageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
    if (realMessageText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to LinearLayout only after the child is found.
    return new MarkerViewMessageRealBinding((LinearLayout) rootView, realMessageText);
  }
}
