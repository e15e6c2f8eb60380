/*
 * Inflates the file picker layout and holds typed references to its twenty-two named child views
 * plus the RelativeLayout root, giving callers direct access to the toolbar, search box, file
 * list, filename field and OK/cancel buttons. Both inflate overloads funnel into bind, which
 * resolves every id in a fixed order and builds the binding only once all of them are found. A
 * single missing view stops the whole binding with an exception that names that view's resource
 * id. Every field is final and set once, so a binding stays tied to the view tree it was built
 * from.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentNnfFilepickerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which returns it typed as RelativeLayout
   * rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout emptyLayout;

  @NonNull
  public final ConstraintLayout switchLayout;

  @NonNull
  public final FrameLayout divider;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final ImageView searchImage;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ImageButton okNewFileButton;

  @NonNull
  public final FrameLayout buttonsContainer;

  @NonNull
  public final TextView currentDirText;

  @NonNull
  public final LinearLayout newFileButtonContainer;

  @NonNull
  public final EditText filenameEditText;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBackLayout;

  @NonNull
  public final TextView browserModeText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView emptyText;

  /**
   * Private, so the only way to get an instance is bind, directly or through inflate, which passes
   * in views already checked for null.
   */
  private FragmentNnfFilepickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout emptyLayout, @NonNull ConstraintLayout switchLayout,
      @NonNull FrameLayout divider, @NonNull EditText searchEditText,
      @NonNull ImageView clearImage, @NonNull ImageView emptyImage, @NonNull ImageView searchImage,
      @NonNull RecyclerView fileList, @NonNull Button cancelButton,
      @NonNull LinearLayout buttonContainer, @NonNull Button okButton,
      @NonNull ImageButton okNewFileButton, @NonNull FrameLayout buttonsContainer,
      @NonNull TextView currentDirText, @NonNull LinearLayout newFileButtonContainer,
      @NonNull EditText filenameEditText, @NonNull RelativeLayout searchLayout,
      @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBackLayout,
      @NonNull TextView browserModeText, @NonNull TextView confirmText, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.switchLayout = switchLayout;
    this.divider = divider;
    this.searchEditText = searchEditText;
    this.clearImage = clearImage;
    this.emptyImage = emptyImage;
    this.searchImage = searchImage;
    this.fileList = fileList;
    this.cancelButton = cancelButton;
    this.buttonContainer = buttonContainer;
    this.okButton = okButton;
    this.okNewFileButton = okNewFileButton;
    this.buttonsContainer = buttonsContainer;
    this.currentDirText = currentDirText;
    this.newFileButtonContainer = newFileButtonContainer;
    this.filenameEditText = filenameEditText;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
    this.toolbarBackLayout = toolbarBackLayout;
    this.browserModeText = browserModeText;
    this.confirmText = confirmText;
    this.emptyText = emptyText;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching, so the returned root
   * has no parent until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentNnfFilepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNnfFilepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; a non-null
    // parent still lets it build layout params for the root from the parent's type, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_nnf_filepicker, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so when a view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose layout has these ids, not only one made by inflate; the root must be a
   * RelativeLayout or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentNnfFilepickerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each step stores the id before looking it up and breaks out on the first null result, so the
    // lookups after the failing one are skipped and only that one view is reported.
    missingId: {
      id = R.id.clEmpty;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.cl_switch;
      ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      FrameLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView clearImage = ViewBindings.findChildViewById(rootView, id);
      if (clearImage == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      // The list is found by the platform id android.R.id.list instead of an app id, so the layout
      // must declare it as @android:id/list.
      id = android.R.id.list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.nnf_button_cancel;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.nnf_button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.nnf_button_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.nnf_button_ok_newfile;
      ImageButton okNewFileButton = ViewBindings.findChildViewById(rootView, id);
      if (okNewFileButton == null) {
        break missingId;
      }

      id = R.id.nnf_buttons_container;
      FrameLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.nnf_current_dir;
      TextView currentDirText = ViewBindings.findChildViewById(rootView, id);
      if (currentDirText == null) {
        break missingId;
      }

      id = R.id.nnf_newfile_button_container;
      LinearLayout newFileButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (newFileButtonContainer == null) {
        break missingId;
      }

      id = R.id.nnf_text_filename;
      EditText filenameEditText = ViewBindings.findChildViewById(rootView, id);
      if (filenameEditText == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackLayout == null) {
        break missingId;
      }

      id = R.id.tv_browser_mode;
      TextView browserModeText = ViewBindings.findChildViewById(rootView, id);
      if (browserModeText == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null; the root cast happens here,
      // after the id checks, so a missing view is reported before a wrong root type.
      return new FragmentNnfFilepickerBinding((RelativeLayout) rootView, emptyLayout, switchLayout,
          divider, searchEditText, clearImage, emptyImage, searchImage, fileList, cancelButton,
          buttonContainer, okButton, okNewFileButton, buttonsContainer, currentDirText,
          newFileButtonContainer, filenameEditText, searchLayout, toolbar, toolbarBackLayout,
          browserModeText, confirmText, emptyText);
    }
    // Turns the numeric id left by the failed step into its resource name; for example, a layout
    // without the toolbar yields the name of R.id.toolbar in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as a NullPointerException at bind time, so no binding with a null field is
    // ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
