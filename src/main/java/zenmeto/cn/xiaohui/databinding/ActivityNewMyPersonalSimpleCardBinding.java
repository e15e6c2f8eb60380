/*
 * Binds the views of the activity_new_my_personal_simple_card layout, whose root must be a
 * LinearLayout. inflate builds the hierarchy and passes its root to bind. bind looks up each
 * required child in order, and any lookup that returns null aborts with an exception naming that
 * id. Unlike the plain views, the element with id vPersonalCard is wrapped in a nested
 * ItemPersonalCardSimpleBinding, so its inner views are reached through that field. The root
 * appears twice: as getRoot's value and as mainContainer.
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

public final class ActivityNewMyPersonalSimpleCardBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind obtains it by casting the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * bind assigns the cast root here, so this is the same object as rootView and not a separate
   * child.
   */
  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivEditing;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds a binding for the included layout, not a view. Its own root is the child found under the
   * id vPersonalCard.
   */
  @NonNull
  public final ItemPersonalCardSimpleBinding vPersonalCard;

  /**
   * Private, so construction happens only in bind, once every lookup and the nested bind have
   * succeeded.
   */
  private ActivityNewMyPersonalSimpleCardBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull LinearLayout flPersonalCardContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivEdit, @NonNull ImageView ivEditing,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivReset, @NonNull ImageView ivSave,
      @NonNull ImageView ivShare, @NonNull LinearLayout llMain, @NonNull TextView tvEdit,
      @NonNull TextView tvReset, @NonNull TextView tvSave, @NonNull TextView tvShare,
      @NonNull TextView tvTitle, @NonNull ItemPersonalCardSimpleBinding vPersonalCard) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.mainContainer = flPersonalCardContainer;
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivEditing = ivEditing;
    this.ivQrCode = ivQrCode;
    this.ivReset = ivReset;
    this.ivSave = ivSave;
    this.ivShare = ivShare;
    this.llMain = llMain;
    this.tvEdit = tvEdit;
    this.tvReset = tvReset;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
    this.vPersonalCard = vPersonalCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMyPersonalSimpleCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout params are dropped and the returned root
    // is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMyPersonalSimpleCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. The explicit
    // addView that follows requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_my_personal_simple_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMyPersonalSimpleCardBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the shared error path after this block. id always holds the id being
    // tried, so the exception reports the first view that was not found.
    missingId: {
      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      // A cast, not a lookup, so a root of another type fails with ClassCastException before the
      // remaining ids are checked.
      LinearLayout mainContainer = (LinearLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivEditing;
      ImageView ivEditing = ViewBindings.findChildViewById(rootView, id);
      if (ivEditing == null) {
        break missingId;
      }

      id = R.id.ivQrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ivReset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.ivSave;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vPersonalCard;
      // The lookup is typed as a plain View because it is bound as a nested layout rather than
      // stored directly.
      View vPersonalCard = ViewBindings.findChildViewById(rootView, id);
      if (vPersonalCard == null) {
        break missingId;
      }
      // Delegates to the nested class's bind. That runs only after the view was found, so an
      // absent vPersonalCard still reports through the error path below.
      ItemPersonalCardSimpleBinding binding_vPersonalCard = ItemPersonalCardSimpleBinding.bind(vPersonalCard);

      return new ActivityNewMyPersonalSimpleCardBinding((LinearLayout) rootView, clMain,
          mainContainer, ivBack, ivEdit, ivEditing, ivQrCode, ivReset, ivSave, ivShare, llMain,
          tvEdit, tvReset, tvSave, tvShare, tvTitle, binding_vPersonalCard);
    }
    // Converts the numeric id into its full package:id/name form. For example, if every lookup up
    // to llMain succeeds and tvEdit is null, id is R.id.tvEdit and the message ends with tvEdit's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
