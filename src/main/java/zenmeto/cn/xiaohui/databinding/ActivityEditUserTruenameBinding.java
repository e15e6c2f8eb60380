/*
 * Gives typed access to the activity_edit_user_truename layout: a LinearLayout root with a title
 * TextView, an AppCompat Toolbar, two LinearLayout containers and a Material TextInputEditText.
 * Both inflate overloads end in bind, which requires all five ids and constructs the binding only
 * when each is found, so the public fields are never null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityEditUserTruenameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final LinearLayout toolbarSave;

  @NonNull
  public final TextInputEditText userTruename;

  private ActivityEditUserTruenameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack,
      @NonNull LinearLayout toolbarSave, @NonNull TextInputEditText userTruename) {
    this.rootView = rootView;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarSave = toolbarSave;
    this.userTruename = userTruename;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserTruenameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserTruenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, so the return value is always
    // the layout root.
    View root = inflater.inflate(R.layout.activity_edit_user_truename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserTruenameBinding bind(@NonNull View rootView) {
    // id holds the view last looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null. For example, if toolbar_save is missing, title_txt, toolbar
    // and toolbar_back pass, and the exception names toolbar_save without user_truename ever being
    // checked.
    missingId: {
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

      id = R.id.user_truename;
      // Must be a TextInputEditText in the XML; a plain EditText with this id fails the implicit
      // cast with ClassCastException.
      TextInputEditText userTruename = ViewBindings.findChildViewById(rootView, id);
      if (userTruename == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityEditUserTruenameBinding((LinearLayout) rootView, titleTxt, toolbar,
          toolbarBack, toolbarSave, userTruename);
    }
    // getResourceName turns the failing id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
