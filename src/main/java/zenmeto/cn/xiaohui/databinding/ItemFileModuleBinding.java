/*
 * Binds the item_file_module layout to typed fields: the ConstraintLayout root, a RecyclerView and
 * a ChameleonCommonConfigBgView. Both inflate overloads inflate the layout and pass the root to
 * bind. bind looks up each required child by id, in a fixed order. It either returns a holder
 * whose fields cannot be reassigned, or throws a NullPointerException naming the first id it could
 * not find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.com.slot.ChameleonCommonConfigBgView;

public final class ItemFileModuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ChameleonCommonConfigBgView vCommonBg;

  private ItemFileModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull ChameleonCommonConfigBgView vCommonBg) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.vCommonBg = vCommonBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from the parent without adding it. Attaching is then done by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_file_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileModuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed; if
    // rvList is found but vCommonBg is not, the message names vCommonBg.
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.vCommonBg;
      ChameleonCommonConfigBgView vCommonBg = ViewBindings.findChildViewById(rootView, id);
      if (vCommonBg == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the layout's root to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here.
      return new ItemFileModuleBinding((ConstraintLayout) rootView, rvList, vCommonBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
