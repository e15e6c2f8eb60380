/*
 * Binds the views of layout xufei_tip_dialog, whose ConstraintLayout root holds an ImageView,
 * three TextViews and four Guidelines, to typed fields. The inflate overloads build the view tree
 * and pass it to bind, which resolves eight children by id in declaration order and only then
 * calls the private constructor. Guidelines are required like any other view, so removing one from
 * the layout makes bind fail. A missing id ends bind with a NullPointerException naming it, before
 * any instance exists.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class XufeiTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView contentDsc;

  /**
   * Guideline is a ConstraintLayout reference line that other children can be constrained to, and
   * bind still requires it to be present.
   */
  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final TextView xfBtn;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private XufeiTipDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull TextView content, @NonNull TextView contentDsc, @NonNull Guideline guidelineBottom,
      @NonNull Guideline guidelineCenter, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineTwo, @NonNull TextView xfBtn) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.contentDsc = contentDsc;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.xfBtn = xfBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XufeiTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and has no layout params taken from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XufeiTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent set to true with a null parent throws NullPointerException at addView, after
    // inflation has already happened.
    View root = inflater.inflate(R.layout.xufei_tip_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XufeiTipDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_dsc;
      TextView contentDsc = ViewBindings.findChildViewById(rootView, id);
      if (contentDsc == null) {
        break missingId;
      }

      // The four Guideline lookups run in this order, so the error names the first of them that is
      // missing. For example, it names guideline_center when guideline_bottom is present but
      // guideline_center is not.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_one;
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.guideline_two;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.xfBtn;
      TextView xfBtn = ViewBindings.findChildViewById(rootView, id);
      if (xfBtn == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view given to bind is not a
      // ConstraintLayout, even when all eight children were found.
      return new XufeiTipDialogBinding((ConstraintLayout) rootView, close, content, contentDsc,
          guidelineBottom, guidelineCenter, guidelineOne, guidelineTwo, xfBtn);
    }
    // Converts the int id held at the break into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
