/*
 * Binds the activity_login_loading layout's views to typed public fields: a ConstraintLayout root,
 * three ConstraintLayout Group helpers, four ImageViews and five TextViews. The inflate overloads
 * build the tree from the layout resource and pass it to bind. bind resolves the twelve children
 * by id one after another and builds the binding only once every lookup has succeeded. The Group
 * fields let a caller change visibility for the set of views each group references with one call,
 * while the image and text fields give direct access to single views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityLoginLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Group draws nothing itself; setting its visibility also applies to the views it references,
   * and those references are set in the layout, not in this class.
   */
  @NonNull
  public final Group failedGroup;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final Group successGroup;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView failedImage;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final TextView failedText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView loadingLastText;

  @NonNull
  public final TextView successText;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under the root
   * for every argument.
   */
  private ActivityLoginLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group failedGroup, @NonNull Group loadingGroup, @NonNull Group successGroup,
      @NonNull ImageView contentImage, @NonNull ImageView failedImage,
      @NonNull ImageView loadingImage, @NonNull ImageView successImage,
      @NonNull TextView loadingMessage, @NonNull TextView failedText, @NonNull TextView loadingText,
      @NonNull TextView loadingLastText, @NonNull TextView successText) {
    this.rootView = rootView;
    this.failedGroup = failedGroup;
    this.loadingGroup = loadingGroup;
    this.successGroup = successGroup;
    this.contentImage = contentImage;
    this.failedImage = failedImage;
    this.loadingImage = loadingImage;
    this.successImage = successImage;
    this.loadingMessage = loadingMessage;
    this.failedText = failedText;
    this.loadingText = loadingText;
    this.loadingLastText = loadingLastText;
    this.successText = successText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the caller attaches the returned root, for example
    // through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below rather than here so bind always receives the layout's own
    // root; passing true to the inflater would make it return the parent instead.
    View root = inflater.inflate(R.layout.activity_login_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that a break leaves id naming the failed view; of
      // the twelve checks, only the first missing one is reported.
      id = R.id.groupFailed;
      Group failedGroup = ViewBindings.findChildViewById(rootView, id);
      if (failedGroup == null) {
        break missingId;
      }

      id = R.id.groupLoading;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.groupSuccess;
      Group successGroup = ViewBindings.findChildViewById(rootView, id);
      if (successGroup == null) {
        break missingId;
      }

      id = R.id.ivContent;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.ivLoginInfoFailed;
      ImageView failedImage = ViewBindings.findChildViewById(rootView, id);
      if (failedImage == null) {
        break missingId;
      }

      id = R.id.ivLoginInfoLoading;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.ivLoginInfoSuccess;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.tvLoadingMsg;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = R.id.tvLoginInfoFailed;
      TextView failedText = ViewBindings.findChildViewById(rootView, id);
      if (failedText == null) {
        break missingId;
      }

      id = R.id.tvLoginInfoLoading;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tvLoginInfoLoadingLast;
      TextView loadingLastText = ViewBindings.findChildViewById(rootView, id);
      if (loadingLastText == null) {
        break missingId;
      }

      id = R.id.tvLoginInfoSuccess;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException after all twelve lookups have succeeded.
      return new ActivityLoginLoadingBinding((ConstraintLayout) rootView, failedGroup, loadingGroup,
          successGroup, contentImage, failedImage, loadingImage, successImage, loadingMessage,
          failedText, loadingText, loadingLastText, successText);
    }
    // Runs only after a break; the message is "Missing required view with ID: " followed by the
    // package:id/name form of the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
