/*
 * Binds the activity_looplay_selectcontact layout to eight typed views under a ConstraintLayout
 * root: three LinearLayouts, two Buttons, a TextInputEditText, a Spinner and a TextView. inflate
 * builds the tree and passes its root to bind. bind looks each view up by ID in declaration order
 * and stops at the first missing one with a NullPointerException that names it. The private
 * constructor runs only when every lookup succeeds, so every public field of a returned binding is
 * non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityLooplaySelectcontactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout liContact;

  @NonNull
  public final LinearLayout liTime;

  @NonNull
  public final LinearLayout liToSelectFriend;

  @NonNull
  public final Button loadContacts;

  /**
   * TextInputEditText is the Material subclass of EditText, so the usual EditText methods apply to
   * this field.
   */
  @NonNull
  public final TextInputEditText mobile;

  @NonNull
  public final Button sendSharing;

  @NonNull
  public final Spinner spSelectContactType;

  @NonNull
  public final TextView tvContactType;

  /**
   * The argument order must match the call in bind. liContact, liTime and liToSelectFriend are all
   * LinearLayouts and the two Buttons share a type, so a swap would compile without error.
   */
  private ActivityLooplaySelectcontactBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout liContact, @NonNull LinearLayout liTime,
      @NonNull LinearLayout liToSelectFriend, @NonNull Button loadContacts,
      @NonNull TextInputEditText mobile, @NonNull Button sendSharing,
      @NonNull Spinner spSelectContactType, @NonNull TextView tvContactType) {
    this.rootView = rootView;
    this.liContact = liContact;
    this.liTime = liTime;
    this.liToSelectFriend = liToSelectFriend;
    this.loadContacts = loadContacts;
    this.mobile = mobile;
    this.sendSharing = sendSharing;
    this.spSelectContactType = spSelectContactType;
    this.tvContactType = tvContactType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLooplaySelectcontactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLooplaySelectcontactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true the root is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_looplay_selectcontact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLooplaySelectcontactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out to the error path with id still set to that view. For example, if
    // mobile is absent, the four lookups before it succeed and the message names R.id.mobile.
    missingId: {
      id = R.id.li_contact;
      LinearLayout liContact = ViewBindings.findChildViewById(rootView, id);
      if (liContact == null) {
        break missingId;
      }

      id = R.id.li_time;
      LinearLayout liTime = ViewBindings.findChildViewById(rootView, id);
      if (liTime == null) {
        break missingId;
      }

      id = R.id.li_toSelectFriend;
      LinearLayout liToSelectFriend = ViewBindings.findChildViewById(rootView, id);
      if (liToSelectFriend == null) {
        break missingId;
      }

      id = R.id.load_contacts;
      Button loadContacts = ViewBindings.findChildViewById(rootView, id);
      if (loadContacts == null) {
        break missingId;
      }

      id = R.id.mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.send_sharing;
      Button sendSharing = ViewBindings.findChildViewById(rootView, id);
      if (sendSharing == null) {
        break missingId;
      }

      id = R.id.sp_selectContactType;
      // The lookup's generic result is checked against the declared type, so a view of another
      // type under this ID throws ClassCastException rather than breaking out.
      Spinner spSelectContactType = ViewBindings.findChildViewById(rootView, id);
      if (spSelectContactType == null) {
        break missingId;
      }

      id = R.id.tv_contactType;
      TextView tvContactType = ViewBindings.findChildViewById(rootView, id);
      if (tvContactType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityLooplaySelectcontactBinding((ConstraintLayout) rootView, liContact, liTime,
          liToSelectFriend, loadContacts, mobile, sendSharing, spSelectContactType, tvContactType);
    }
    // id holds the first ID whose lookup returned null, turned here into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
