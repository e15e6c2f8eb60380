/*
 * Binds the activity_multi_msg_forward layout, exposing its ConstraintLayout root plus four
 * descendants: the clContainer layout, the rvMultiForward list, and two AppCompatTextViews,
 * tvCommit and tvEmptyData. inflate builds the view tree and defers to bind. bind checks the four
 * ids in that order and either builds the binding or throws NullPointerException with the resource
 * name of the first id not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityMultiMsgForwardBinding implements ViewBinding {

  /**
   * rootView is private and exposed through getRoot; clContainer is a separate ConstraintLayout
   * found below it, never the root itself.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final RecyclerView rvMultiForward;

  @NonNull
  public final AppCompatTextView tvCommit;

  @NonNull
  public final AppCompatTextView tvEmptyData;

  private ActivityMultiMsgForwardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull RecyclerView rvMultiForward,
      @NonNull AppCompatTextView tvCommit, @NonNull AppCompatTextView tvEmptyData) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.rvMultiForward = rvMultiForward;
    this.tvCommit = tvCommit;
    this.tvEmptyData = tvEmptyData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityMultiMsgForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiMsgForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so root is the layout's own top view; the
    // manual addView then attaches it and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_multi_msg_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiMsgForwardBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id still set to that lookup; for example, a layout
    // lacking tvCommit reports tvCommit even though clContainer and rvMultiForward were found.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.rvMultiForward;
      RecyclerView rvMultiForward = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiForward == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      AppCompatTextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvEmptyData;
      AppCompatTextView tvEmptyData = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyData == null) {
        break missingId;
      }

      return new ActivityMultiMsgForwardBinding((ConstraintLayout) rootView, clContainer,
          rvMultiForward, tvCommit, tvEmptyData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
