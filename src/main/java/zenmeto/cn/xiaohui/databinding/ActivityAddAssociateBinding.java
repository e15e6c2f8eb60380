/*
 * Binds the views of a FrameLayout-rooted layout to typed fields, including two Guideline views
 * that must be present like any other child. Each inflate overload builds the tree and passes its
 * root to bind. bind casts the root, then searches for eight children by id in order. It builds
 * the binding only when all eight are found; otherwise it throws with the first missing id's
 * resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddAssociateBinding implements ViewBinding {
  /**
   * The same object as flRoot. Both are filled by casting the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id: bind sets it to the root itself, so it always equals what getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llBar;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final Guideline vlGuideEnd;

  @NonNull
  public final Guideline vlGuideStart;

  /**
   * Private, so callers must go through bind, which guarantees each view argument is non-null.
   */
  private ActivityAddAssociateBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llBar, @NonNull TextView titleTxt,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack, @NonNull TextView tvAppName,
      @NonNull Guideline vlGuideEnd, @NonNull Guideline vlGuideStart) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivIcon = ivIcon;
    this.llBar = llBar;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.tvAppName = tvAppName;
    this.vlGuideEnd = vlGuideEnd;
    this.vlGuideStart = vlGuideStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a tree with no parent: nothing is attached, and the root's layout params are not
   * built for any container.
   */
  @NonNull
  public static ActivityAddAssociateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and then adds the view when attachToParent is true. bind
   * therefore always sees the layout's root. parent must be non-null in that case, or addView
   * throws.
   */
  @NonNull
  public static ActivityAddAssociateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_associate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAssociateBinding bind(@NonNull View rootView) {
    // Set before every search, so on a break it names the view that was absent.
    int id;
    missingId: {
      // Cast first, before id has any value. A root that is not a FrameLayout throws
      // ClassCastException here, outside the missing-id path. Every break comes after id is
      // assigned, so the error path never reads it unset.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_bar;
      LinearLayout llBar = ViewBindings.findChildViewById(rootView, id);
      if (llBar == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.vlGuideEnd;
      Guideline vlGuideEnd = ViewBindings.findChildViewById(rootView, id);
      if (vlGuideEnd == null) {
        break missingId;
      }

      id = R.id.vlGuideStart;
      Guideline vlGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (vlGuideStart == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root is cast again for the private
      // rootView field.
      return new ActivityAddAssociateBinding((FrameLayout) rootView, flRoot, ivIcon, llBar,
          titleTxt, toolbar, toolbarBack, tvAppName, vlGuideEnd, vlGuideStart);
    }
    // Example: ivIcon, ll_bar and title_txt are found but toolbar is not. Then id holds
    // R.id.toolbar, the message ends in ":id/toolbar", and the guideline lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
