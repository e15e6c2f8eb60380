/*
 * Holds typed references to the six child views of the fingerprint layout, among them a
 * ConstraintLayout, a LinearLayout and a Pinview, under a ConstraintLayout root. Either inflate
 * overload inflates the layout and passes the root to bind, which finds each child in a fixed
 * order. bind builds the holder only when all six are found; otherwise it throws, naming the first
 * absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.user.view.Pinview;

public final class ActivityNdbOpenFingerPrintBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the bound view to ConstraintLayout to fill it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVerifyFinger;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout llVerifyPsw;

  @NonNull
  public final Pinview pinView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so only bind constructs instances, and only after all six lookups succeed, so every
   * field is non-null.
   */
  private ActivityNdbOpenFingerPrintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVerifyFinger, @NonNull ImageView imageView2,
      @NonNull LinearLayout llVerifyPsw, @NonNull Pinview pinView, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.clVerifyFinger = clVerifyFinger;
    this.imageView2 = imageView2;
    this.llVerifyPsw = llVerifyPsw;
    this.pinView = pinView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityNdbOpenFingerPrintBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root gets no container layout params and stays detached until the caller
    // places getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbOpenFingerPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so the layout root is returned rather than the parent;
    // a true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_ndb_open_finger_print, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbOpenFingerPrintBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the first missing
    // view, which the code after the block reports.
    missingId: {
      id = R.id.clVerifyFinger;
      ConstraintLayout clVerifyFinger = ViewBindings.findChildViewById(rootView, id);
      if (clVerifyFinger == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.llVerifyPsw;
      LinearLayout llVerifyPsw = ViewBindings.findChildViewById(rootView, id);
      if (llVerifyPsw == null) {
        break missingId;
      }

      id = R.id.pinView;
      // Assigned as a Pinview, so the view under this id must be of that class or the assignment
      // throws a ClassCastException.
      Pinview pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException.
      return new ActivityNdbOpenFingerPrintBinding((ConstraintLayout) rootView, clVerifyFinger,
          imageView2, llVerifyPsw, pinView, textView, textView2);
    }
    // Resolves the missing id to its package:type/entry resource name for an unchecked
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
