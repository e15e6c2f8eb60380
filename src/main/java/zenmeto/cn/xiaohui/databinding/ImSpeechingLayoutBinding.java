/*
 * Gives typed access to the views of the im_speeching_layout resource. Either inflate overload
 * inflates the layout and passes the resulting root to bind. bind looks up four required children
 * by ID in a fixed order and returns a binding holding them, or throws as soon as one is absent.
 * The root LinearLayout doubles as the imSpeechingLayout field, and all view references are final
 * once the private constructor has run.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ImSpeechingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with ID countdown_tv; the field name drops the suffix.
   */
  @NonNull
  public final TextView countdown;

  @NonNull
  public final LinearLayout imSpeechingContentLayout;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final LinearLayout imSpeechingLayout;

  @NonNull
  public final ImageView speechingImg;

  @NonNull
  public final TextView speechingText;

  private ImSpeechingLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView countdownTv,
      @NonNull LinearLayout imSpeechingContentLayout, @NonNull LinearLayout imSpeechingLayout,
      @NonNull ImageView speechingImg, @NonNull TextView speechingText) {
    this.rootView = rootView;
    this.countdown = countdownTv;
    this.imSpeechingContentLayout = imSpeechingContentLayout;
    this.imSpeechingLayout = imSpeechingLayout;
    this.speechingImg = speechingImg;
    this.speechingText = speechingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImSpeechingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImSpeechingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to that
    // parent while still returning the root itself for bind. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.im_speeching_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImSpeechingLayoutBinding bind(@NonNull View rootView) {
    // Leaving the block reports the ID of the view that was not found.
    int id;
    missingId: {
      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.im_speeching_content_layout;
      LinearLayout imSpeechingContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (imSpeechingContentLayout == null) {
        break missingId;
      }

      // This cast runs before the image and text lookups, so a root that is not a LinearLayout
      // fails with ClassCastException before any later missing view is reported.
      LinearLayout imSpeechingLayout = (LinearLayout) rootView;

      id = R.id.speeching_img;
      ImageView speechingImg = ViewBindings.findChildViewById(rootView, id);
      if (speechingImg == null) {
        break missingId;
      }

      id = R.id.speeching_text;
      TextView speechingText = ViewBindings.findChildViewById(rootView, id);
      if (speechingText == null) {
        break missingId;
      }

      return new ImSpeechingLayoutBinding((LinearLayout) rootView, countdownTv,
          imSpeechingContentLayout, imSpeechingLayout, speechingImg, speechingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
