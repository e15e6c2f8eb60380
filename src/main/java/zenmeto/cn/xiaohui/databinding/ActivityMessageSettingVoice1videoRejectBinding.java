/*
 * Binds the activity_message_setting_voice1video_reject layout, whose ConstraintLayout root must
 * contain a RecyclerView with id recyclerRejectMsg. Both inflate overloads pass through bind. bind
 * either returns a binding holding that list and the root, or throws NullPointerException naming
 * the missing id.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityMessageSettingVoice1videoRejectBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerRejectMsg;

  private ActivityMessageSettingVoice1videoRejectBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerRejectMsg) {
    this.rootView = rootView;
    this.recyclerRejectMsg = recyclerRejectMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityMessageSettingVoice1videoRejectBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingVoice1videoRejectBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root even when a parent
    // is given; attaching happens next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_setting_voice1video_reject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingVoice1videoRejectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so a failure always reports recyclerRejectMsg.
      id = R.id.recyclerRejectMsg;
      RecyclerView recyclerRejectMsg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerRejectMsg == null) {
        break missingId;
      }

      return new ActivityMessageSettingVoice1videoRejectBinding((ConstraintLayout) rootView,
          recyclerRejectMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
