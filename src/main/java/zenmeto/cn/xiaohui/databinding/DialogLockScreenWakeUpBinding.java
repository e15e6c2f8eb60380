package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * View binding for dialog_lock_screen_wake_up.
 * <p>
 * This class holds a reference to the following binding targets:
 * <ul>
 *   <li>The variable {@code cancel} with ID {@code cancel}
 *   <li>The variable {@code content1} with ID {@code content1}
 *   <li>The variable {@code content2} with ID {@code content2}
 *   <li>The variable {@code content3} with ID {@code content3}
 *   <li>The variable {@code contentLayout} with ID {@code content_layout}
 *   <li>The variable {@code glideLine} with ID {@code glideLine}
 *   <li>The variable {@code sure} with ID {@code sure}
 *   <li>The variable {@code title} with ID {@code title}
 * </ul>
 */
public final class DialogLockScreenWakeUpBinding implements ViewBinding {
  /**
   * Root and eight children are final and non-null; they are fixed when bind constructs the object
   * and cannot be swapped later.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Guideline glideLine;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  private DialogLockScreenWakeUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancel, @NonNull TextView content1, @NonNull TextView content2,
      @NonNull TextView content3, @NonNull LinearLayout contentLayout,
      @NonNull Guideline glideLine, @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.contentLayout = contentLayout;
    this.glideLine = glideLine;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLockScreenWakeUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is inflated unattached and its own layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLockScreenWakeUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_lock_screen_wake_up, parent, false);
    // Attaching is done by hand after an unattached inflate; a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLockScreenWakeUpBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // Breaking out of the labeled block skips the constructor; id then holds the ID of the first
    // child, in this order, that was not found.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.glideLine;
      // glideLine must be a Guideline; a different view type under that ID throws
      // ClassCastException on assignment.
      Guideline glideLine = ViewBindings.findChildViewById(rootView, id);
      if (glideLine == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Needs rootView to be a ConstraintLayout, checked only by this cast.
      return new DialogLockScreenWakeUpBinding((ConstraintLayout) rootView, cancel, content1,
          content2, content3, contentLayout, glideLine, sure, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException carrying the resource name, not as a null
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
