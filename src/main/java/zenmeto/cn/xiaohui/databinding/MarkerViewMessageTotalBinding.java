/*
 * Inflates marker_view_message_total and binds its LinearLayout root to one TextView. bind looks
 * up the child with the id text and throws NullPointerException naming that ID when it is missing.
 * The single check is inline rather than inside a labeled block. Both inflate overloads reach bind
 * after optionally adding the root to a parent.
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

public final class MarkerViewMessageTotalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView totalMessageText;

  private MarkerViewMessageTotalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView totalMessageText) {
    this.root = rootView;
    this.totalMessageText = totalMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MarkerViewMessageTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewMessageTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here. Attachment is done by the addView branch
    // below.
    View root = inflater.inflate(R.layout.marker_view_message_total, parent, false);
    if (attachToParent) {
      // parent is dereferenced only when attachToParent is true, so it must be non-null in that
      // case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewMessageTotalBinding bind(@NonNull View rootView) {
    // The lookup uses the ID text, not an ID matching the field name, and
    // MarkerViewMessageRealBinding uses the same ID in its layout.
    TextView totalMessageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text);
    if (totalMessageText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast to LinearLayout happens only once the child lookup has succeeded.
    return new MarkerViewMessageTotalBinding((LinearLayout) rootView, totalMessageText);
  }
}
