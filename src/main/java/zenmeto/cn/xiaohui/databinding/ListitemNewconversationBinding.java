/*
 * Binds the listitem_newconversation layout, a RelativeLayout root with a check box, an image and
 * a name text. inflate creates the views with the layout's own root and hands it to bind, which
 * finds the three children by id and either returns a fully filled binding or throws
 * NullPointerException naming the first id it could not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ListitemNewconversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbIsSelected;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvName;

  private ListitemNewconversationBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbIsSelected, @NonNull ImageView ivHead, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cbIsSelected = cbIsSelected;
    this.ivHead = ivHead;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNewconversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNewconversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; attaching, when asked, is done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.listitem_newconversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNewconversationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // cb_isSelected is the same R constant that the select servant member item uses, so both
      // layouts expose their check box under one id.
      id = R.id.cb_isSelected;
      CheckBox cbIsSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbIsSelected == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a RelativeLayout; anything else throws
      // ClassCastException.
      return new ListitemNewconversationBinding((RelativeLayout) rootView, cbIsSelected, ivHead,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
