/*
 * Binds the views of the activity_enterprise_select_contact layout, a tree rooted at a
 * ConstraintLayout with seven required children. inflate builds the tree and passes its root to
 * bind. bind resolves each child by id, throws on the first one missing, and otherwise constructs
 * a binding that holds all of them in final fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityEnterpriseSelectContactBinding implements ViewBinding {
  /**
   * Kept private behind getRoot. bind casts its argument to ConstraintLayout only after all seven
   * children are found.
   */
  @NonNull
  private final ConstraintLayout rootView;
  
  @NonNull
  public final EditText etSearchInput;
  
  @NonNull
  public final FrameLayout flContainer;
  
  @NonNull
  public final ImageView ivClear;
  
  @NonNull
  public final ImageView ivSearch;
  
  @NonNull
  public final ImageView ivSwitchContact;
  
  @NonNull
  public final LinearLayout rlSearch;
  
  @NonNull
  public final TextView tvSearchCancel;
  
  /**
   * Only bind calls this, so each field holds a view already checked for null.
   */
  private ActivityEnterpriseSelectContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchInput, @NonNull FrameLayout flContainer, @NonNull ImageView ivClear,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSwitchContact,
      @NonNull LinearLayout rlSearch, @NonNull TextView tvSearchCancel) {
    this.rootView = rootView;
    this.etSearchInput = etSearchInput;
    this.flContainer = flContainer;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.ivSwitchContact = ivSwitchContact;
    this.rlSearch = rlSearch;
    this.tvSearchCancel = tvSearchCancel;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ActivityEnterpriseSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }
  
  @NonNull
  public static ActivityEnterpriseSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The addView below attaches instead, and it
    // throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_enterprise_select_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static ActivityEnterpriseSelectContactBinding bind(@NonNull View rootView) {
    // Declared outside the label so the failing id survives the break.
    int id;
    // Lookups run in order and stop at the first null. For example, if etSearchInput and
    // flContainer resolve but ivClear does not, id ends as R.id.ivClear and the four later lookups
    // are skipped.
    missingId: {
      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivClear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSwitchContact;
      ImageView ivSwitchContact = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchContact == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      LinearLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchCancel;
      TextView tvSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchCancel == null) {
        break missingId;
      }

      return new ActivityEnterpriseSelectContactBinding((ConstraintLayout) rootView, etSearchInput,
          flContainer, ivClear, ivSearch, ivSwitchContact, rlSearch, tvSearchCancel);
    }
    // Converts the leftover id to its full resource name for the exception message; in the example
    // above the name ends with id/ivClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
