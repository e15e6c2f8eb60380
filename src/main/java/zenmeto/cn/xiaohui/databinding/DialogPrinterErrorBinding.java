/*
 * Binds the dialog_printer_error layout: inflating leads to bind, which looks up the tvIknow
 * TextView and stores it with the LinearLayout root in an immutable object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogPrinterErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIknow;

  private DialogPrinterErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvIknow) {
    this.rootView = rootView;
    this.tvIknow = tvIknow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached, and its root layout params are not built
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_printer_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvIknow;
      TextView tvIknow = ViewBindings.findChildViewById(rootView, id);
      if (tvIknow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new DialogPrinterErrorBinding((LinearLayout) rootView, tvIknow);
    }
    // Reached only when the lookup failed; the message carries the id's resource name in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
