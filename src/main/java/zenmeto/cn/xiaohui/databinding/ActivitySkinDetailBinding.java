/*
 * Binds the activity_skin_detail layout to six typed child fields under a ConstraintLayout root.
 * inflate builds the tree and passes its root to bind, which finds each id in order and stores the
 * results through the private constructor. The first absent id ends the search, and a
 * NullPointerException naming it is thrown.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

/**
 * Built only by bind, so each of the six public fields is non-null once an instance exists.
 */
public final class ActivitySkinDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSkinTemplate;

  @NonNull
  public final AppCompatImageView ivSkinLogo;

  @NonNull
  public final RecyclerView rvPicList;

  @NonNull
  public final AppCompatTextView tvBlueUse;

  @NonNull
  public final AppCompatTextView tvSkinName;

  @NonNull
  public final AppCompatTextView tvWhiteUse;

  private ActivitySkinDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSkinTemplate, @NonNull AppCompatImageView ivSkinLogo,
      @NonNull RecyclerView rvPicList, @NonNull AppCompatTextView tvBlueUse,
      @NonNull AppCompatTextView tvSkinName, @NonNull AppCompatTextView tvWhiteUse) {
    this.rootView = rootView;
    this.clSkinTemplate = clSkinTemplate;
    this.ivSkinLogo = ivSkinLogo;
    this.rvPicList = rvPicList;
    this.tvBlueUse = tvBlueUse;
    this.tvSkinName = tvSkinName;
    this.tvWhiteUse = tvWhiteUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySkinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySkinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind then
    // searches. Attaching is done by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_skin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySkinDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // A null result from any lookup breaks out to the throw; the return runs only when all six
    // views are found.
    missingId: {
      id = R.id.clSkinTemplate;
      ConstraintLayout clSkinTemplate = ViewBindings.findChildViewById(rootView, id);
      if (clSkinTemplate == null) {
        break missingId;
      }

      id = R.id.ivSkinLogo;
      AppCompatImageView ivSkinLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinLogo == null) {
        break missingId;
      }

      id = R.id.rvPicList;
      // Any view found under this id that is not a RecyclerView fails on the implicit cast with a
      // ClassCastException, not with the missing-view message.
      RecyclerView rvPicList = ViewBindings.findChildViewById(rootView, id);
      if (rvPicList == null) {
        break missingId;
      }

      id = R.id.tvBlueUse;
      AppCompatTextView tvBlueUse = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueUse == null) {
        break missingId;
      }

      id = R.id.tvSkinName;
      AppCompatTextView tvSkinName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinName == null) {
        break missingId;
      }

      id = R.id.tvWhiteUse;
      AppCompatTextView tvWhiteUse = ViewBindings.findChildViewById(rootView, id);
      if (tvWhiteUse == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws here
      // after every lookup has passed.
      return new ActivitySkinDetailBinding((ConstraintLayout) rootView, clSkinTemplate, ivSkinLogo,
          rvPicList, tvBlueUse, tvSkinName, tvWhiteUse);
    }
    // id still holds the id whose lookup failed, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
