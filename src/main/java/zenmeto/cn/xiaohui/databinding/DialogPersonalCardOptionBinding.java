/*
 * Binds the four TextView children of the dialog_personal_card_option layout to final fields on a
 * LinearLayout root. inflate creates the tree and passes its root to bind. bind finds every child
 * by id and throws NullPointerException, naming the resource, at the first child it cannot find.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class DialogPersonalCardOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEditPersonalCard;

  @NonNull
  public final TextView tvResetQrCode;

  @NonNull
  public final TextView tvSaveInMobile;

  @NonNull
  public final TextView tvShareCard;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private DialogPersonalCardOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEditPersonalCard, @NonNull TextView tvResetQrCode,
      @NonNull TextView tvSaveInMobile, @NonNull TextView tvShareCard) {
    this.rootView = rootView;
    this.tvEditPersonalCard = tvEditPersonalCard;
    this.tvResetQrCode = tvResetQrCode;
    this.tvSaveInMobile = tvSaveInMobile;
    this.tvShareCard = tvShareCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonalCardOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalCardOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so inflate returns the layout root rather than the parent. A non-null
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.dialog_personal_card_option, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalCardOptionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the failing view. Example: if only
    // tvSaveInMobile is absent, the first two lookups succeed, and the exception names
    // R.id.tvSaveInMobile without checking tvShareCard.
    missingId: {
      id = R.id.tvEditPersonalCard;
      TextView tvEditPersonalCard = ViewBindings.findChildViewById(rootView, id);
      if (tvEditPersonalCard == null) {
        break missingId;
      }

      id = R.id.tvResetQrCode;
      TextView tvResetQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResetQrCode == null) {
        break missingId;
      }

      id = R.id.tvSaveInMobile;
      TextView tvSaveInMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveInMobile == null) {
        break missingId;
      }

      id = R.id.tvShareCard;
      TextView tvShareCard = ViewBindings.findChildViewById(rootView, id);
      if (tvShareCard == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout root to be a
      // LinearLayout, or it throws ClassCastException.
      return new DialogPersonalCardOptionBinding((LinearLayout) rootView, tvEditPersonalCard,
          tvResetQrCode, tvSaveInMobile, tvShareCard);
    }
    // Converts the id left by the break into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
