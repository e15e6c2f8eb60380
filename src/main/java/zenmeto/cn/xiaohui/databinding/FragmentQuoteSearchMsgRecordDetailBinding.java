/*
 * Binds the fragment_quote_search_msg_record_detail layout: a ConstraintLayout root with a search
 * field, two icons, a content container and an included layout. bind resolves the plain views
 * directly and wraps the included layout in its own IncludeSearchMsgRecordBinding. Callers
 * therefore reach that layout's children through layoutQuoteMsg rather than through fields here.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentQuoteSearchMsgRecordDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivSearch;

  /**
   * A nested binding, not a View; its root is the view found under layoutQuoteMsg.
   */
  @NonNull
  public final IncludeSearchMsgRecordBinding layoutQuoteMsg;

  @NonNull
  public final RelativeLayout rlSearchContent;

  private FragmentQuoteSearchMsgRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivSearch,
      @NonNull IncludeSearchMsgRecordBinding layoutQuoteMsg,
      @NonNull RelativeLayout rlSearchContent) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearch = ivSearch;
    this.layoutQuoteMsg = layoutQuoteMsg;
    this.rlSearchContent = rlSearchContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuoteSearchMsgRecordDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams; pass the
    // container to the three-argument overload when one exists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuoteSearchMsgRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_quote_search_msg_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuoteSearchMsgRecordDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.layoutQuoteMsg;
      // The include is first found as a plain View, so a missing include reports its own id
      // through the shared throw below.
      View layoutQuoteMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuoteMsg == null) {
        break missingId;
      }
      // Binding the include happens before rlSearchContent is checked, so any exception raised
      // inside IncludeSearchMsgRecordBinding.bind propagates out of this method first and
      // rlSearchContent is never looked up.
      IncludeSearchMsgRecordBinding binding_layoutQuoteMsg = IncludeSearchMsgRecordBinding.bind(layoutQuoteMsg);

      id = R.id.rlSearchContent;
      RelativeLayout rlSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchContent == null) {
        break missingId;
      }

      return new FragmentQuoteSearchMsgRecordDetailBinding((ConstraintLayout) rootView, etSearch,
          ivClear, ivSearch, binding_layoutQuoteMsg, rlSearchContent);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
