/*
 * Inflates the single-select contact layout and binds its RelativeLayout root plus four children:
 * a radio button under the select-all id, the letter index, a LinearLayout and the department
 * list. inflate hands the new root to bind, which looks up the four ids in order and throws on the
 * first one it cannot find, naming it by its resource name.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.im.groupchat.LetterIndexBubbleView;

public final class FragmentOriginAllcontactSingleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton selectAllRadio;

  @NonNull
  public final LetterIndexBubbleView letterIndexView;

  @NonNull
  public final LinearLayout li1Layout;

  @NonNull
  public final RecyclerView departmentList;

  private FragmentOriginAllcontactSingleBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton selectAllRadio, @NonNull LetterIndexBubbleView letterIndexView,
      @NonNull LinearLayout li1Layout, @NonNull RecyclerView departmentList) {
    this.rootView = rootView;
    this.selectAllRadio = selectAllRadio;
    this.letterIndexView = letterIndexView;
    this.li1Layout = li1Layout;
    this.departmentList = departmentList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOriginAllcontactSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginAllcontactSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand only when asked; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_origin_allcontact_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginAllcontactSingleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cb_allSelect is bound here as a RadioButton, while the all-contacts binding binds the same
      // id as a CheckBox; each layout must declare the type its own binding expects.
      id = R.id.cb_allSelect;
      RadioButton selectAllRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectAllRadio == null) {
        break missingId;
      }

      id = R.id.letter_index_view;
      LetterIndexBubbleView letterIndexView = ViewBindings.findChildViewById(rootView, id);
      if (letterIndexView == null) {
        break missingId;
      }

      id = R.id.li1;
      LinearLayout li1Layout = ViewBindings.findChildViewById(rootView, id);
      if (li1Layout == null) {
        break missingId;
      }

      id = R.id.rv_departmentList;
      RecyclerView departmentList = ViewBindings.findChildViewById(rootView, id);
      if (departmentList == null) {
        break missingId;
      }

      // The root cast runs only after all four ids are found, so a non-RelativeLayout root throws
      // ClassCastException only when every view is present.
      return new FragmentOriginAllcontactSingleBinding((RelativeLayout) rootView, selectAllRadio,
          letterIndexView, li1Layout, departmentList);
    }
    // id still holds the failing lookup's value, because the labeled break skips every later
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
