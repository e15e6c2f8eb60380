/*
 * Holds typed references to the views of the activity_change_password layout, under a
 * ConstraintLayout root: a password input, a complete button, a spacer, and a toolbar inside a
 * container with title and back views. inflate inflates the layout and passes its root to bind,
 * which looks up seven children by id in a fixed order. bind builds the binding once every lookup
 * succeeds and otherwise throws, naming the first id not found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

/**
 * This class contains references to the Views declared in the
 * layout file for `activity_change_password`
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
  /**
   * The inflated root, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView rather than a Button; it is found under id btnComplete.
   */
  @NonNull
  public final TextView completeButton;

  /**
   * A Space found under id emptySpace; it is a required lookup like the rest, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space spaceView;

  /**
   * A TextInputEditText from the Material components library, found under id newPwdInput.
   */
  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final FrameLayout toolbarLayout;

  /**
   * Parameter names follow the layout ids and differ from the fields: btnComplete fills
   * completeButton, toolbarBack fills backLayout, and toolbarContainer fills toolbarLayout.
   */
  private ActivityChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnComplete, @NonNull Space emptySpace, @NonNull TextInputEditText newPwdInput,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull FrameLayout toolbarContainer) {
    this.rootView = rootView;
    this.completeButton = btnComplete;
    this.spaceView = emptySpace;
    this.newPasswordInput = newPwdInput;
    this.titleText = titleTxt;
    this.toolbar = toolbar;
    this.backLayout = toolbarBack;
    this.toolbarLayout = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's root; attaching is done below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first view not found. If
    // btnComplete and emptySpace are found but newPwdInput is not, newPwdInput is named and the
    // later lookups never run.
    missingId: {
      id = R.id.btnComplete;
      TextView completeButton = ViewBindings.findChildViewById(rootView, id);
      if (completeButton == null) {
        break missingId;
      }

      id = R.id.emptySpace;
      Space spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.newPwdInput;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      // Last lookup, for the container around the toolbar; failing here means the six views before
      // it were all found.
      id = R.id.toolbarContainer;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise ClassCastException
      // is thrown.
      return new ActivityChangePasswordBinding((ConstraintLayout) rootView, completeButton,
          spaceView, newPasswordInput, titleText, toolbar, backLayout, toolbarLayout);
    }
    // Reached only through a break; the missing id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
