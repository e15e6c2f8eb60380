/*
 * Gives typed access to the seven child views of the R.layout.activity_bind_mobile layout, below
 * its root LinearLayout. The views include two EditTexts, a Button and toolbar views that use the
 * same ids as the mail binding. inflate builds the layout and passes its root to bind. bind
 * resolves the ids in declaration order and either returns a binding with all references non-null
 * or throws for the first absent one.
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

public final class ActivityBindMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  @NonNull
  public final EditText validCode;

  /**
   * Unlike validCode, which is an EditText, this field expects a Button under R.id.valid_code_btn.
   * Any other widget type there makes bind throw ClassCastException.
   */
  @NonNull
  public final Button validCodeBtn;

  /**
   * The constructor is private. bind calls it only after all seven lookups have returned non-null
   * views.
   */
  private ActivityBindMobileBinding(@NonNull LinearLayout rootView, @NonNull EditText mobile,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave, @NonNull EditText validCode,
      @NonNull Button validCodeBtn) {
    this.rootView = rootView;
    this.mobile = mobile;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
    this.validCode = validCode;
    this.validCodeBtn = validCodeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityBindMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root for bind. A non-null parent still
    // supplies layout params before the view is added by hand.
    View root = inflater.inflate(R.layout.activity_bind_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks run in this order, so if both R.id.valid_code and R.id.valid_code_btn are absent,
    // the exception names valid_code.
    missingId: {
      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.toolbar_save;
      LinearLayout toolbarSave = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSave == null) {
        break missingId;
      }

      id = R.id.valid_code;
      EditText validCode = ViewBindings.findChildViewById(rootView, id);
      if (validCode == null) {
        break missingId;
      }

      id = R.id.valid_code_btn;
      Button validCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (validCodeBtn == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be a LinearLayout and throws
      // ClassCastException otherwise.
      return new ActivityBindMobileBinding((LinearLayout) rootView, mobile, titleTxt, toolbar,
          toolbarBack, toolbarSave, validCode, validCodeBtn);
    }
    // id still holds the first id whose lookup returned null, and getResourceName gives its
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
