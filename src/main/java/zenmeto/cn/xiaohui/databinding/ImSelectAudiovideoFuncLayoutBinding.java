/*
 * Inflates the im_select_audiovideo_func_layout layout and exposes its cancel, audio-call and
 * video-call TextViews plus its LinearLayout root. bind finds the three children by id and
 * constructs the binding only when all exist, throwing with the first missing name otherwise. The
 * root is reused as imAudiovideoSelectLl, so that field and getRoot return one object.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ImSelectAudiovideoFuncLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audiovideoCancel;

  @NonNull
  public final TextView imAudioCall;

  /**
   * Holds the root itself, assigned in bind without a lookup, so it is the same view as rootView.
   */
  @NonNull
  public final LinearLayout imAudiovideoSelectLl;

  @NonNull
  public final TextView imVideoCall;

  /**
   * Private; bind calls it only after all three lookups succeed.
   */
  private ImSelectAudiovideoFuncLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audiovideoCancel, @NonNull TextView imAudioCall,
      @NonNull LinearLayout imAudiovideoSelectLl, @NonNull TextView imVideoCall) {
    this.rootView = rootView;
    this.audiovideoCancel = audiovideoCancel;
    this.imAudioCall = imAudioCall;
    this.imAudiovideoSelectLl = imAudiovideoSelectLl;
    this.imVideoCall = imVideoCall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImSelectAudiovideoFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImSelectAudiovideoFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than parent; parent must be
    // non-null if attachToParent is true, since addView is called on it directly.
    View root = inflater.inflate(R.layout.im_select_audiovideo_func_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImSelectAudiovideoFuncLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run cancel, audio, video. Each break leaves id holding the id that failed; for
    // example, with im_video_call absent, id is R.id.im_video_call when the block exits, and the
    // message names it.
    missingId: {
      id = R.id.audiovideo_cancel;
      TextView audiovideoCancel = ViewBindings.findChildViewById(rootView, id);
      if (audiovideoCancel == null) {
        break missingId;
      }

      id = R.id.im_audio_call;
      TextView imAudioCall = ViewBindings.findChildViewById(rootView, id);
      if (imAudioCall == null) {
        break missingId;
      }

      // The root stands in for this field with no search and no null check; the cast throws
      // ClassCastException if the root is not a LinearLayout, before the video-call lookup runs.
      LinearLayout imAudiovideoSelectLl = (LinearLayout) rootView;

      id = R.id.im_video_call;
      TextView imVideoCall = ViewBindings.findChildViewById(rootView, id);
      if (imVideoCall == null) {
        break missingId;
      }

      return new ImSelectAudiovideoFuncLayoutBinding((LinearLayout) rootView, audiovideoCancel,
          imAudioCall, imAudiovideoSelectLl, imVideoCall);
    }
    // Runs only after a break; turns id into its package:type/entry name so the exception
    // identifies the absent view, and no partial binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
