/*
 * Binds the listitem_cloudaccount_message layout: a LinearLayout root with two TextViews,
 * message_content and message_time. inflate creates the row and bind checks both ids before the
 * private constructor stores them, so a returned binding never holds a null view.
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

public final class ListitemCloudaccountMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageTime;

  private ListitemCloudaccountMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageContent, @NonNull TextView messageTime) {
    this.rootView = rootView;
    this.messageContent = messageContent;
    this.messageTime = messageTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemCloudaccountMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemCloudaccountMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_cloudaccount_message, parent, false);
    // A true flag needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemCloudaccountMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If message_content is absent, message_time is never checked and the exception names
    // message_content.
    missingId: {
      id = R.id.message_content;
      TextView messageContent = ViewBindings.findChildViewById(rootView, id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.message_time;
      TextView messageTime = ViewBindings.findChildViewById(rootView, id);
      if (messageTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws after both lookups have succeeded.
      return new ListitemCloudaccountMessageBinding((LinearLayout) rootView, messageContent,
          messageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message holds the full resource name of whichever id was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
