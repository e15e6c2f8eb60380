/*
 * Binds the item_pemissonshare layout, a RelativeLayout root holding a CheckBox and a TextView.
 * Inflation routes through bind. bind finds the two children by id, checkbox first, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemPemissonshareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView contentText;

  private ItemPemissonshareBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.checkBox = cbCheck;
    this.contentText = tvContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPemissonshareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPemissonshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can supply layout params. Attach is false here so
    // that only the attachToParent branch below decides whether the view is attached.
    View root = inflater.inflate(R.layout.item_pemissonshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPemissonshareBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // If cb_check is missing, tv_content is never looked up and the message names cb_check.
      id = R.id.cb_check;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; after both children are found, the cast throws
      // ClassCastException for any other root type.
      return new ItemPemissonshareBinding((RelativeLayout) rootView, cbCheck, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
