/*
 * Inflates the im_mixchat_func_layout layout and exposes three TextViews plus its LinearLayout
 * root. inflate delegates to bind, which finds each child by id and constructs the binding only
 * when all three exist; otherwise it throws, naming the first missing id. The root appears twice,
 * as rootView and as imMixchatSelectLl, so both name the same object.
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

public final class ImMixchatFuncLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imMixchatMulti;

  @NonNull
  public final TextView imMixchatPerson;

  /**
   * Not a child: bind assigns the root itself here, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout imMixchatSelectLl;

  @NonNull
  public final TextView mixchatCancel;

  /**
   * Private; only bind calls it, after every lookup succeeded, so no field is null.
   */
  private ImMixchatFuncLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView imMixchatMulti, @NonNull TextView imMixchatPerson,
      @NonNull LinearLayout imMixchatSelectLl, @NonNull TextView mixchatCancel) {
    this.rootView = rootView;
    this.imMixchatMulti = imMixchatMulti;
    this.imMixchatPerson = imMixchatPerson;
    this.imMixchatSelectLl = imMixchatSelectLl;
    this.mixchatCancel = mixchatCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImMixchatFuncLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout_* attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImMixchatFuncLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root comes back instead of the parent, then
    // attaches separately; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.im_mixchat_func_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImMixchatFuncLayoutBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the order multi, person, cancel. The root assignment between them does not
    // touch id, so if mixchat_cancel is missing, id was just set to R.id.mixchat_cancel and the
    // error names it, not im_mixchat_person.
    missingId: {
      id = R.id.im_mixchat_multi;
      TextView imMixchatMulti = ViewBindings.findChildViewById(rootView, id);
      if (imMixchatMulti == null) {
        break missingId;
      }

      id = R.id.im_mixchat_person;
      TextView imMixchatPerson = ViewBindings.findChildViewById(rootView, id);
      if (imMixchatPerson == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself is this layout; a
      // non-LinearLayout root throws ClassCastException here, before mixchat_cancel is searched.
      LinearLayout imMixchatSelectLl = (LinearLayout) rootView;

      id = R.id.mixchat_cancel;
      TextView mixchatCancel = ViewBindings.findChildViewById(rootView, id);
      if (mixchatCancel == null) {
        break missingId;
      }

      return new ImMixchatFuncLayoutBinding((LinearLayout) rootView, imMixchatMulti, imMixchatPerson,
          imMixchatSelectLl, mixchatCancel);
    }
    // Reached only through a break, with id holding the failed lookup's id, which is turned into
    // its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
