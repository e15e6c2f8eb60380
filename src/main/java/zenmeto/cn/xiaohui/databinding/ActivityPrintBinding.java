/*
 * Gives typed access to the views of the activity_print layout, whose root must be a
 * NestedScrollView. Both inflate overloads inflate that layout without attaching it, add it to the
 * parent only when asked, and hand the root to bind. bind looks up each of the 26 child ids in a
 * fixed order. It either passes every found view to the private constructor or throws at the first
 * id it cannot find. All fields are final and set once, so a binding always refers to one inflated
 * view tree.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.SegmentedGroup;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every public field is non-null once the binding is built.
 */
public final class ActivityPrintBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to NestedScrollView, so a layout with another
   * root type fails there with a ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clApproval;

  @NonNull
  public final ConstraintLayout clApprovalChoose;

  /**
   * Declared as LinearLayout, so the view with id clCopies must be a LinearLayout or a subclass of
   * it for the implicit cast of the lookup result to succeed.
   */
  @NonNull
  public final LinearLayout clCopies;

  @NonNull
  public final EditText etNum;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final ImageView ivPrinter;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final RadioButton rbColorBlack;

  @NonNull
  public final RadioButton rbColorColour;

  @NonNull
  public final RadioButton rbPageOne;

  @NonNull
  public final RadioButton rbPageTwo;

  @NonNull
  public final RadioButton rbSizeA4;

  @NonNull
  public final RadioButton rbSizeA5;

  /**
   * The three SegmentedGroup fields come from the app's widget package; bind types each lookup as
   * SegmentedGroup, so the views under these ids must be of that type.
   */
  @NonNull
  public final SegmentedGroup segmentedColor;

  @NonNull
  public final SegmentedGroup segmentedPage;

  @NonNull
  public final SegmentedGroup segmentedSize;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvPrinterName;

  @NonNull
  public final TextView tvPrinterNumber;

  @NonNull
  public final TextView tvSure;

  /**
   * The two line fields are typed as plain View, so a view of any class under these ids satisfies
   * the lookup.
   */
  @NonNull
  public final View vLineFile;

  @NonNull
  public final View vLinePrinter;

  /**
   * Only bind calls this, after every lookup has returned non-null, so it stores the references
   * without further checks.
   */
  private ActivityPrintBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clApproval, @NonNull ConstraintLayout clApprovalChoose,
      @NonNull LinearLayout clCopies, @NonNull EditText etNum, @NonNull ImageView ivAdd,
      @NonNull ImageView ivArrowDown, @NonNull ImageView ivFile, @NonNull ImageView ivPrinter,
      @NonNull ImageView ivReduce, @NonNull RadioButton rbColorBlack,
      @NonNull RadioButton rbColorColour, @NonNull RadioButton rbPageOne,
      @NonNull RadioButton rbPageTwo, @NonNull RadioButton rbSizeA4, @NonNull RadioButton rbSizeA5,
      @NonNull SegmentedGroup segmentedColor, @NonNull SegmentedGroup segmentedPage,
      @NonNull SegmentedGroup segmentedSize, @NonNull TextView tvChoose,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvPrinterName,
      @NonNull TextView tvPrinterNumber, @NonNull TextView tvSure, @NonNull View vLineFile,
      @NonNull View vLinePrinter) {
    this.rootView = rootView;
    this.clApproval = clApproval;
    this.clApprovalChoose = clApprovalChoose;
    this.clCopies = clCopies;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivArrowDown = ivArrowDown;
    this.ivFile = ivFile;
    this.ivPrinter = ivPrinter;
    this.ivReduce = ivReduce;
    this.rbColorBlack = rbColorBlack;
    this.rbColorColour = rbColorColour;
    this.rbPageOne = rbPageOne;
    this.rbPageTwo = rbPageTwo;
    this.rbSizeA4 = rbSizeA4;
    this.rbSizeA5 = rbSizeA5;
    this.segmentedColor = segmentedColor;
    this.segmentedPage = segmentedPage;
    this.segmentedSize = segmentedSize;
    this.tvChoose = tvChoose;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvPrinterName = tvPrinterName;
    this.tvPrinterNumber = tvPrinterNumber;
    this.tvSure = tvSure;
    this.vLineFile = vLineFile;
    this.vLinePrinter = vLinePrinter;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent given, the inflated root gets no layout params from a parent, and the caller
   * must add getRoot to a view tree itself.
   */
  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false because LayoutInflater.inflate returns the parent, not
    // the inflated root, when asked to attach. Adding the view separately keeps root pointing at
    // the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_print, parent, false);
    // A true flag with a null parent throws a NullPointerException here, since parent is
    // dereferenced without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrintBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id whose view was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and reaching the
    // error path below; the order of the lookups decides which missing id is reported first.
    missingId: {
      id = R.id.clApproval;
      // findChildViewById searches the views under rootView and returns null when no view has the
      // id; the result is cast to the declared type on assignment.
      ConstraintLayout clApproval = ViewBindings.findChildViewById(rootView, id);
      if (clApproval == null) {
        break missingId;
      }

      id = R.id.clApprovalChoose;
      ConstraintLayout clApprovalChoose = ViewBindings.findChildViewById(rootView, id);
      if (clApprovalChoose == null) {
        break missingId;
      }

      id = R.id.clCopies;
      LinearLayout clCopies = ViewBindings.findChildViewById(rootView, id);
      if (clCopies == null) {
        break missingId;
      }

      id = R.id.etNum;
      EditText etNum = ViewBindings.findChildViewById(rootView, id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivArrowDown;
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.ivFile;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.ivPrinter;
      ImageView ivPrinter = ViewBindings.findChildViewById(rootView, id);
      if (ivPrinter == null) {
        break missingId;
      }

      id = R.id.ivReduce;
      ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
      if (ivReduce == null) {
        break missingId;
      }

      // For example, if every view up to ivReduce is found but rbColorBlack is absent, this lookup
      // returns null, id stays R.id.rbColorBlack, and the exception names that id.
      id = R.id.rbColorBlack;
      RadioButton rbColorBlack = ViewBindings.findChildViewById(rootView, id);
      if (rbColorBlack == null) {
        break missingId;
      }

      id = R.id.rbColorColour;
      RadioButton rbColorColour = ViewBindings.findChildViewById(rootView, id);
      if (rbColorColour == null) {
        break missingId;
      }

      id = R.id.rbPageOne;
      RadioButton rbPageOne = ViewBindings.findChildViewById(rootView, id);
      if (rbPageOne == null) {
        break missingId;
      }

      id = R.id.rbPageTwo;
      RadioButton rbPageTwo = ViewBindings.findChildViewById(rootView, id);
      if (rbPageTwo == null) {
        break missingId;
      }

      id = R.id.rbSizeA4;
      RadioButton rbSizeA4 = ViewBindings.findChildViewById(rootView, id);
      if (rbSizeA4 == null) {
        break missingId;
      }

      id = R.id.rbSizeA5;
      RadioButton rbSizeA5 = ViewBindings.findChildViewById(rootView, id);
      if (rbSizeA5 == null) {
        break missingId;
      }

      id = R.id.segmentedColor;
      SegmentedGroup segmentedColor = ViewBindings.findChildViewById(rootView, id);
      if (segmentedColor == null) {
        break missingId;
      }

      id = R.id.segmentedPage;
      SegmentedGroup segmentedPage = ViewBindings.findChildViewById(rootView, id);
      if (segmentedPage == null) {
        break missingId;
      }

      id = R.id.segmentedSize;
      SegmentedGroup segmentedSize = ViewBindings.findChildViewById(rootView, id);
      if (segmentedSize == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tvPrinterName;
      TextView tvPrinterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterName == null) {
        break missingId;
      }

      id = R.id.tvPrinterNumber;
      TextView tvPrinterNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPrinterNumber == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.vLineFile;
      View vLineFile = ViewBindings.findChildViewById(rootView, id);
      if (vLineFile == null) {
        break missingId;
      }

      id = R.id.vLinePrinter;
      View vLinePrinter = ViewBindings.findChildViewById(rootView, id);
      if (vLinePrinter == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeed; the cast of rootView is what checks that the
      // root is a NestedScrollView.
      return new ActivityPrintBinding((NestedScrollView) rootView, clApproval, clApprovalChoose,
          clCopies, etNum, ivAdd, ivArrowDown, ivFile, ivPrinter, ivReduce, rbColorBlack,
          rbColorColour, rbPageOne, rbPageTwo, rbSizeA4, rbSizeA5, segmentedColor, segmentedPage,
          segmentedSize, tvChoose, tvFileName, tvFileSize, tvPrinterName, tvPrinterNumber, tvSure,
          vLineFile, vLinePrinter);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail as soon as it is bound, instead
    // of when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
