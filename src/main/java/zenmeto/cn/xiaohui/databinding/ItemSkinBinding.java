/*
 * Binds the item_skin layout, holding its ConstraintLayout root and six required children. These
 * are a CardView, three AppCompatImageViews (ivCheck, ivCheckBoarder, ivSkinImage) and two
 * AppCompatTextViews (tvEnterpriseUse, tvSkinName). Both inflate overloads produce a root and call
 * bind, and bind may also wrap a root inflated elsewhere. It searches the six ids in declaration
 * order and builds an instance only when every search succeeds.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ItemSkinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivCheckBoarder;

  @NonNull
  public final AppCompatImageView ivSkinImage;

  @NonNull
  public final AppCompatTextView tvEnterpriseUse;

  @NonNull
  public final AppCompatTextView tvSkinName;

  private ItemSkinBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivCheck, @NonNull AppCompatImageView ivCheckBoarder,
      @NonNull AppCompatImageView ivSkinImage, @NonNull AppCompatTextView tvEnterpriseUse,
      @NonNull AppCompatTextView tvSkinName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivCheck = ivCheck;
    this.ivCheckBoarder = ivCheckBoarder;
    this.ivSkinImage = ivSkinImage;
    this.tvEnterpriseUse = tvEnterpriseUse;
    this.tvSkinName = tvSkinName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkinBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. The flag is honoured by the addView call
    // below instead, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_skin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkinBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed search breaks out of this block with id still holding that search's id. For
    // example, if both ivCheck and tvSkinName are absent, id is R.id.ivCheck at the break and only
    // ivCheck is named.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivCheckBoarder;
      AppCompatImageView ivCheckBoarder = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBoarder == null) {
        break missingId;
      }

      id = R.id.ivSkinImage;
      AppCompatImageView ivSkinImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSkinImage == null) {
        break missingId;
      }

      id = R.id.tvEnterpriseUse;
      AppCompatTextView tvEnterpriseUse = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterpriseUse == null) {
        break missingId;
      }

      id = R.id.tvSkinName;
      AppCompatTextView tvSkinName = ViewBindings.findChildViewById(rootView, id);
      if (tvSkinName == null) {
        break missingId;
      }

      // The argument order must match the private constructor's parameters. Swapping the three
      // AppCompatImageView arguments would still compile but bind the wrong views.
      return new ItemSkinBinding((ConstraintLayout) rootView, cardView, ivCheck, ivCheckBoarder,
          ivSkinImage, tvEnterpriseUse, tvSkinName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
