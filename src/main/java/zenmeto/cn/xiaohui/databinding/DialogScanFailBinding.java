/*
 * Binds the dialog_scan_fail layout, whose top view must be a ConstraintLayout, to a binding whose
 * one field is the text view tvIknow; both inflate overloads end in bind, which throws a
 * NullPointerException naming R.id.tvIknow if that view is absent.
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

public final class DialogScanFailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvIknow;

  private DialogScanFailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvIknow) {
    this.rootView = rootView;
    this.tvIknow = tvIknow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the top view layout params from the parent
    // while still returning the inflated view itself, which is attached by hand only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_scan_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanFailBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // With a single lookup, the only id this block can report as missing is R.id.tvIknow.
    missingId: {
      id = R.id.tvIknow;
      TextView tvIknow = ViewBindings.findChildViewById(rootView, id);
      if (tvIknow == null) {
        break missingId;
      }

      return new DialogScanFailBinding((ConstraintLayout) rootView, tvIknow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
