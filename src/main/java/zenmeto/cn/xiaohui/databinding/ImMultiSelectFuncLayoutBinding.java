/*
 * Inflates the im_multi_select_func_layout layout and exposes its delete and forward TextViews
 * along with the LinearLayout root. bind looks up the two children in order and builds the binding
 * only if both are found; otherwise it throws with the first missing id's name. The root is stored
 * twice, as rootView and multiSelectFuncLayout, which therefore refer to the same view.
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

public final class ImMultiSelectFuncLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView multiDelete;

  @NonNull
  public final TextView multiForward;

  /**
   * Same object as rootView and getRoot(); bind fills it from the root, not by id.
   */
  @NonNull
  public final LinearLayout multiSelectFuncLayout;

  /**
   * Only bind calls this constructor, and only after both lookups returned views.
   */
  private ImMultiSelectFuncLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView multiDelete, @NonNull TextView multiForward,
      @NonNull LinearLayout multiSelectFuncLayout) {
    this.rootView = rootView;
    this.multiDelete = multiDelete;
    this.multiForward = multiForward;
    this.multiSelectFuncLayout = multiSelectFuncLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMultiSelectFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImMultiSelectFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching happens by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.im_multi_select_func_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImMultiSelectFuncLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id still set to the missing view's id; with both views
    // found, control returns inside the block and never reaches the throw.
    missingId: {
      id = R.id.multi_delete;
      TextView multiDelete = ViewBindings.findChildViewById(rootView, id);
      if (multiDelete == null) {
        break missingId;
      }

      id = R.id.multi_forward;
      TextView multiForward = ViewBindings.findChildViewById(rootView, id);
      if (multiForward == null) {
        break missingId;
      }

      // The root is reused as this field with no search; if the root is not a LinearLayout, this
      // cast throws ClassCastException.
      LinearLayout multiSelectFuncLayout = (LinearLayout) rootView;

      return new ImMultiSelectFuncLayoutBinding((LinearLayout) rootView, multiDelete, multiForward,
          multiSelectFuncLayout);
    }
    // Converts the failing id to its full resource name for the message; the exception keeps bind
    // from returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
