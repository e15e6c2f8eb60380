/*
 * Binds the diaolog_cancel_tip_toast layout, a ConstraintLayout root holding a single required
 * TextView, to a typed field. inflate builds the tree and passes it to bind, which looks up the
 * one required view and fails if it is absent.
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

public final class DiaologCancelTipToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Is found through the layout ID content1, not an ID matching the field name, so layout edits
   * must keep that ID.
   */
  @NonNull
  public final TextView content1Text;

  /**
   * Only bind calls this, after the content1 lookup succeeds.
   */
  private DiaologCancelTipToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView content1Text) {
    this.rootView = rootView;
    this.content1Text = content1Text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiaologCancelTipToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, then attaches by addView only on request. Passing true with a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static DiaologCancelTipToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.diaolog_cancel_tip_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiaologCancelTipToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the missing view.
    int id;
    // With a single lookup, the only ID that can ever be reported is content1.
    missingId: {
      id = R.id.content1;
      TextView content1Text = ViewBindings.findChildViewById(rootView, id);
      if (content1Text == null) {
        break missingId;
      }

      // The cast requires bind's argument to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new DiaologCancelTipToastBinding((ConstraintLayout) rootView, content1Text);
    }
    // The message ends with the resource name of content1 in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
