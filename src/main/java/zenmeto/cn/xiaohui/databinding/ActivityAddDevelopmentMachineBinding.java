/*
 * Holds typed references to the views of the add-development-machine form: a save button, an
 * auth-code field, two edit texts, an included bar and the container. Both inflate overloads
 * funnel into bind. bind checks five child ids in order, wraps the included bar in its own
 * LayoutTooltabBinding and reuses the root as the container. If a lookup fails, bind throws with
 * the resource name of the first missing id rather than returning a partly filled binding.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddDevelopmentMachineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etAuthCode;

  @NonNull
  public final EditText etDeviceCode;

  @NonNull
  public final EditText etDeviceName;

  /**
   * A nested binding rather than a raw View, so the included bar's own views are reached through
   * this object.
   */
  @NonNull
  public final LayoutTooltabBinding includeBar;

  /**
   * Refers to the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout llContainer;

  private ActivityAddDevelopmentMachineBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave, @NonNull TextInputEditText etAuthCode,
      @NonNull EditText etDeviceCode, @NonNull EditText etDeviceName,
      @NonNull LayoutTooltabBinding includeBar, @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etAuthCode = etAuthCode;
    this.etDeviceCode = etDeviceCode;
    this.etDeviceName = etDeviceName;
    this.includeBar = includeBar;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDevelopmentMachineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDevelopmentMachineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach set to false lets the inflater build layout params from parent
    // without adding the view. attachToParent then adds it explicitly, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_add_development_machine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDevelopmentMachineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_auth_code;
      TextInputEditText etAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCode == null) {
        break missingId;
      }

      id = R.id.et_device_code;
      EditText etDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceCode == null) {
        break missingId;
      }

      id = R.id.et_device_name;
      EditText etDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceName == null) {
        break missingId;
      }

      id = R.id.include_bar;
      // Found as a plain View because only its presence is checked here; its typed children are
      // resolved when it is handed to LayoutTooltabBinding.bind below.
      View includeBar = ViewBindings.findChildViewById(rootView, id);
      if (includeBar == null) {
        break missingId;
      }
      LayoutTooltabBinding binding_includeBar = LayoutTooltabBinding.bind(includeBar);

      // The container is the root view itself.
      LinearLayout llContainer = (LinearLayout) rootView;

      // The root is passed twice, once as the root and once as llContainer, so the cast must
      // succeed for both; a root that is not a LinearLayout fails at the earlier cast.
      return new ActivityAddDevelopmentMachineBinding((LinearLayout) rootView, btnSave, etAuthCode,
          etDeviceCode, etDeviceName, binding_includeBar, llContainer);
    }
    // Turns the numeric id left by the last break into its resource name, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
