/*
 * Wraps the dialog_meeting_participant_setting layout, whose RelativeLayout root is the only view
 * this binding keeps. bind looks up no children, so it succeeds for any non-null RelativeLayout
 * root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import zenmeto.cn.xiaohui.R;

public final class DialogMeetingParticipantSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private DialogMeetingParticipantSettingBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeetingParticipantSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeetingParticipantSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_meeting_participant_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeetingParticipantSettingBinding bind(@NonNull View rootView) {
    // With no children to look up, a null root is the only failure checked before the cast, and it
    // is reported with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException.
    return new DialogMeetingParticipantSettingBinding((RelativeLayout) rootView);
  }
}
