/*
 * Inflates or binds the item_quote_complex_chat_let layout and keeps typed references to its
 * ConstraintLayout root and four child views: a check box, the send_item row, a user-name text and
 * a LollipopFixedWebView. Both inflate overloads end in bind. bind looks up each child by id and
 * either returns a full binding or throws an exception that names the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.cloudaccount.LollipopFixedWebView;

public final class ItemQuoteComplexChatLetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout sendItem;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final LollipopFixedWebView webView;

  /**
   * The field names differ from the layout ids they are filled from. checkBox holds cbCheck and
   * userNameText holds tvUserName, so a search for an id finds the constructor parameter, not the
   * field.
   */
  private ItemQuoteComplexChatLetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull LinearLayout sendItem, @NonNull TextView tvUserName,
      @NonNull LollipopFixedWebView webView) {
    this.rootView = rootView;
    this.checkBox = cbCheck;
    this.sendItem = sendItem;
    this.userNameText = tvUserName;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteComplexChatLetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteComplexChatLetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use the parent's layout
    // params without adding the view. The view is added by hand only when asked, which means
    // parent must not be null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_quote_complex_chat_let, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteComplexChatLetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.send_item;
      LinearLayout sendItem = ViewBindings.findChildViewById(rootView, id);
      if (sendItem == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.webView;
      LollipopFixedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemQuoteComplexChatLetBinding((ConstraintLayout) rootView, cbCheck, sendItem,
          tvUserName, webView);
    }
    // This line is reached only through a break. id still holds the last value assigned, which is
    // the lookup that returned null. For example, a layout with cbCheck but no send_item reports
    // send_item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
