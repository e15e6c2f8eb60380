/*
 * Binds the add-IM-contact screen: a toolbar with a back area, a search row with an edit field,
 * search and clear icons, a contact RecyclerView and an empty-state block with its image. inflate
 * builds the layout and passes its root to bind. bind resolves the eleven child ids in a fixed
 * order into final fields. The first failed lookup ends the search, and bind throws naming that
 * id, so callers never receive a binding with a null view.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class ActivityAddImContactBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Empty-state container, kept alongside imContactList so callers can swap between list and
   * placeholder.
   */
  @NonNull
  public final LinearLayout contactsListEmpty;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final RecyclerView imContactList;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSearchDel;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final TextView search;

  /**
   * The editable search input, distinct from the search TextView and the two search layouts.
   */
  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Parameter order matches the call at the end of bind; several share a type, so reordering them
   * must be done in both places.
   */
  private ActivityAddImContactBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contactsListEmpty, @NonNull ImageView emptyImage,
      @NonNull RecyclerView imContactList, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSearchDel, @NonNull RelativeLayout layoutSearch, @NonNull TextView search,
      @NonNull EditText searchEdit, @NonNull LinearLayout searchLayout, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.contactsListEmpty = contactsListEmpty;
    this.emptyImage = emptyImage;
    this.imContactList = imContactList;
    this.ivSearch = ivSearch;
    this.ivSearchDel = ivSearchDel;
    this.layoutSearch = layoutSearch;
    this.search = search;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddImContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddImContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind always receives a detached tree. The parent is added
    // to only when attachToParent is true, and it must be non-null then.
    View root = inflater.inflate(R.layout.activity_add_im_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddImContactBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks follow field order, so when several views are missing the reported id is the
      // earliest; e.g., with empty_image and toolbar both absent, the message names empty_image.
      id = R.id.contacts_list_empty;
      LinearLayout contactsListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contactsListEmpty == null) {
        break missingId;
      }

      id = R.id.empty_image;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.im_contact_list;
      RecyclerView imContactList = ViewBindings.findChildViewById(rootView, id);
      if (imContactList == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_search_del;
      ImageView ivSearchDel = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchDel == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      // The id named search and the field search refer to a TextView, not to the EditText found
      // next.
      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_layout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      // The lookup is scoped to this root, so sharing the toolbar id with other layouts is
      // harmless.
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

      // The cast needs the layout's root to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new ActivityAddImContactBinding((LinearLayout) rootView, contactsListEmpty, emptyImage,
          imContactList, ivSearch, ivSearchDel, layoutSearch, search, searchEdit, searchLayout,
          toolbar, toolbarBack);
    }
    // Only reached by a break, so id is never left unset here; it names the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
