/*
 * Holds typed references to the child views of the item_cloud_print_message layout. Its root is a
 * LinearLayout holding two groups of views, one for receiving and one for sending, each with an
 * icon, a title, a source title, content text and a line. The layout also has two avatars, a
 * read-state text and the clPrint area. Callers either inflate the layout through an inflate
 * overload or pass a root inflated elsewhere to bind, and both paths end in bind. bind looks up
 * every child by id and hands them all to the private constructor. If any child is absent it
 * throws a NullPointerException naming it, so a binding exists only when all sixteen child views
 * were found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * 云打印消息
 */
public final class ItemCloudPrintMessageBinding implements ViewBinding {
  /**
   * The inflated root, kept private and reached only through getRoot, which narrows the
   * ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ConstraintLayout clPrint;

  @NonNull
  public final ImageView ivReceiveIcon;

  @NonNull
  public final ImageView ivSendIcon;

  @NonNull
  public final LinearLayout leftMsg;

  @NonNull
  public final View lineReceive;

  @NonNull
  public final View lineSend;

  @NonNull
  public final TextView readStatesTv;

  @NonNull
  public final LinearLayout rightMsg;

  @NonNull
  public final ImageView targetAvatar;

  @NonNull
  public final TextView tvReceiveContent;

  @NonNull
  public final TextView tvReceiveSourceTitle;

  @NonNull
  public final TextView tvReceiveTitle;

  @NonNull
  public final TextView tvSendContent;

  @NonNull
  public final TextView tvSendSourceTitle;

  @NonNull
  public final TextView tvSendTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Called only from bind after every lookup has succeeded, so each field is non-null for the life
   * of the binding; the parameter order must match the argument order used in bind.
   */
  private ItemCloudPrintMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPrint, @NonNull ImageView ivReceiveIcon,
      @NonNull ImageView ivSendIcon, @NonNull LinearLayout leftMsg, @NonNull View lineReceive,
      @NonNull View lineSend, @NonNull TextView readStatesTv, @NonNull LinearLayout rightMsg,
      @NonNull ImageView targetAvatar, @NonNull TextView tvReceiveContent,
      @NonNull TextView tvReceiveSourceTitle, @NonNull TextView tvReceiveTitle,
      @NonNull TextView tvSendContent, @NonNull TextView tvSendSourceTitle,
      @NonNull TextView tvSendTitle, @NonNull ImageView userAvatar) {
    this.rootLayout = rootView;
    this.clPrint = clPrint;
    this.ivReceiveIcon = ivReceiveIcon;
    this.ivSendIcon = ivSendIcon;
    this.leftMsg = leftMsg;
    this.lineReceive = lineReceive;
    this.lineSend = lineSend;
    this.readStatesTv = readStatesTv;
    this.rightMsg = rightMsg;
    this.targetAvatar = targetAvatar;
    this.tvReceiveContent = tvReceiveContent;
    this.tvReceiveSourceTitle = tvReceiveSourceTitle;
    this.tvReceiveTitle = tvReceiveTitle;
    this.tvSendContent = tvSendContent;
    this.tvSendSourceTitle = tvSendSourceTitle;
    this.tvSendTitle = tvSendTitle;
    this.userAvatar = userAvatar;
  }

  /**
   * Returns the same LinearLayout passed to the constructor, which is the view to place in a list
   * or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the layout params declared on the XML root are not resolved
   * against any container; use the three-argument overload when the parent is known.
   */
  @NonNull
  public static ItemCloudPrintMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudPrintMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always false here so the returned View is the item root itself rather than the parent.
    View root = inflater.inflate(R.layout.item_cloud_print_message, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root already inflated from item_cloud_print_message; the root must be a
   * LinearLayout, because it is cast only at construction, after all lookups have succeeded.
   */
  @NonNull
  public static ItemCloudPrintMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its resource id in id before the lookup, so a break leaves id holding the
    // id that failed; lookups run in a fixed order, so only the first missing view is reported.
    missingId: {
      id = R.id.clPrint;
      ConstraintLayout clPrint = ViewBindings.findChildViewById(rootView, id);
      if (clPrint == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView ivReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon == null) {
        break missingId;
      }

      id = R.id.ivSendIcon;
      ImageView ivSendIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSendIcon == null) {
        break missingId;
      }

      id = R.id.left_msg;
      LinearLayout leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = R.id.lineReceive;
      View lineReceive = ViewBindings.findChildViewById(rootView, id);
      if (lineReceive == null) {
        break missingId;
      }

      id = R.id.lineSend;
      View lineSend = ViewBindings.findChildViewById(rootView, id);
      if (lineSend == null) {
        break missingId;
      }

      id = R.id.read_states_tv;
      TextView readStatesTv = ViewBindings.findChildViewById(rootView, id);
      if (readStatesTv == null) {
        break missingId;
      }

      id = R.id.right_msg;
      LinearLayout rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      id = R.id.target_avatar;
      ImageView targetAvatar = ViewBindings.findChildViewById(rootView, id);
      if (targetAvatar == null) {
        break missingId;
      }

      id = R.id.tvReceiveContent;
      TextView tvReceiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveContent == null) {
        break missingId;
      }

      id = R.id.tvReceiveSourceTitle;
      TextView tvReceiveSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveSourceTitle == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.tvSendContent;
      TextView tvSendContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSendContent == null) {
        break missingId;
      }

      id = R.id.tvSendSourceTitle;
      TextView tvSendSourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendSourceTitle == null) {
        break missingId;
      }

      id = R.id.tvSendTitle;
      TextView tvSendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views.
      return new ItemCloudPrintMessageBinding((LinearLayout) rootView, clPrint, ivReceiveIcon,
          ivSendIcon, leftMsg, lineReceive, lineSend, readStatesTv, rightMsg, targetAvatar,
          tvReceiveContent, tvReceiveSourceTitle, tvReceiveTitle, tvSendContent,
          tvSendSourceTitle, tvSendTitle, userAvatar);
    }
    // For example, if R.id.left_msg is absent, id still holds it at the break and the exception
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
