/*
 * Binds the item_map_module layout: the inflate methods build its view tree from the layout
 * resource and pass the root to bind. bind looks up 22 child views by id and stores them in public
 * final fields of a new binding. Those children are a WebView, six ConstraintLayouts, six
 * ImageViews, six TextViews, the map container, a LinearLayout and the background view. bind
 * checks the ids one at a time in a fixed order and throws a NullPointerException naming the first
 * one it cannot find, so a binding is returned only when every view is present.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.view.CustomMapViewContainer;
import zenmeto.com.slot.ChameleonCommonConfigBgView;

/**
 * Instances come only from bind, because the constructor is private; the class holds view
 * references and sets no text, images or listeners itself.
 */
public final class ItemMapModuleBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, returned by getRoot; bind casts it to ConstraintLayout,
   * so a layout with a different root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once in the constructor and is non-null, since bind builds
   * the binding only after every lookup has succeeded.
   */
  @NonNull
  public final WebView aMapView;

  @NonNull
  public final ConstraintLayout clAddress;

  @NonNull
  public final ConstraintLayout clCompanyDescription;

  @NonNull
  public final ConstraintLayout clCompanyName;

  @NonNull
  public final ConstraintLayout clContactInfo;

  @NonNull
  public final ConstraintLayout clPhoneNumber;

  @NonNull
  public final ConstraintLayout clWebsite;

  @NonNull
  public final ImageView ivAddress;

  @NonNull
  public final ImageView ivCompanyDescription;

  @NonNull
  public final ImageView ivCompanyName;

  @NonNull
  public final ImageView ivContactInfo;

  @NonNull
  public final ImageView ivPhoneNumber;

  @NonNull
  public final ImageView ivWebsite;

  /**
   * Declared with the project's CustomMapViewContainer type, so the view at this id must be of
   * that class or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final CustomMapViewContainer llContainer;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCompanyDescription;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvContactInfo;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvWebsite;

  @NonNull
  public final ChameleonCommonConfigBgView vCommonBg;

  /**
   * Does nothing but assign fields. Many parameters share a type, such as six ConstraintLayouts
   * and six TextViews, so swapping two arguments in bind's call still compiles and silently wires
   * the wrong view.
   */
  private ItemMapModuleBinding(@NonNull ConstraintLayout rootView, @NonNull WebView aMapView,
      @NonNull ConstraintLayout clAddress, @NonNull ConstraintLayout clCompanyDescription,
      @NonNull ConstraintLayout clCompanyName, @NonNull ConstraintLayout clContactInfo,
      @NonNull ConstraintLayout clPhoneNumber, @NonNull ConstraintLayout clWebsite,
      @NonNull ImageView ivAddress, @NonNull ImageView ivCompanyDescription,
      @NonNull ImageView ivCompanyName, @NonNull ImageView ivContactInfo,
      @NonNull ImageView ivPhoneNumber, @NonNull ImageView ivWebsite,
      @NonNull CustomMapViewContainer llContainer, @NonNull LinearLayout llContent,
      @NonNull TextView tvAddress, @NonNull TextView tvCompanyDescription,
      @NonNull TextView tvCompanyName, @NonNull TextView tvContactInfo,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvWebsite,
      @NonNull ChameleonCommonConfigBgView vCommonBg) {
    this.rootView = rootView;
    this.aMapView = aMapView;
    this.clAddress = clAddress;
    this.clCompanyDescription = clCompanyDescription;
    this.clCompanyName = clCompanyName;
    this.clContactInfo = clContactInfo;
    this.clPhoneNumber = clPhoneNumber;
    this.clWebsite = clWebsite;
    this.ivAddress = ivAddress;
    this.ivCompanyDescription = ivCompanyDescription;
    this.ivCompanyName = ivCompanyName;
    this.ivContactInfo = ivContactInfo;
    this.ivPhoneNumber = ivPhoneNumber;
    this.ivWebsite = ivWebsite;
    this.llContainer = llContainer;
    this.llContent = llContent;
    this.tvAddress = tvAddress;
    this.tvCompanyDescription = tvCompanyDescription;
    this.tvCompanyName = tvCompanyName;
    this.tvContactInfo = tvContactInfo;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvWebsite = tvWebsite;
    this.vCommonBg = vCommonBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapModuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes from the XML are not resolved
    // against any container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. attachToRoot is
    // false so the inflater returns the layout's own root, which bind needs, instead of the
    // parent; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_map_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs the same lookups whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static ItemMapModuleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Labeled block: each break jumps past the return to the throw after the block, so leaving it
    // without an exception happens only through the return at its end.
    missingId: {
      // id is reassigned before every lookup so that after a break it still holds the id that
      // failed. For example, if clAddress is absent, the aMapView lookup passes, id becomes
      // R.id.clAddress, and the break leaves with that value.
      id = R.id.aMapView;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id; the result is cast to the declared type at this assignment.
      WebView aMapView = ViewBindings.findChildViewById(rootView, id);
      if (aMapView == null) {
        break missingId;
      }

      id = R.id.clAddress;
      ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }

      id = R.id.clCompanyDescription;
      ConstraintLayout clCompanyDescription = ViewBindings.findChildViewById(rootView, id);
      if (clCompanyDescription == null) {
        break missingId;
      }

      id = R.id.clCompanyName;
      ConstraintLayout clCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (clCompanyName == null) {
        break missingId;
      }

      id = R.id.clContactInfo;
      ConstraintLayout clContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (clContactInfo == null) {
        break missingId;
      }

      id = R.id.clPhoneNumber;
      ConstraintLayout clPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneNumber == null) {
        break missingId;
      }

      id = R.id.clWebsite;
      ConstraintLayout clWebsite = ViewBindings.findChildViewById(rootView, id);
      if (clWebsite == null) {
        break missingId;
      }

      id = R.id.ivAddress;
      ImageView ivAddress = ViewBindings.findChildViewById(rootView, id);
      if (ivAddress == null) {
        break missingId;
      }

      id = R.id.ivCompanyDescription;
      ImageView ivCompanyDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyDescription == null) {
        break missingId;
      }

      id = R.id.ivCompanyName;
      ImageView ivCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyName == null) {
        break missingId;
      }

      id = R.id.ivContactInfo;
      ImageView ivContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivContactInfo == null) {
        break missingId;
      }

      id = R.id.ivPhoneNumber;
      ImageView ivPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ivWebsite;
      ImageView ivWebsite = ViewBindings.findChildViewById(rootView, id);
      if (ivWebsite == null) {
        break missingId;
      }

      id = R.id.llContainer;
      CustomMapViewContainer llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCompanyDescription;
      TextView tvCompanyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyDescription == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvContactInfo;
      TextView tvContactInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvContactInfo == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvWebsite;
      TextView tvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (tvWebsite == null) {
        break missingId;
      }

      // Last lookup. Because each check stops at the first failure, a layout missing several views
      // reports only the earliest one in this order; moving steps changes which id is reported.
      id = R.id.vCommonBg;
      ChameleonCommonConfigBgView vCommonBg = ViewBindings.findChildViewById(rootView, id);
      if (vCommonBg == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, and the cast assumes the layout's
      // root is a ConstraintLayout.
      return new ItemMapModuleBinding((ConstraintLayout) rootView, aMapView, clAddress,
          clCompanyDescription, clCompanyName, clContactInfo, clPhoneNumber, clWebsite, ivAddress,
          ivCompanyDescription, ivCompanyName, ivContactInfo, ivPhoneNumber, ivWebsite, llContainer,
          llContent, tvAddress, tvCompanyDescription, tvCompanyName, tvContactInfo, tvPhoneNumber,
          tvWebsite, vCommonBg);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, so a caller that wants to recover from a layout missing
    // a view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
