/*
 * Binds the three views of the activity_share_desktop_via_mobile layout, which has a LinearLayout
 * root: two Buttons and a TextInputEditText. inflate builds the tree and calls bind, which returns
 * a binding only if all three ids are found; otherwise it throws a NullPointerException naming the
 * first missing one.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityShareDesktopViaMobileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loadContacts;

  @NonNull
  public final TextInputEditText mobile;

  @NonNull
  public final Button sendSharing;

  /**
   * loadContacts and sendSharing are both Buttons, so a swap in the call to this constructor would
   * compile unnoticed.
   */
  private ActivityShareDesktopViaMobileBinding(@NonNull LinearLayout rootView,
      @NonNull Button loadContacts, @NonNull TextInputEditText mobile,
      @NonNull Button sendSharing) {
    this.rootView = rootView;
    this.loadContacts = loadContacts;
    this.mobile = mobile;
    this.sendSharing = sendSharing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDesktopViaMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDesktopViaMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is always this layout's LinearLayout; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_desktop_via_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDesktopViaMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // For example, if load_contacts and mobile are found but send_sharing is not, the break leaves
    // id set to send_sharing for the message below.
    missingId: {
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

      // Throws ClassCastException if the root is not a LinearLayout, even when all three ids were
      // found.
      return new ActivityShareDesktopViaMobileBinding((LinearLayout) rootView, loadContacts, mobile,
          sendSharing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName rather than the numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
