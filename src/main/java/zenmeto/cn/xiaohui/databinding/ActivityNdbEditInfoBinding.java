/*
 * Holds typed references to the views of the info-editing layout: a LoadingButton, four
 * TitleEditText inputs, a close icon, a reason container, four text labels and three plain views.
 * Either inflate overload inflates the layout and hands its root to bind, and bind can also wrap a
 * view inflated elsewhere. bind resolves all fourteen children in a fixed order and builds the
 * holder only if each one exists; otherwise it throws with the name of the first absent id. The
 * public field root is a child view, separate from the layout root returned by getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvalor.xhbase.widget.LoadingButton;
import com.lanvalor.xhbase.widget.TitleEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityNdbEditInfoBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot. It is a ConstraintLayout because bind casts the bound view to
   * that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton btnSave;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout layoutReason;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  /**
   * Child view with id R.id.root, not the layout root. Code that needs the whole layout must use
   * getRoot(), which returns rootView.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TitleEditText teBlank;

  @NonNull
  public final TitleEditText teIdCard;

  @NonNull
  public final TitleEditText teName;

  @NonNull
  public final TitleEditText tePhone;

  @NonNull
  public final TextView tvBlank;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvReason;

  /**
   * Private, so only bind creates instances. bind calls it only after all fourteen lookups found a
   * view, which keeps every field non-null.
   */
  private ActivityNdbEditInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton btnSave, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout layoutReason, @NonNull View line, @NonNull View line1,
      @NonNull View root, @NonNull TitleEditText teBlank, @NonNull TitleEditText teIdCard,
      @NonNull TitleEditText teName, @NonNull TitleEditText tePhone, @NonNull TextView tvBlank,
      @NonNull TextView tvInfo, @NonNull TextView tvProtocol, @NonNull TextView tvReason) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivClose = ivClose;
    this.layoutReason = layoutReason;
    this.line = line;
    this.line1 = line1;
    this.root = root;
    this.teBlank = teBlank;
    this.teIdCard = teIdCard;
    this.teName = teName;
    this.tePhone = tePhone;
    this.tvBlank = tvBlank;
    this.tvInfo = tvInfo;
    this.tvProtocol = tvProtocol;
    this.tvReason = tvReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityNdbEditInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no container layout params and is not attached;
    // the caller adds getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNdbEditInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root itself rather than the parent;
    // attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_ndb_edit_info, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdbEditInfoBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id before the lookup, so when a lookup returns null and breaks out, id
    // still names that view for the error below. Reaching the return means all fourteen were
    // present.
    missingId: {
      id = R.id.btnSave;
      // The lookup's generic result is cast to LoadingButton on assignment; if the view under
      // btnSave is of another class, this throws a ClassCastException instead of taking the
      // missing-id path.
      LoadingButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutReason;
      ConstraintLayout layoutReason = ViewBindings.findChildViewById(rootView, id);
      if (layoutReason == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.root;
      // This local is the child with id R.id.root and is unrelated to the inflated root in
      // inflate; it is passed on to fill the root field.
      View root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.teBlank;
      TitleEditText teBlank = ViewBindings.findChildViewById(rootView, id);
      if (teBlank == null) {
        break missingId;
      }

      id = R.id.teIdCard;
      TitleEditText teIdCard = ViewBindings.findChildViewById(rootView, id);
      if (teIdCard == null) {
        break missingId;
      }

      id = R.id.teName;
      TitleEditText teName = ViewBindings.findChildViewById(rootView, id);
      if (teName == null) {
        break missingId;
      }

      id = R.id.tePhone;
      TitleEditText tePhone = ViewBindings.findChildViewById(rootView, id);
      if (tePhone == null) {
        break missingId;
      }

      id = R.id.tvBlank;
      TextView tvBlank = ViewBindings.findChildViewById(rootView, id);
      if (tvBlank == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvProtocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      // Assumes the bound view is a ConstraintLayout; any other root type throws a
      // ClassCastException here, after all children were found.
      return new ActivityNdbEditInfoBinding((ConstraintLayout) rootView, btnSave, ivClose,
          layoutReason, line, line1, root, teBlank, teIdCard, teName, tePhone, tvBlank, tvInfo,
          tvProtocol, tvReason);
    }
    // Maps the first missing id to its package:type/entry resource name so the message is
    // readable; when several views are absent, only the earliest in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
