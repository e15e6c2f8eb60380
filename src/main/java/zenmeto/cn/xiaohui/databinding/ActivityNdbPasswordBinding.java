/*
 * Gives typed access to the views of the activity_ndb_password layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind finds btnNext, pinView and tvPswTip by id
 * and throws if any is absent. A caller can also call bind directly on a tree it already has, so
 * inflate is not required first.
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
import zenmeto.cn.xiaohui.user.view.Pinview;

public final class ActivityNdbPasswordBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; typed ConstraintLayout because bind casts the root
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final Pinview pinView;

  @NonNull
  public final TextView tvPswTip;

  private ActivityNdbPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNext,
      @NonNull Pinview pinView, @NonNull TextView tvPswTip) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.pinView = pinView;
    this.tvPswTip = tvPswTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNdbPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the next step so this call
    // returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_ndb_password, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last id tried is then reported.
    int id;
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.pinView;
      Pinview pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.tvPswTip;
      TextView tvPswTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPswTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given tree is not a
      // ConstraintLayout.
      return new ActivityNdbPasswordBinding((ConstraintLayout) rootView, btnNext, pinView,
          tvPswTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
