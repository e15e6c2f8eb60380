/*
 * Binds the activity_multi_msg_forward_input layout and exposes its ConstraintLayout root and five
 * descendants: the clMultiForwardHint container, the etInput EditText, the ivPicture image, and
 * two AppCompatTextViews, tvForwardCountHint and tvForwardNames. inflate creates the tree and
 * hands it to bind. bind resolves every id in a fixed order and throws on the first missing one,
 * so a returned binding never has a null field.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityMultiMsgForwardInputBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMultiForwardHint;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final AppCompatTextView tvForwardCountHint;

  @NonNull
  public final AppCompatTextView tvForwardNames;

  /**
   * Parameter order must match the call in bind; tvForwardCountHint and tvForwardNames share a
   * type, so swapping them would compile but put each view in the other's field.
   */
  private ActivityMultiMsgForwardInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMultiForwardHint, @NonNull EditText etInput,
      @NonNull AppCompatImageView ivPicture, @NonNull AppCompatTextView tvForwardCountHint,
      @NonNull AppCompatTextView tvForwardNames) {
    this.rootView = rootView;
    this.clMultiForwardHint = clMultiForwardHint;
    this.etInput = etInput;
    this.ivPicture = ivPicture;
    this.tvForwardCountHint = tvForwardCountHint;
    this.tvForwardNames = tvForwardNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityMultiMsgForwardInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiMsgForwardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multi_msg_forward_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultiMsgForwardInputBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns each null lookup into a jump to the throw below; id keeps the
    // failing id, so for an absent etInput the message names etInput and the remaining three ids
    // are never searched.
    missingId: {
      id = R.id.clMultiForwardHint;
      ConstraintLayout clMultiForwardHint = ViewBindings.findChildViewById(rootView, id);
      if (clMultiForwardHint == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivPicture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = R.id.tvForwardCountHint;
      AppCompatTextView tvForwardCountHint = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardCountHint == null) {
        break missingId;
      }

      id = R.id.tvForwardNames;
      AppCompatTextView tvForwardNames = ViewBindings.findChildViewById(rootView, id);
      if (tvForwardNames == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMultiMsgForwardInputBinding((ConstraintLayout) rootView,
          clMultiForwardHint, etInput, ivPicture, tvForwardCountHint, tvForwardNames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
