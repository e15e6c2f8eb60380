/*
 * Inflates or binds the item_quote_simple_chat_let layout and keeps its ConstraintLayout root
 * along with seven children: a check box, an icon, the llReceiveItem container and four texts.
 * Both inflate overloads feed the inflated root to bind. bind resolves every child by id in
 * sequence and stops at the first one absent, throwing NullPointerException with that id's
 * resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemQuoteSimpleChatLetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView receiveIcon;

  @NonNull
  public final ConstraintLayout receiveItem;

  @NonNull
  public final TextView receiveContentText;

  @NonNull
  public final TextView receiveTitleText;

  @NonNull
  public final TextView receiveTypeText;

  @NonNull
  public final TextView userNameText;

  /**
   * The layout ids map to renamed fields. ivReceiveIcon becomes receiveIcon and llReceiveItem
   * becomes receiveItem. tvReceiveContent, tvReceiveTitle and tvReceiveType become
   * receiveContentText, receiveTitleText and receiveTypeText, and tvUserName becomes userNameText.
   */
  private ItemQuoteSimpleChatLetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull ImageView ivReceiveIcon,
      @NonNull ConstraintLayout llReceiveItem, @NonNull TextView tvReceiveContent,
      @NonNull TextView tvReceiveTitle, @NonNull TextView tvReceiveType,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.checkBox = cbCheck;
    this.receiveIcon = ivReceiveIcon;
    this.receiveItem = llReceiveItem;
    this.receiveContentText = tvReceiveContent;
    this.receiveTitleText = tvReceiveTitle;
    this.receiveTypeText = tvReceiveType;
    this.userNameText = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteSimpleChatLetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteSimpleChatLetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that the parent supplies only layout params. The
    // addView call below is the single place it joins the parent, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quote_simple_chat_let, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteSimpleChatLetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run from cbCheck to tvUserName. id is overwritten before each one, so a break
      // always leaves id pointing at the view that returned null.
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.ivReceiveIcon;
      ImageView ivReceiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivReceiveIcon == null) {
        break missingId;
      }

      id = R.id.llReceiveItem;
      // The llReceiveItem view is assigned to a ConstraintLayout variable. Because of the
      // unchecked generic cast in findChildViewById, a view of another type throws
      // ClassCastException here instead of being reported as missing.
      ConstraintLayout llReceiveItem = ViewBindings.findChildViewById(rootView, id);
      if (llReceiveItem == null) {
        break missingId;
      }

      id = R.id.tvReceiveContent;
      TextView tvReceiveContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveContent == null) {
        break missingId;
      }

      id = R.id.tvReceiveTitle;
      TextView tvReceiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveTitle == null) {
        break missingId;
      }

      id = R.id.tvReceiveType;
      TextView tvReceiveType = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveType == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeeded. It still requires the root view
      // itself to be a ConstraintLayout.
      return new ItemQuoteSimpleChatLetBinding((ConstraintLayout) rootView, cbCheck, ivReceiveIcon,
          llReceiveItem, tvReceiveContent, tvReceiveTitle, tvReceiveType, tvUserName);
    }
    // Turns the failing integer id into its resource name, so the message reads as the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
