/*
 * Gives typed access to the activity_conversation_container layout, which exposes no child views,
 * only its LinearLayout root through getRoot. inflate builds the tree and passes the root to bind,
 * which does no ID lookups and simply wraps the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import zenmeto.cn.xiaohui.R;

public final class ActivityConversationContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityConversationContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityConversationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConversationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View v = inflater.inflate(R.layout.activity_conversation_container, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(v);
    }
    return ActivityConversationContainerBinding.bind(v);
  }

  @NonNull
  public static ActivityConversationContainerBinding bind(@NonNull View rootView) {
    // With no children to find, the only check is on rootView itself. A null argument throws
    // NullPointerException with the message rootView, and a root that is not a LinearLayout fails
    // the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new ActivityConversationContainerBinding((LinearLayout) rootView);
  }
}
