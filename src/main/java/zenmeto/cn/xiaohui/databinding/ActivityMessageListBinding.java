/*
 * Binds the activity_message_list layout to typed references for a message list, the
 * no_message_text view, and a toolbar with its back area. bind checks the four ids in order and
 * throws a NullPointerException naming the first absent one. inflate only creates the tree,
 * optionally adds it to a parent, and delegates to bind. The root must be a LinearLayout for the
 * final cast to succeed.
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

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both messageList and noMessageText are always bound together; nothing here decides which of
   * them is visible.
   */
  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final TextView noMessageText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  private ActivityMessageListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so inflate returns the layout root, not parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // A tree missing both message_list and toolbar reports message_list, since the lookups stop at
    // the first failure.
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

      // Each argument here has passed its null check, which backs the @NonNull fields.
      return new ActivityMessageListBinding((LinearLayout) rootView, messageList, noMessageText,
          toolbar, toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
