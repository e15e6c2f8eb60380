/*
 * Binds the message-list layout, whose LinearLayout root holds a RecyclerView, a TextView, a
 * Toolbar and a LinearLayout, to final typed fields. inflate creates the tree from
 * R.layout.activity_cloudaccount_message_list and passes its root to bind. bind is the only path
 * to the private constructor and throws if any of the four children is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityCloudaccountMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView noMessageText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityCloudaccountMessageListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messageList, @NonNull TextView noMessageText,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.noMessageText = noMessageText;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudaccountMessageListBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup so that, after a break, it names the missing view. Lookups
    // run in the order message_list, no_message_text, toolbar, toolbar_back, and the first null
    // stops the search.
    int id;
    missingId: {
      id = R.id.message_list;
      RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.no_message_text;
      TextView noMessageText = ViewBindings.findChildViewById(rootView, id);
      if (noMessageText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other root type throws
      // ClassCastException here even when all four children were found.
      return new ActivityCloudaccountMessageListBinding((LinearLayout) rootView, messageList,
          noMessageText, toolbar, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityCloudaccountMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent only when attachToParent is true, which
   * needs a non-null parent; bind runs afterwards either way.
   */
  @NonNull
  public static ActivityCloudaccountMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloudaccount_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
