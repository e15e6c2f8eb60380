/*
 * Binds the activity_choose_contact layout, whose root is a LinearLayout, to eight typed view
 * fields. The inflate methods build the tree from the layout resource and pass it to bind. Bind
 * looks up each child id in order and stops at the first one missing, reporting it in a
 * NullPointerException. Otherwise it calls the private constructor with the cast root and the
 * found views.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import zenmeto.cn.xiaohui.R;

public final class ActivityChooseContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clearTxtBtn;

  /**
   * A Material TextInputEditText, which is an EditText, so its text can be read or watched like
   * any other edit field.
   */
  @NonNull
  public final TextInputEditText contactFilter;

  @NonNull
  public final RecyclerView contactList;

  @NonNull
  public final LinearLayout contactListEmpty;

  @NonNull
  public final LinearLayout desktopListFilter;

  @NonNull
  public final TextView titleTxt;

  /**
   * The AppCompat Toolbar from the import, not android.widget.Toolbar; code that needs the
   * framework type cannot use this field directly.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Private, so instances come only from bind, which has already rejected null for every view
   * passed here.
   */
  private ActivityChooseContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clearTxtBtn, @NonNull TextInputEditText contactFilter,
      @NonNull RecyclerView contactList, @NonNull LinearLayout contactListEmpty,
      @NonNull LinearLayout desktopListFilter, @NonNull TextView titleTxt, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.clearTxtBtn = clearTxtBtn;
    this.contactFilter = contactFilter;
    this.contactList = contactList;
    this.contactListEmpty = contactListEmpty;
    this.desktopListFilter = desktopListFilter;
    this.titleTxt = titleTxt;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is unattached and carries no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so it returns the layout's own root; attachToParent
   * then adds it to parent explicitly.
   */
  @NonNull
  public static ActivityChooseContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_choose_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseContactBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.clear_txt_btn;
      LinearLayout clearTxtBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearTxtBtn == null) {
        break missingId;
      }

      id = R.id.contact_filter;
      TextInputEditText contactFilter = ViewBindings.findChildViewById(rootView, id);
      if (contactFilter == null) {
        break missingId;
      }

      id = R.id.contact_list;
      RecyclerView contactList = ViewBindings.findChildViewById(rootView, id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.contact_list_empty;
      LinearLayout contactListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactListEmpty == null) {
        break missingId;
      }

      id = R.id.desktop_list_filter;
      LinearLayout desktopListFilter = ViewBindings.findChildViewById(rootView, id);
      if (desktopListFilter == null) {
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

      // The root is cast to LinearLayout here; a different root type in the layout throws
      // ClassCastException.
      return new ActivityChooseContactBinding((LinearLayout) rootView, clearTxtBtn, contactFilter,
          contactList, contactListEmpty, desktopListFilter, titleTxt, toolbar, toolbarBack);
    }
    // Converts the failing id into its resource name so the exception text can be matched to the
    // layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
