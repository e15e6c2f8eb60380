/*
 * Binds the dialog_printer_list_error layout: inflating leads to bind, which looks up the tvIknow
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

public final class DialogPrinterListErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvIknow;

  private DialogPrinterListErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvIknow) {
    this.rootView = rootView;
    this.tvIknow = tvIknow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller places getRoot() wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_printer_list_error, parent, false);
    // attachToParent true with a null parent fails at this call, so a real ViewGroup must be
    // passed with it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterListErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvIknow;
      TextView tvIknow = ViewBindings.findChildViewById(rootView, id);
      if (tvIknow == null) {
        break missingId;
      }

      // Any root class other than LinearLayout fails this cast with ClassCastException.
      return new DialogPrinterListErrorBinding((LinearLayout) rootView, tvIknow);
    }
    // Only the break reaches here, so id still names the missing view, and it is rendered as a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
