/*
 * Binds the views of R.layout.activity_addsubcrible to six typed public fields under a
 * LinearLayout root. inflate passes the inflated root to bind, which looks up each view by id in
 * field order. bind throws at the first absent view, or else builds the binding through the
 * private constructor.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddsubcribleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView titleTxt;

  /**
   * Typed as the androidx.appcompat Toolbar, so the view with this id must be that class or a
   * subclass of it; the platform android.widget.Toolbar would not fit.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvSelectDataFrom;

  /**
   * Called only from bind once all six views have been found; it just stores the references.
   */
  private ActivityAddsubcribleBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etName, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack, @NonNull TextView tvSelectDataFrom) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etName = etName;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvSelectDataFrom = tvSelectDataFrom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root detached for the caller to place.
   */
  @NonNull
  public static ActivityAddsubcribleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddsubcribleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_addsubcrible, parent, false);
    // Attaching here needs a non-null parent; passing null with attachToParent set to true throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddsubcribleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup casts on assignment, so if this id is found on a view of another class,
      // a ClassCastException is thrown before the null check.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tv_select_data_from;
      TextView tvSelectDataFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDataFrom == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws a ClassCastException even though all
      // lookups succeeded.
      return new ActivityAddsubcribleBinding((LinearLayout) rootView, btnSubmit, etName, titleTxt,
          toolbar, toolbarBack, tvSelectDataFrom);
    }
    // If btnSubmit is found but etName is not, id still holds R.id.et_name and the message ends in
    // id/et_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
