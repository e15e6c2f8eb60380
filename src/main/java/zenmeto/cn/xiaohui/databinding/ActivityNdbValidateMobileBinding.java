/*
 * Binds six child views of the activity_ndb_validate_mobile layout, including two EditText inputs,
 * to public final fields beside the root ConstraintLayout. inflate creates the tree and passes its
 * root to bind. bind resolves the ids in a fixed order and then builds the binding, or throws
 * naming the first id it could not find. Each binding is tied to the single tree it was built
 * from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityNdbValidateMobileBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * R.id.btnNext is also looked up by the password binding. Because bind searches only the tree it
   * is given, each binding gets the view from its own layout.
   */
  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnValidCode;

  /**
   * Typed EditText, so the view with this id in the layout must be an EditText or a subclass for
   * the cast in bind to succeed.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etValidCodeInput;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView textView;

  private ActivityNdbValidateMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull TextView btnValidCode, @NonNull EditText etPhone,
      @NonNull EditText etValidCodeInput, @NonNull LinearLayout linearLayout2,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnValidCode = btnValidCode;
    this.etPhone = etPhone;
    this.etValidCodeInput = etValidCodeInput;
    this.linearLayout2 = linearLayout2;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNdbValidateMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbValidateMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so this call returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_ndb_validate_mobile, parent, false);
    // With attachToParent true, the parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbValidateMobileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; the last id tried is then reported.
    int id;
    // For example, if btnNext, btnValidCode and etPhone are found but etValidCodeInput is not, id
    // holds R.id.etValidCodeInput when the block is left. That name goes into the message, and
    // linearLayout2 and textView are never looked up.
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

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etValidCodeInput;
      EditText etValidCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (etValidCodeInput == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a ConstraintLayout.
      return new ActivityNdbValidateMobileBinding((ConstraintLayout) rootView, btnNext, btnValidCode,
          etPhone, etValidCodeInput, linearLayout2, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
