/*
 * Binds the speech button layout: inflate builds the view tree and passes it to bind, which looks
 * up the single TextView by id and stores it with the root ConstraintLayout. bind throws if that
 * view is absent, so a returned binding always holds it.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class SpeechButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView speechButton;

  private SpeechButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView speechButton) {
    this.root = rootView;
    this.speechButton = speechButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpeechButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeechButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent can still lend layout parameters; it is attached
    // only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.speech_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // With one lookup there is one way out of this block: robot_speech_btn is not found under the
    // root.
    missingId: {
      id = R.id.robot_speech_btn;
      TextView speechButton = ViewBindings.findChildViewById(rootView, id);
      if (speechButton == null) {
        break missingId;
      }

      return new SpeechButtonBinding((ConstraintLayout) rootView, speechButton);
    }
    // The stored id is turned into its resource name so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
