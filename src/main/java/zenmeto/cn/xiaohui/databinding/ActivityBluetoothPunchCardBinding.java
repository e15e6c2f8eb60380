/*
 * Wraps the views of the activity_bluetooth_punch_card layout: a back image, a progress bar, a
 * title, a toolbar, a back container, and a WebView from the imported SDK package rather than
 * android.webkit. inflate builds the tree from the layout and passes it to bind. bind finds the
 * six required children in order and throws on the first missing one, so each field of a returned
 * instance is non-null.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.smtt.sdk.WebView;

import zenmeto.cn.xiaohui.R;

public final class ActivityBluetoothPunchCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView idIvBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Here toolbarBack is a ConstraintLayout, not the LinearLayout used by the other bindings, so
   * code written against their toolbarBack type won't accept this one.
   */
  @NonNull
  public final ConstraintLayout toolbarBack;

  /**
   * If the layout declared a different WebView class under this id, the assignment in bind would
   * throw ClassCastException.
   */
  @NonNull
  public final WebView wvBluetoothPunchCard;

  private ActivityBluetoothPunchCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idIvBack, @NonNull ProgressBar progressBar, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout toolbarBack,
      @NonNull WebView wvBluetoothPunchCard) {
    this.rootView = rootView;
    this.idIvBack = idIvBack;
    this.progressBar = progressBar;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.wvBluetoothPunchCard = wvBluetoothPunchCard;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothPunchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothPunchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching is left to addView below,
    // which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bluetooth_punch_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothPunchCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break from any failed lookup skips to the exception, so the constructor only ever receives
    // non-null views.
    missingId: {
      id = R.id.id_iv_back;
      ImageView idIvBack = ViewBindings.findChildViewById(rootView, id);
      if (idIvBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ConstraintLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.wvBluetoothPunchCard;
      WebView wvBluetoothPunchCard = ViewBindings.findChildViewById(rootView, id);
      if (wvBluetoothPunchCard == null) {
        break missingId;
      }

      return new ActivityBluetoothPunchCardBinding((LinearLayout) rootView, idIvBack, progressBar,
          title, toolbar, toolbarBack, wvBluetoothPunchCard);
    }
    // Only the first absent id is reported. For example, if progressBar is missing, id_iv_back was
    // found, the message names progressBar's resource, and the four lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
