/*
 * Wraps the listitem_nickname layout, whose root is itself a TextView, so the binding has no child
 * lookups and simply exposes that one view under two references.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class ListitemNicknameBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView nickName;

  /**
   * Both arguments receive the same TextView object.
   */
  private ListitemNicknameBinding(@NonNull TextView rootView, @NonNull TextView nickName) {
    this.rootView = rootView;
    this.nickName = nickName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemNicknameBinding bind(@NonNull View rootView) {
    // With no id lookups to fail, this check is what turns a null view into a NullPointerException
    // named rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // nickName is the root itself, not a child; a root that is not a TextView throws
    // ClassCastException here.
    TextView nickName = (TextView) rootView;

    return new ListitemNicknameBinding((TextView) rootView, nickName);
  }
}
