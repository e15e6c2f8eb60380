/*
 * Binds the letter index view and its toast text of the widget_letter_index layout, whose root is
 * a ConstraintLayout. The inflate overloads create the view tree and pass its root to bind, which
 * resolves both children by ID and throws naming the first one missing.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.discuss.LetterIndexView;

public final class WidgetLetterIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LetterIndexView letterIndexView;

  /**
   * Found under the layout ID tvLetterToast; the field drops the tv prefix and renames it.
   */
  @NonNull
  public final TextView letterToast;

  private WidgetLetterIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull LetterIndexView letterIndexView, @NonNull TextView letterToast) {
    this.rootView = rootView;
    this.letterIndexView = letterIndexView;
    this.letterToast = letterToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLetterIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLetterIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach flag fixed to false: parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.widget_letter_index, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLetterIndexBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.letterIndexView;
      LetterIndexView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      // Checked after letterIndexView, so if both are absent the error names letterIndexView.
      id = R.id.tvLetterToast;
      TextView tvLetterToast = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterToast == null) {
        break missingId;
      }

      // Cast runs after both lookups; a root of another type throws ClassCastException here.
      return new WidgetLetterIndexBinding((ConstraintLayout) rootView, letterIndexView,
          tvLetterToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
