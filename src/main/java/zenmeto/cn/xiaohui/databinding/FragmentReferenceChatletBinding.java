/*
 * Binds the fragment_reference_chatlet layout, a ConstraintLayout root holding a RecyclerView and
 * a TextView; inflate creates the tree and bind finds both children and stores them in final
 * fields.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import zenmeto.cn.xiaohui.R;

public final class FragmentReferenceChatletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvChatLetList;

  @NonNull
  public final TextView tvEmpty;

  private FragmentReferenceChatletBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvChatLetList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvChatLetList = rvChatLetList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferenceChatletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferenceChatletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so bind is always given the layout root; with
    // attachToParent true a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_reference_chatlet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferenceChatletBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // rvChatLetList is checked before tvEmpty, so if both are absent the message names
    // rvChatLetList.
    missingId: {
      id = R.id.rvChatLetList;
      RecyclerView rvChatLetList = ViewBindings.findChildViewById(rootView, id);
      if (rvChatLetList == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // after both children were found.
      return new FragmentReferenceChatletBinding((ConstraintLayout) rootView, rvChatLetList,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
