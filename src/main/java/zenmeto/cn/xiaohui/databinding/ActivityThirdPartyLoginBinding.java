/*
 * Binds the activity_third_party_login layout, a LinearLayout root that holds a toolbar with a
 * back control and a title, a tip text, and two LinearLayout containers, one of which wraps a
 * RecyclerView. inflate builds the tree, and bind collects all seven children by ID into final
 * fields. A binding therefore exists only when every child was found. Callers read the public
 * fields directly and use getRoot as the view to show.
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

import zenmeto.cn.xiaohui.R;

public final class ActivityThirdPartyLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noBindAccountTip;

  @NonNull
  public final LinearLayout noThirdPartyLoginView;

  @NonNull
  public final RecyclerView thirdPartyLoginList;

  @NonNull
  public final LinearLayout thirdPartyLoginListView;

  @NonNull
  public final TextView titleTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarBack;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private ActivityThirdPartyLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noBindAccountTip, @NonNull LinearLayout noThirdPartyLoginView,
      @NonNull RecyclerView thirdPartyLoginList, @NonNull LinearLayout thirdPartyLoginListView,
      @NonNull TextView titleTxt, @NonNull Toolbar toolbar, @NonNull LinearLayout toolbarBack) {
    this.rootView = rootView;
    this.noBindAccountTip = noBindAccountTip;
    this.noThirdPartyLoginView = noThirdPartyLoginView;
    this.thirdPartyLoginList = thirdPartyLoginList;
    this.thirdPartyLoginListView = thirdPartyLoginListView;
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
  public static ActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so no layout parameters come from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout parameters here. Attachment follows as a separate
    // step, so the returned binding always wraps the inflated root.
    View root = inflater.inflate(R.layout.activity_third_party_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since parent is dereferenced
      // without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityThirdPartyLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step stores the next ID before its lookup. A null result jumps past the return with
    // that ID kept, so after a miss the code below names exactly the first absent view. For
    // example, if toolbar is found but toolbar_back is not, the message ends with toolbar_back.
    missingId: {
      id = R.id.no_bind_account_tip;
      TextView noBindAccountTip = ViewBindings.findChildViewById(rootView, id);
      if (noBindAccountTip == null) {
        break missingId;
      }

      id = R.id.no_third_party_login_view;
      LinearLayout noThirdPartyLoginView = ViewBindings.findChildViewById(rootView, id);
      if (noThirdPartyLoginView == null) {
        break missingId;
      }

      id = R.id.third_party_login_list;
      RecyclerView thirdPartyLoginList = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginList == null) {
        break missingId;
      }

      id = R.id.third_party_login_list_view;
      LinearLayout thirdPartyLoginListView = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginListView == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The lookup is scoped to rootView, so another layout in the same window that reuses the
      // toolbar ID cannot satisfy it.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      LinearLayout toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new ActivityThirdPartyLoginBinding((LinearLayout) rootView, noBindAccountTip,
          noThirdPartyLoginView, thirdPartyLoginList, thirdPartyLoginListView, titleTxt, toolbar,
          toolbarBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for any missing view, so callers cannot tell which
    // view failed from the type alone, only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
