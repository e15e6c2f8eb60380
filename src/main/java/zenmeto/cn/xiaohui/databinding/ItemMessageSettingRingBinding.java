/*
 * Binds the item_message_setting_ring layout, keeping its LinearLayout root plus a CheckBox, a
 * View and a TextView found by id. Callers can inflate through either inflate overload or pass an
 * existing root to bind, and in both cases an object exists only once all three children have been
 * found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemMessageSettingRingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbtnRing;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvRingName;

  private ItemMessageSettingRingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbtnRing, @NonNull View line, @NonNull TextView tvRingName) {
    this.rootView = rootView;
    this.cbtnRing = cbtnRing;
    this.line = line;
    this.tvRingName = tvRingName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageSettingRingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageSettingRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message_setting_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageSettingRingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by its resource name.
    int id;
    // Order matters for the error message: if cbtn_ring is present and both line and tv_ring_name
    // are missing, the break happens at line, so only line is reported.
    missingId: {
      id = R.id.cbtn_ring;
      CheckBox cbtnRing = ViewBindings.findChildViewById(rootView, id);
      if (cbtnRing == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_ring_name;
      TextView tvRingName = ViewBindings.findChildViewById(rootView, id);
      if (tvRingName == null) {
        break missingId;
      }

      // A root whose type is not LinearLayout fails this cast with ClassCastException.
      return new ItemMessageSettingRingBinding((LinearLayout) rootView, cbtnRing, line, tvRingName);
    }
    // Reached only through a break, with id holding the failed lookup; getResourceName makes the
    // message show the id's name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
