/*
 * Binds the reader-list pop-up layout, rooted in a RelativeLayout, to nine typed child fields,
 * among them a SmartRefreshLayout, a SlideRecyclerView, a Button and several TextViews. inflate
 * builds msg_reader_list_pop from a LayoutInflater and hands the root to bind, and bind can also
 * be called on an existing view. Construction goes only through bind's checks, so once an instance
 * exists every public field refers to a view found under the root.
 */
package zenmeto.cn.xiaohui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zenmeto.cn.xiaohui.R;
import zenmeto.cn.xiaohui.widget.swipe.SlideRecyclerView;

public final class MsgReaderListPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyLayout;

  /**
   * Held as plain View, so callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View headLL;

  @NonNull
  public final TextView readNumTitle;

  /**
   * Typed as the project's SlideRecyclerView. If the view with id recycler is some other class,
   * bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final SlideRecyclerView recycler;

  @NonNull
  public final Button refreshBtn;

  @NonNull
  public final LinearLayout rootLL;

  /**
   * A SmartRefreshLayout from the scwang refresh library, looked up by id srlFgUpComing like the
   * other children.
   */
  @NonNull
  public final SmartRefreshLayout srlFgUpComing;

  @NonNull
  public final TextView tvDsc;

  /**
   * Also plain View, like headLL, so any view class under vBackground is accepted.
   */
  @NonNull
  public final View vBackground;

  /**
   * Arguments are stored exactly as bind passes them. Several share a type, for example the two
   * LinearLayouts, so swapping them at the call site would still compile but bind the wrong views.
   */
  private MsgReaderListPopBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout emptyLayout,
      @NonNull View headLL, @NonNull TextView readNumTitle, @NonNull SlideRecyclerView recycler,
      @NonNull Button refreshBtn, @NonNull LinearLayout rootLL, @NonNull SmartRefreshLayout srlFgUpComing,
      @NonNull TextView tvDsc, @NonNull View vBackground) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.headLL = headLL;
    this.readNumTitle = readNumTitle;
    this.recycler = recycler;
    this.refreshBtn = refreshBtn;
    this.rootLL = rootLL;
    this.srlFgUpComing = srlFgUpComing;
    this.tvDsc = tvDsc;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgReaderListPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgReaderListPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself. When attachToParent is true, the addView
    // below does it, and a null parent then throws.
    View root = inflater.inflate(R.layout.msg_reader_list_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgReaderListPopBinding bind(@NonNull View rootView) {
    // Looks up each child in order; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so if both empty_layout and recycler are missing, only
      // empty_layout is reported.
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id = R.id.empty_layout);
      if (emptyLayout == null) {
        break missingId;
      }

      View headLL = ViewBindings.findChildViewById(rootView, id = R.id.headLL);
      if (headLL == null) {
        break missingId;
      }

      TextView readNumTitle = ViewBindings.findChildViewById(rootView, id = R.id.read_num_title);
      if (readNumTitle == null) {
        break missingId;
      }

      SlideRecyclerView recycler = ViewBindings.findChildViewById(rootView, id = R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      Button refreshBtn = ViewBindings.findChildViewById(rootView, id = R.id.refresh_btn);
      if (refreshBtn == null) {
        break missingId;
      }

      LinearLayout rootLL = ViewBindings.findChildViewById(rootView, id = R.id.rootLL);
      if (rootLL == null) {
        break missingId;
      }

      SmartRefreshLayout srlFgUpComing = ViewBindings.findChildViewById(rootView, id = R.id.srlFgUpComing);
      if (srlFgUpComing == null) {
        break missingId;
      }

      TextView tvDsc = ViewBindings.findChildViewById(rootView, id = R.id.tv_dsc);
      if (tvDsc == null) {
        break missingId;
      }

      View vBackground = ViewBindings.findChildViewById(rootView, id = R.id.vBackground);
      if (vBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when all nine
      // children were found.
      return new MsgReaderListPopBinding((RelativeLayout) rootView, emptyLayout, headLL,
          readNumTitle, recycler, refreshBtn, rootLL,
          srlFgUpComing, tvDsc, vBackground);
    }
    // Example: a layout lacking tv_dsc reaches this line with id equal to R.id.tv_dsc, so the
    // message ends with that id's "package:id/tv_dsc" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
