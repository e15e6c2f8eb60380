/*
 * Gives the mobile validation screen typed access to its next button, its verification code button
 * and its code input field. The inflate overloads inflate the layout and hand the root to bind.
 * bind resolves the three children in order and fails on the first absent one, naming its
 * resource. A binding is built only when all three views were found, so the public fields are
 * never null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityValidateMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView validCodeButton;

  @NonNull
  public final EditText validCodeInput;

  private ActivityValidateMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull TextView btnValidCode, @NonNull EditText etValidCodeInput) {
    this.rootLayout = rootView;
    this.nextButton = btnNext;
    this.validCodeButton = btnValidCode;
    this.validCodeInput = etValidCodeInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityValidateMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidateMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so the inflater returns the
    // inflated layout root itself, which bind then casts.
    View root = inflater.inflate(R.layout.activity_validate_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidateMobileBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and falls through to the exception with id
    // holding the ID that was not found; for example, if btnValidCode is absent, btnNext was
    // already found and etValidCodeInput is never looked up.
    missingId: {
      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnValidCode;
      TextView btnValidCode = ViewBindings.findChildViewById(rootView, id);
      if (btnValidCode == null) {
        break missingId;
      }

      id = R.id.etValidCodeInput;
      EditText etValidCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (etValidCodeInput == null) {
        break missingId;
      }

      return new ActivityValidateMobileBinding((ConstraintLayout) rootView, btnNext, btnValidCode,
          etValidCodeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
