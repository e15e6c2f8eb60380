/*
 * Binds the layout whose root is a RadioGroup holding three radio buttons, exposing them as
 * non-null fields. Both inflate overloads end in bind, which finds each button by id in the order
 * rbtnAll, rbtnNone, rbtnPart and throws naming the first one absent. The private constructor runs
 * only after all three are found.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class LayoutVideoMeetingTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton rbtnAll;

  @NonNull
  public final RadioButton rbtnNone;

  @NonNull
  public final RadioButton rbtnPart;

  /**
   * Only bind calls this, after every button has been checked for null.
   */
  private LayoutVideoMeetingTypeSelectBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton rbtnAll, @NonNull RadioButton rbtnNone, @NonNull RadioButton rbtnPart) {
    this.rootView = rootView;
    this.rbtnAll = rbtnAll;
    this.rbtnNone = rbtnNone;
    this.rbtnPart = rbtnPart;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoMeetingTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoMeetingTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent supplying layout params; attaching, when asked, happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_meeting_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoMeetingTypeSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Breaking out lands on the throw below; for example, if only rbtn_part is missing, id is
    // R.id.rbtn_part when the break occurs and that name appears in the message.
    missingId: {
      id = R.id.rbtn_all;
      RadioButton rbtnAll = ViewBindings.findChildViewById(rootView, id);
      if (rbtnAll == null) {
        break missingId;
      }

      id = R.id.rbtn_none;
      RadioButton rbtnNone = ViewBindings.findChildViewById(rootView, id);
      if (rbtnNone == null) {
        break missingId;
      }

      id = R.id.rbtn_part;
      RadioButton rbtnPart = ViewBindings.findChildViewById(rootView, id);
      if (rbtnPart == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a RadioGroup; any other type raises
      // ClassCastException.
      return new LayoutVideoMeetingTypeSelectBinding((RadioGroup) rootView, rbtnAll, rbtnNone,
          rbtnPart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
